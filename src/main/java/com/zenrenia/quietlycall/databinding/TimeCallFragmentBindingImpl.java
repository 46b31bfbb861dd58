/*
 * Binds a TimeCallViewModel to the time call layout, showing the empty icon and a text view only
 * when the view model's calls list is empty. Setting the view model, a change in the calls
 * LiveData, or invalidateAll each OR a bit into mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits, re-reads getCalls() and re-registers
 * the LiveData observer in slot 0. Visibility is applied only when at least one of the three bits
 * was set.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class TimeCallFragmentBindingImpl extends TimeCallFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps layout ids to slots in the bindings array: slots 3 to 6 are views found by id, while
    // mapBindings fills slots 0 to 2 for the root and the two views bound to expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 3);
    sViewsWithIds.put(R.id.ivTop, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.tvAdd, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView2;

  // 0x1: calls LiveData changed, 0x2: view model set, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public TimeCallFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array, covering slots 0 to 6 that the private constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TimeCallFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observable slots; slot 0 holds the calls LiveData watched through
    // onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.view.View) bindings[3]
        , (cn.wandersnail.widget.textview.RoundTextView) bindings[6]
        );
    // Clears the tags on the expression-bound views once mapBindings has read them; setRootTag
    // then tags the root with this binding.
    this.emptyIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Starts with the full-rebind bit, so the first executeBindings sets visibility even before a
    // view model arrives; with no view model both views end up GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 17 is the variable id this class treats as viewModel, matching the id passed to
    // notifyPropertyChanged; any other id is refused by returning false.
    if (17 == variableId) {
      setViewModel((com.zenrenia.quietlycall.ui.timecall.TimeCallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.timecall.TimeCallViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Marks the view model bit so that executeBindings re-reads getCalls() from the new object,
      // even when that object is null.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCallsChanged((androidx.lifecycle.LiveData<java.util.List<com.zenrenia.quietlycall.data.entity.MockCall>>) object, fieldId);
    }
    return false;
  }
  private boolean onCallsChanged(androidx.lifecycle.LiveData<java.util.List<com.zenrenia.quietlycall.data.entity.MockCall>> CallsObj, int fieldId) {
    // Only fieldId 0 sets the LiveData bit and returns true; the return value tells the base class
    // whether this change needs a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step, so a change arriving while bindings run
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.util.List<com.zenrenia.quietlycall.data.entity.MockCall>> callsViewModelGetCalls = null;
    boolean callsViewModelGetCallsValueIsEmpty = false;
    java.util.List<com.zenrenia.quietlycall.data.entity.MockCall> callsViewModelGetCallsValue = null;
    com.zenrenia.quietlycall.ui.timecall.TimeCallViewModel viewModel = this.viewModel;
    int callsViewModelGetCallsValueIsEmptyVisibilityGone = 0;

    // 0x7 covers all three bits, so any one of them re-reads the whole chain from viewModel
    // through getCalls() to getValue().
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getCalls()
                    callsViewModelGetCalls = viewModel.getCalls();
                }
                // Moves the observer in slot 0 to the current LiveData, or drops it when viewModel
                // is null, so later list changes reach onCallsChanged.
                updateLiveDataRegistration(0, callsViewModelGetCalls);


                if (callsViewModelGetCalls != null) {
                    // read viewModel.getCalls().getValue()
                    callsViewModelGetCallsValue = callsViewModelGetCalls.getValue();
                }


                // A null view model, LiveData or list leaves isEmpty false and hides the views;
                // only a non-null empty list shows them, so an empty list gives VISIBLE and a list
                // of two calls gives GONE.
                if (callsViewModelGetCallsValue != null) {
                    // read viewModel.getCalls().getValue().isEmpty()
                    callsViewModelGetCallsValueIsEmpty = callsViewModelGetCallsValue.isEmpty();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(callsViewModelGetCallsValueIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.getCalls().getValue().isEmpty() ? View.VISIBLE : View.GONE
                callsViewModelGetCallsValueIsEmptyVisibilityGone = ((callsViewModelGetCallsValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    if ((dirtyFlags & 0x7L) != 0) {

        // Both views take the same visibility value, so the empty icon and mboundView2 appear and
        // disappear together.
        this.emptyIcon.setVisibility(callsViewModelGetCallsValueIsEmptyVisibilityGone);
        this.mboundView2.setVisibility(callsViewModelGetCallsValueIsEmptyVisibilityGone);
    }
  }
}
