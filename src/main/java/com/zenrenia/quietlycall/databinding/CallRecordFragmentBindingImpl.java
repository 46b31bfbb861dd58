/*
 * Keeps the call record screen's progress bar, empty hint and record list in step with a
 * CallRecordViewModel's loading and records LiveData. Setting the model, a LiveData change or
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object's lock, reads the current values and updates only the views
 * whose inputs are marked dirty. The bits are 0x1 for loading changed, 0x2 for records changed,
 * 0x4 for model replaced and 0x8 for full refresh. Each time a value is read, its observer is
 * registered again, loading in local slot 0 and records in slot 1.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class CallRecordFragmentBindingImpl extends CallRecordFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 4 is where the constructor reads topView from the bindings array; slots 0 to 3
        // hold the root, progress bar, list and empty hint.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView emptyView;
    /**
     * Starting with every bit set makes a binding pending from construction; the constructor's
     * invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public CallRecordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CallRecordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 for loading and slot 1 for records, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.emptyView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.emptyView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets all three views even if no model is ever
        // set; with no model, the progress bar and empty hint end up GONE and updateAdapter gets
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 17 is the only variable id this binding takes, for the view model; any other id leaves
        // state untouched and returns false.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.record.CallRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.record.CallRecordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls within masks 0xd, 0xe and 0xf, so the next pass re-reads both LiveData
            // fields from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loading LiveData and slot 1 the records LiveData, as registered in
                // executeBindings; returning true asks for a rebind.
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRecords((androidx.lifecycle.MutableLiveData<java.util.ArrayList<galbedex.lib.entity.CallRecord>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only field id 0 marks loading dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecords(androidx.lifecycle.MutableLiveData<java.util.ArrayList<galbedex.lib.entity.CallRecord>> ViewModelRecords, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset in one locked step, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<galbedex.lib.entity.CallRecord> viewModelRecordsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelRecordsGetValueEmpty = false;
        int emptyViewVisibility = 0;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean viewModelLoadingUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<galbedex.lib.entity.CallRecord>> viewModelRecords = null;
        boolean notLoading = false;
        boolean showEmpty = false;
        com.zenrenia.quietlycall.ui.record.CallRecordViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd covers a loading change, a model change or a full refresh; a records-only
            // change (0x2) skips this block and leaves the progress bar untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Re-registers slot 0 against the current loading LiveData, which is null when
                // there is no model.
                updateLiveDataRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing loading value hides the
                // progress bar.
                viewModelLoadingUnboxed = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelLoadingUnboxed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if (viewModel != null) {
                // read viewModel.records
                viewModelRecords = viewModel.getRecords();
            }
            updateLiveDataRegistration(1, viewModelRecords);

            if (viewModelRecords != null) {
                // read viewModel.records.getValue()
                viewModelRecordsGetValue = viewModelRecords.getValue();
            }
            // A null list counts as not empty, so the empty hint stays hidden until a list
            // arrives.
            viewModelRecordsGetValueEmpty = (viewModelRecordsGetValue)==null ? false : viewModelRecordsGetValue.isEmpty();
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelRecordsGetValueEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Bit 0x20 means the list is empty. Loading is read here too because the first block skips
        // it when only records changed. For example, flags 0x2 with an empty list and loading
        // false give notLoading true, and the empty hint becomes VISIBLE.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
            viewModelLoadingUnboxed = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelLoadingUnboxed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            notLoading = !viewModelLoadingUnboxed;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // the empty hint shows only for an empty list while nothing is loading
            showEmpty = ((viewModelRecordsGetValueEmpty) ? (notLoading) : (false));
            if ((dirtyFlags & 0xfL) != 0) {
                if (showEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            emptyViewVisibility = ((showEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The visibility value is computed only under mask 0xd, and it is applied only under
            // that same mask, so its default of 0 never reaches the view.
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The empty hint is refreshed on any dirty bit, because it depends on both records and
            // loading.
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        // Mask 0xe covers records, model or full invalidation. updateAdapter receives null when
        // there is no model or no value yet.
        if ((dirtyFlags & 0xeL) != 0) {
            com.zenrenia.quietlycall.ui.record.CallRecordFragment.updateAdapter(this.recyclerView, viewModelRecordsGetValue);
        }
    }
}
