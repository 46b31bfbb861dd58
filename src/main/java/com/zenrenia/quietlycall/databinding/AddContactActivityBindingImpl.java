/*
 * Concrete binding that ties the name and phone edit fields to the view model's MutableLiveData in
 * both directions and wires the save button to the model's onSaveClick. mDirtyFlags records what
 * changed: bit 0 is phone, bit 1 is name, bit 2 is the view model, and bit 3 is the first full
 * bind. Setters and LiveData callbacks set bits and request a rebind. executeBindings then takes
 * and clears the flags under a lock and updates only the views those bits touch. Typing flows back
 * through the two inverse listeners into the LiveData, whose change in turn sets the matching bit.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class AddContactActivityBindingImpl extends AddContactActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The SparseIntArray maps each view id to its slot in the bindings array. Slots 0 to 3 are
        // not listed here; those are the root, the two inputs and the save button, which the
        // constructor later untags.
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.labelName, 7);
        sViewsWithIds.put(R.id.nameBg, 8);
        sViewsWithIds.put(R.id.labelPhone, 9);
        sViewsWithIds.put(R.id.phoneBg, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private AddContactClickListener mViewModelOnSaveClickAndroidViewViewOnClickListener;
    // Inverse binding: writes the edited name text back into viewModel.name
    private androidx.databinding.InverseBindingListener nameChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The current text is read from the name field. If the view model or its name LiveData
            // is null, the edit is simply not written back.
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            com.zenrenia.quietlycall.ui.contact.AddContactViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Each null check guards the next dereference: first the view model, then its name
            // LiveData.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    viewModelName.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    // Inverse binding: writes the edited phone text back into viewModel.phone
    private androidx.databinding.InverseBindingListener phoneChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The current text is read from the phone field. It is written back only when both the
            // view model and its phone LiveData are non-null.
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            com.zenrenia.quietlycall.ui.contact.AddContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.setValue(((java.lang.String) (textString)));
                }
            }
        }
    };
    /**
     * The flags start at -1L, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public AddContactActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of binding slots, indexes 0 through 10, that mapBindings fills from
        // tags and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddContactActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields are used: slot 0 for the phone LiveData and slot 1 for name,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The save button comes from slot 3, and its field is declared at the bottom of the class.
        this.saveButton = (cn.wandersnail.widget.textview.RoundButton) bindings[3];
        this.saveButton.setTag(null);
        setRootTag(root);
        // Setting only bit 3 is enough for the first bind. With dirtyFlags equal to 0x8, the masks
        // 0xc, 0xd, 0xe and 0x8 all give a nonzero result, so every branch of executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Earlier pending bits are still covered, because
                // 0x8 falls inside every mask that executeBindings tests.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The method returns false for any id other than the view model's, so the caller can tell
        // that the variable is unknown here.
        boolean variableSet = true;
        // 17 is the id of the viewModel variable
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.contact.AddContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.contact.AddContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 re-reads the click listener and both LiveData. notifyPropertyChanged then
            // tells observers of the binding itself that viewModel has changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for phone and 1 for
        // name. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return handlePhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return handleName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean handlePhone(androidx.lifecycle.MutableLiveData<java.lang.String> Phone, int fieldId) {
        // Only field id 0, the whole LiveData value, marks phone dirty. Other ids return false and
        // request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean handleName(androidx.lifecycle.MutableLiveData<java.lang.String> Name, int fieldId) {
        // Only field id 0 marks name dirty, through bit 1. Other ids are ignored.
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
            // The flags are snapshotted and cleared under the lock, so a change that arrives
            // during this pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringValueOfViewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        java.lang.String javaLangStringValueOfViewModelPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        com.zenrenia.quietlycall.ui.contact.AddContactViewModel viewModel = mViewModel;
        AddContactClickListener viewModelOnSaveClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Under mask 0xc, the view model or the first bind refreshes the click listener. A
            // single listener object is reused, and setValue yields null when there is no view
            // model.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel::onSaveClick
                    viewModelOnSaveClickAndroidViewViewOnClickListener = ((mViewModelOnSaveClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSaveClickAndroidViewViewOnClickListener = new AddContactClickListener()) : mViewModelOnSaveClickAndroidViewViewOnClickListener).setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                // This points observation of slot 0 at the current phone LiveData, so outside
                // changes set bit 0. Passing null drops any earlier registration.
                updateLiveDataRegistration(0, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    javaLangStringValueOfViewModelPhone = viewModelPhone.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // Slot 1 follows the current name LiveData in the same way. It is re-pointed
                // whenever the view model changes.
                updateLiveDataRegistration(1, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    javaLangStringValueOfViewModelName = viewModelName.getValue();
                }
            }
        }
        // The name text is pushed under mask 0xe: on a name change, a view model change or the
        // first bind.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, javaLangStringValueOfViewModelName);
        }
        // The text watchers that drive the inverse listeners are installed only during the first
        // bind, when bit 3 is set.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneChangeListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The phone text is pushed under mask 0xd: on a phone change, a view model change or
            // the first bind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, javaLangStringValueOfViewModelPhone);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // When the view model is null, the listener is null too, which removes click handling
            // from the save button.
            this.saveButton.setOnClickListener(viewModelOnSaveClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class AddContactClickListener implements android.view.View.OnClickListener{
        private com.zenrenia.quietlycall.ui.contact.AddContactViewModel value;
        /**
         * Returning null for a null model means the button never holds a listener whose value is
         * null.
         */
        public AddContactClickListener setValue(com.zenrenia.quietlycall.ui.contact.AddContactViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns this
            // only for a non-null model.
            this.value.onSaveClick(arg0); 
        }
    }
    @NonNull
    private final cn.wandersnail.widget.textview.RoundButton saveButton;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
