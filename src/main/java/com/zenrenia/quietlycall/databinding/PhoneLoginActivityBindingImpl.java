/*
 * Concrete binding that keeps the phone and password fields and the login button in step with
 * PhoneLoginViewModel. Changes come from setViewModel or from the three observed LiveData values
 * (canLogin, phone, password); each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits, then updates only the views tied to the bits that
 * are set. Typed text flows back to the model's LiveData through two InverseBindingListeners, and
 * a button click goes through a generated Callback into _internalCallbackOnClick, which calls
 * login.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

public class PhoneLoginActivityBindingImpl extends PhoneLoginActivityBinding implements com.zenrenia.quietlycall.generated.callback.Callback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression get array slots 4 to 8 in the bindings array that
        // mapBindings fills. As the constructor's casts show, slots 0 to 3 hold the root, phone,
        // password and button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.phoneBg, 7);
        sViewsWithIds.put(R.id.passwordBg, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // etPassword text -> viewModel.password
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // The model is read when the callback fires. If none is set, or getPassword returns
            // null, the typed text is dropped.
            com.zenrenia.quietlycall.ui.login.PhoneLoginViewModel viewModel = PhoneLoginActivityBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    // Setting the value notifies the observer registered in executeBindings, which
                    // sets flag 0x4 and schedules a rebind of etPassword.
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // etPhone text -> viewModel.phone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            com.zenrenia.quietlycall.ui.login.PhoneLoginViewModel viewModel = PhoneLoginActivityBindingImpl.this.viewModel;
            if (viewModel != null) {
                // This reads the same getPhoneNumber LiveData that executeBindings observes in
                // slot 1, so typed and displayed phone text share one field.
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = viewModel.getPhoneNumber();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(callbackArg_0);
                }
            }
        }
    };

    public PhoneLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of view slots, 0 through 8, that mapBindings fills. It matches the
        // highest index used below plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PhoneLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of local observable fields, which are the LiveData slots 0 to 2 that
        // onFieldChange handles.
        super(bindingComponent, root, 3
            , (cn.wandersnail.widget.textview.RoundButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[7]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        this.btnLogin.setTag(null);
        this.etPassword.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Callback id 1 comes back as sourceId in _internalCallbackOnClick. It is created before
        // invalidateAll so the first bind can attach it to the button.
        mCallback3 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and is part of every mask (0x19, 0x1a, 0x1c). It is
                // assigned rather than OR-ed, because on its own it already triggers every update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the variable id for viewModel, the same value passed to notifyPropertyChanged.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.login.PhoneLoginViewModel) variable);
        }
        else {
            // Any other id leaves state untouched and returns false, so the caller can tell the
            // variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.login.PhoneLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of 0x19, 0x1a and 0x1c, so a new model makes all three LiveData get
            // re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is canLogin, 1 is phone
        // and 2 is password.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanLogin((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanLogin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanLogin, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only then is the matching bit set and
        // true returned, signalling that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanLogin = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanLoginGetValue = false;
        com.zenrenia.quietlycall.ui.login.PhoneLoginViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelCanLoginGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        java.lang.String viewModelPhoneGetValue = null;

        // 0x1f covers all five flags, so any pending bit reads the model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is canLogin (0x1), viewModel (0x8) and full (0x10) together. Example: a
            // canLogin change sets only 0x1, which matches 0x19 but not 0x1a or 0x1c, so only the
            // button's enabled state is updated.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.canLogin
                        viewModelCanLogin = viewModel.getCanLogin();
                    }
                    // This call runs even with null, so a previous model's LiveData stops being
                    // observed when the model is cleared or replaced.
                    updateLiveDataRegistration(0, viewModelCanLogin);


                    // When there is no model or no value, safeUnbox turns the null Boolean into
                    // false, which disables the button.
                    if (viewModelCanLogin != null) {
                        // read viewModel.canLogin.getValue()
                        viewModelCanLoginGetValue = viewModelCanLogin.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canLogin.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCanLoginGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanLoginGetValue);
            }
            // 0x1a is phone (0x2), viewModel and full together.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(1, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            // 0x1c is password (0x4), viewModel and full together.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCanLoginGetValue);
        }
        // The click callback and text watchers are attached only on a full rebind. They read
        // this.viewModel when an event fires, so a new model needs no re-attachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnLogin.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // If the model or its LiveData is null, the value passed here stays null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
    }
    /**
     * sourceId is not checked because this class creates only one callback. With no model set, the
     * click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zenrenia.quietlycall.ui.login.PhoneLoginViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.login();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canLogin
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
