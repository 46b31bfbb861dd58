/*
 * Connects the two text fields of generate_call_activity to the name and phone LiveData of a
 * GenerateCallViewModel in both directions. executeBindings reads the view model's LiveData,
 * registers to observe them and writes their values into etName and etPhone. The text watchers it
 * installs call nameListener and phoneListener, which copy typed text back into the LiveData.
 * setViewModel, LiveData changes and invalidateAll each set a bit in mDirtyFlags, and the next
 * pass reads and clears the bits to choose which views to refresh. A typed-text write back fires a
 * LiveData change, so a new pass runs, and its setText finds the text already equal and leaves the
 * field alone.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

@SuppressWarnings("unchecked")
public class GenerateCallActivityBindingImpl extends GenerateCallActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 10 come from these ids. The two edit fields in slots 1 and 2 are not listed
        // and are found by mapBindings through their tags, and slot 0 is the root, so 11 slots are
        // needed.
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.labelName, 6);
        sViewsWithIds.put(R.id.nameBg, 7);
        sViewsWithIds.put(R.id.labelPhone, 8);
        sViewsWithIds.put(R.id.phoneBg, 9);
        sViewsWithIds.put(R.id.btnGenerate, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        // Runs when etName's text changes and copies the text into the view model's name LiveData.
        // It does nothing if the view model or its name LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.getName().setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // viewModel.getName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel
            com.zenrenia.quietlycall.ui.simulation.GenerateCallViewModel viewModel = GenerateCallActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // LiveData.setValue must run on the main thread, which holds because text watchers
                // fire on the UI thread.
                viewModelName = viewModel.getName();

                if (viewModelName != null) {
                    // read viewModel.getName().setValue(((java.lang.String) callbackArg_0))
                    viewModelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like nameListener but for etPhone and the phone LiveData; with no view model set,
     * typing in etPhone changes nothing in the model.
     */
    private androidx.databinding.InverseBindingListener phoneListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            //         is viewModel.getPhone().setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // viewModel.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            // viewModel
            com.zenrenia.quietlycall.ui.simulation.GenerateCallViewModel viewModel = GenerateCallActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                if (viewModelPhone != null) {
                    // read viewModel.getPhone().setValue(((java.lang.String) callbackArg_0))
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public GenerateCallActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GenerateCallActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1, which
        // updateLiveDataRegistration and onFieldChange use for the phone and name LiveData.
        super(bindingComponent, root, 2
            , (cn.wandersnail.widget.textview.RoundButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[7]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[9]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags mapBindings used to find the two edit fields.
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the one-time bit, and it falls inside 0xd, 0xe and 0xf. So a pass after
                // invalidateAll reloads both fields and also reinstalls the text watchers, which
                // no other bit does. It replaces the all-ones starting value of mDirtyFlags.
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
        // 17 is the same id that setViewModel reports through notifyPropertyChanged. A value of
        // the wrong type throws ClassCastException, and any other id returns false without storing
        // anything.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.simulation.GenerateCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.simulation.GenerateCallViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in both 0xd and 0xe, so the next pass rereads both LiveData from the
            // new view model. For example, a view model whose name LiveData holds "Ann" puts "Ann"
            // into etName, while the watchers stay as they were.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the phone LiveData and 1 is the name LiveData, matching the slots given
        // to updateLiveDataRegistration; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, counts. It sets 0x1, which only
        // mask 0xd contains, so only etPhone is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        // Sets 0x2, which 0xe covers and 0xd does not, so a name change rewrites only etName.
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
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        java.lang.String viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = null;
        java.lang.String viewModelNameAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = null;
        com.zenrenia.quietlycall.ui.simulation.GenerateCallViewModel viewModel = this.viewModel;
        // values
        // viewModel.phone
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        // viewModel.phone != null
        boolean viewModelPhoneJavaLangObjectNull = false;
        // viewModel.name
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        // viewModel.name != null
        boolean viewModelNameJavaLangObjectNull = false;



        // 0xf covers all four bits. The inner checks split it into the phone set 0xd (0x1, 0x4,
        // 0x8) and the name set 0xe (0x2, 0x4, 0x8).
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.phone
                viewModelPhone = (viewModel != null) ? viewModel.getPhone() : null;

                // Observes the current phone LiveData in slot 0 and drops any earlier one. A null
                // view model or LiveData leaves no observer and a null value, which empties
                // etPhone. The LiveData is only observed once the binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelPhone);


                // read viewModel.phone != null
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = viewModelPhone.getValue();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel.name
                viewModelName = (viewModel != null) ? viewModel.getName() : null;

                // Same registration as for phone, but for the name LiveData in slot 1.
                updateLiveDataRegistration(1, viewModelName);


                // read viewModel.name != null
                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    // read viewModel.name.getValue()
                    viewModelNameAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = viewModelName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setText skips the field when its text already matches, which stops nameListener's
            // write back from looping into the field again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameAndroidxLifecycleMutableLiveDataJavaLangStringGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Each watcher reports text changes only to its inverse listener; the before, on and
            // after callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A phone-only change (0x1) reaches this step without touching etName, since 0x1 is
            // outside 0xe.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
