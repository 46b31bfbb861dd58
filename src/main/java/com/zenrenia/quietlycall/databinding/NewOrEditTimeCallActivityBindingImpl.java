/*
 * Binds three String LiveData of NewOrEditTimeCallViewModel to the screen. Name and phone flow two
 * ways, into and out of etName and etPhone; time flows one way into tvTime, with a fixed hint when
 * the time is null or empty. Setting the view model or changing a LiveData sets bits in
 * mDirtyFlags and schedules a rebind. executeBindings then snapshots and clears the bits,
 * re-registers observers on the current LiveData, reads their values and writes only the views
 * whose bits are set. Typing in etName or etPhone fires an inverse listener that writes the text
 * back into the matching LiveData.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class NewOrEditTimeCallActivityBindingImpl extends NewOrEditTimeCallActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices start at 4 because slot 0 is the root and slots 1 to 3 are etName, etPhone and
        // tvTime, which mapBindings locates by their binding tags rather than by id.
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.labelName, 7);
        sViewsWithIds.put(R.id.nameBg, 8);
        sViewsWithIds.put(R.id.labelPhone, 9);
        sViewsWithIds.put(R.id.phoneBg, 10);
        sViewsWithIds.put(R.id.labelTime, 11);
        sViewsWithIds.put(R.id.btnSave, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameChangedListener = new androidx.databinding.InverseBindingListener() {
        // Installed as etName's text watcher in executeBindings; it reads mViewModel when called,
        // so it follows a view model set after installation.
        @Override
        public void onChange() {
            // Inverse of viewModel.nameData.getValue()
            //         is viewModel.nameData.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameData = null;
            // viewModel
            com.zenrenia.quietlycall.ui.timecall.NewOrEditTimeCallViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a null nameData, the typed text is dropped and nothing is
            // stored.
            if (viewModelJavaLangObjectNull) {
                viewModelNameData = viewModel.getNameData();
                if ((viewModelNameData) != (null)) {
                    // LiveData.setValue must run on the main thread, where text watcher callbacks
                    // arrive; the change then returns through onNameDataChanged as dirty bit 0x4.
                    viewModelNameData.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneChangedListener = new androidx.databinding.InverseBindingListener() {
        // Mirrors the name listener for etPhone and phoneData; the stored value comes back through
        // onPhoneDataChanged as bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneData.getValue()
            //         is viewModel.phoneData.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneData = null;
            // viewModel
            com.zenrenia.quietlycall.ui.timecall.NewOrEditTimeCallViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPhoneData = viewModel.getPhoneData();
                if ((viewModelPhoneData) != (null)) {
                    viewModelPhoneData.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public NewOrEditTimeCallActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are the root plus twelve views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NewOrEditTimeCallActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed LiveData: 0 for time, 1 for phone and 2 for name,
        // the same numbers used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (cn.wandersnail.widget.textview.RoundButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (android.view.View) bindings[4]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the binding tags from the bound views once mapBindings has used them.
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTime.setTag(null);
        // Stores this binding on the root so that a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask in executeBindings includes it (0x1f, 0x19,
                // 0x1a, 0x1c, 0x10), so a full invalidation refreshes all three texts and installs
                // both text watchers.
                mDirtyFlags = 0x10L;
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
        // Id 17 routes to setViewModel, and any other id returns false to tell the caller the
        // variable is not part of this layout; a value of the wrong type throws
        // ClassCastException.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.timecall.NewOrEditTimeCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.timecall.NewOrEditTimeCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x19, 0x1a and 0x1c masks, so all three LiveData are re-read from
            // the new model; it is not in 0x10, so the text watchers are not reinstalled.
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks registered on this binding that property 17 changed; the rebind is
        // scheduled afterward.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field number given to updateLiveDataRegistration; unknown
        // numbers report no change.
        switch (localFieldId) {
            case 0 :
                return onTimeDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPhoneDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onNameDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTimeDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTimeData, int fieldId) {
        // A fieldId of 0 means the LiveData value itself changed; returning true makes the base
        // class schedule a rebind, while any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.timeData.getValue() == null
        boolean viewModelTimeDataGetValueJavaLangObjectNull = false;
        // viewModel.timeData.getValue().isEmpty()
        boolean viewModelTimeDataGetValueIsEmpty = false;
        // viewModel.timeData.getValue() == null ? true : viewModel.timeData.getValue().isEmpty()
        boolean viewModelTimeDataGetValueIsEmpty1 = false;
        // viewModel.phoneData.getValue()
        java.lang.String viewModelPhoneDataGetValue = null;
        // viewModelTimeDataGetValueIsEmpty1 ? "选择来电时间" : viewModel.timeData.getValue()
        java.lang.String viewModelTimeDataGetValueIsEmpty1ViewModelTimeDataGetValue = null;
        // localize variables for thread safety
        // viewModel
        com.zenrenia.quietlycall.ui.timecall.NewOrEditTimeCallViewModel viewModel = mViewModel;
        // viewModel.timeData
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTimeData = null;
        // viewModel.timeData.getValue()
        java.lang.String viewModelTimeDataGetValue = null;
        // viewModel.phoneData
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneData = null;
        // viewModel.nameData
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameData = null;
        // viewModel.nameData.getValue()
        java.lang.String viewModelNameDataGetValue = null;

        // The 0x1f mask covers the five input bits; with none of them set, the three LiveData are
        // not touched.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Time is re-read when timeData changed (0x1), the model changed (0x8) or everything
            // was invalidated (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.timeData
                    viewModelTimeData = viewModel.getTimeData();
                }
                // Called even with null, which drops any observer on a previous timeData; given a
                // new LiveData, the observer moves to it.
                updateLiveDataRegistration(0, viewModelTimeData);

                if (viewModelTimeData != null) {
                    // read viewModel.timeData.getValue()
                    viewModelTimeDataGetValue = viewModelTimeData.getValue();
                }

                // read viewModel.timeData.getValue() == null
                viewModelTimeDataGetValueJavaLangObjectNull = (viewModelTimeDataGetValue) == (null);
                // These bits go only into the local copy, so they steer this pass and never reach
                // mDirtyFlags.
                if(viewModelTimeDataGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Phone follows the same pattern under mask 0x1a.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneData
                    viewModelPhoneData = viewModel.getPhoneData();
                }
                updateLiveDataRegistration(1, viewModelPhoneData);

                if (viewModelPhoneData != null) {
                    // read viewModel.phoneData.getValue()
                    viewModelPhoneDataGetValue = viewModelPhoneData.getValue();
                }
            }
            // Name follows the same pattern under mask 0x1c.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.nameData
                    viewModelNameData = viewModel.getNameData();
                }
                updateLiveDataRegistration(2, viewModelNameData);

                if (viewModelNameData != null) {
                    // read viewModel.nameData.getValue()
                    viewModelNameDataGetValue = viewModelNameData.getValue();
                }
            }
        }
        // isEmpty is called only when the value is non-null, the case marked by bit 0x20.
        if ((dirtyFlags & 0x20L) != 0 && viewModelTimeDataGetValue != null) {
            // read viewModel.timeData.getValue().isEmpty()
            viewModelTimeDataGetValueIsEmpty = viewModelTimeDataGetValue.isEmpty();
        }
        // Worked cases: a null value gives true and shows the hint; "" gives true and shows the
        // hint; "08:30" gives false, and "08:30" itself is shown.
        if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.timeData.getValue() == null ? true : viewModel.timeData.getValue().isEmpty()
                viewModelTimeDataGetValueIsEmpty1 = ((viewModelTimeDataGetValueJavaLangObjectNull) ? (true) : (viewModelTimeDataGetValueIsEmpty));
                if(viewModelTimeDataGetValueIsEmpty1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                // read viewModelTimeDataGetValueIsEmpty1 ? "选择来电时间" : viewModel.timeData.getValue()
                viewModelTimeDataGetValueIsEmpty1ViewModelTimeDataGetValue = ((viewModelTimeDataGetValueIsEmpty1) ? ("选择来电时间") : (viewModelTimeDataGetValue));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When there is no view model or no nameData, etName is passed null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameDataGetValue);
        }
        // Watchers are attached only on a full invalidation, so normally once after construction;
        // when they fire, both reach the model through mViewModel.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneChangedListener);
        }
        // Phone text is written under the same mask that read it.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneDataGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // tvTime always receives text in this branch: with no view model, the value is null,
            // so the hint is shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewModelTimeDataGetValueIsEmpty1ViewModelTimeDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.timeData
        flag 1 (0x2L): viewModel.phoneData
        flag 2 (0x4L): viewModel.nameData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.timeData.getValue() == null is false
        flag 6 (0x40L): viewModel.timeData.getValue() == null is true
        flag 7 (0x80L): time hint not shown
        flag 8 (0x100L): time hint shown
    flag mapping end*/
}
