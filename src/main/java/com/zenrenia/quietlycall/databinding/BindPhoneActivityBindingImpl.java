/*
 * Keeps a screen's views in step with a view model that exposes six LiveData values: the phone and
 * code text, a checking flag, a submit-enabled flag, a code-required flag and the send-button
 * text. Edits in the two text inputs flow back into the phone and verify-code LiveData through
 * inverse listeners. Clicks on the send view and on bindButton call sendCode or submit.
 * setViewModel, invalidateAll and onFieldChange only record bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object's lock and re-reads
 * only the values whose bits are set. The constructor ends with invalidateAll, so the first pass
 * installs the listeners and fills every bound value.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.generated.callback.Callback;
import com.zenrenia.quietlycall.ui.login.BindPhoneViewModel;

/**
 * Implements Callback.Listener so the two Callback objects built in the constructor route clicks
 * back into _internalCallbackOnClick, tagged with their source id.
 */
public class BindPhoneActivityBindingImpl extends BindPhoneActivityBinding implements Callback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fixes slots 7 to 10 of the bindings array for views that have an id but no bound value;
        // slots 0 to 6 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.phoneBg, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 4 view: its text comes from the send-text LiveData, it is visible only when a code is
     * required, and a click reaches sendCode through mCallback1.
     */
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView4;
    /**
     * Slot 6 progress bar, visible only while the checking value is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Two-way path for phoneInput: a text change writes the current text into the view model's
     * phone LiveData. That sets bit 0x8 through onFieldChange and causes a rebind that writes the
     * same text back. TextViewBindingAdapter.setText leaves the view alone when the text is
     * unchanged, so the loop ends there. Nothing is written while the view model or its phone
     * LiveData is null.
     */
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            com.zenrenia.quietlycall.ui.login.BindPhoneViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            boolean viewModelPhoneJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for phoneInput, but from codeInput into getVerifyCode(). setValue must
     * run on the main thread, which is where text watchers fire.
     */
    private InverseBindingListener verifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            com.zenrenia.quietlycall.ui.login.BindPhoneViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
            boolean viewModelCodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelCode = viewModel.getVerifyCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {
                    viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // one bit per observed LiveData (0x1..0x20), 0x40 for the view model, 0x80 for a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BindPhoneActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an 11-slot array: tagged views go in by their
        // index, and the four id-only views go in by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BindPhoneActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots, matching registration ids 0 to 5 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (cn.wandersnail.widget.textview.RoundButton) bindings[5]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.bindButton.setTag(null);
        this.codeBackground.setTag(null);
        this.codeInput.setTag(null);
        this.phoneInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (cn.wandersnail.widget.textview.RoundTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new Callback(this, 2);
        // Source ids 1 and 2 are the values that _internalCallbackOnClick switches on.
        mCallback1 = new Callback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 is part of every mask tested in executeBindings,
                // so this single bit makes the next pass redo everything, including listener
                // setup.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change has been recorded but not yet consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is handled; any other id changes nothing and returns false.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.login.BindPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.login.BindPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every per-value mask, so a new view model causes all six LiveData to
            // be re-read and re-registered on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so each case must match
        // that registration. A true return is what leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecking((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCanNext((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCodeRequired((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSendText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChecking(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecking, int fieldId) {
        // fieldId 0 means the whole value changed; any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanNext(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCodeRequired(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCodeRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step, so a change that arrives during
        // this pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every getter below uses the same view model.
        BindPhoneViewModel viewModel = mViewModel;
        int viewModelCheckingViewVISIBLEViewGONE = 0;
        String bindButtonText = null;
        String viewModelCodeGetValue = null;
        boolean viewModelCanNextGetValue = false;
        String viewModelPhoneGetValue = null;
        int viewModelCodeRequiredViewVISIBLEViewGONE = 0;
        String viewModelSendGetValue = null;

        // 0xff covers bits 0x1 to 0x80; when none is set, no value is read and every setter check
        // below fails.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each mask is the value's own bit plus 0x40 and 0x80, for example 0xc1 =
            // 0x80|0x40|0x1. If only the phone LiveData changed, dirtyFlags is 0x8, so only the
            // 0xc8 blocks run and the other five values are not re-read.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> viewModelChecking = viewModel != null ? viewModel.getChecking() : null;
                // Observes slot 0 against the current LiveData, replacing any earlier one, or
                // dropping it when null. Changes reach onFieldChange only while a lifecycle owner
                // is set on the binding.
                updateLiveDataRegistration(0, viewModelChecking);
                // safeUnbox turns a null Boolean into false, so a missing value counts as not
                // checking.
                boolean checking = ViewDataBinding.safeUnbox(viewModelChecking != null ? viewModelChecking.getValue() : null);
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= checking ? 0x2200L : 0x1100L;
                }
                // While checking, the button text is empty and the slot 6 progress bar is shown in
                // its place; otherwise the label literal is used.
                bindButtonText = checking ? "" : "\u7ed1\u5b9a";
                viewModelCheckingViewVISIBLEViewGONE = checking ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<String> viewModelCode = viewModel != null ? viewModel.getVerifyCode() : null;
                updateLiveDataRegistration(1, viewModelCode);
                if (viewModelCode != null) {
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // A null value unboxes to false, so bindButton stays disabled until the view model
                // sets true.
                LiveData<Boolean> viewModelCanNext = viewModel != null ? viewModel.getSubmitEnabled() : null;
                updateLiveDataRegistration(2, viewModelCanNext);
                viewModelCanNextGetValue = ViewDataBinding.safeUnbox(viewModelCanNext != null ? viewModelCanNext.getValue() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<String> viewModelPhone = viewModel != null ? viewModel.getPhone() : null;
                updateLiveDataRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // When codeRequired is false or unset, the code background, the code input and the
                // send view are all GONE.
                LiveData<Boolean> viewModelCodeRequired = viewModel != null ? viewModel.getCodeRequired() : null;
                updateLiveDataRegistration(4, viewModelCodeRequired);
                boolean codeRequired = ViewDataBinding.safeUnbox(viewModelCodeRequired != null ? viewModelCodeRequired.getValue() : null);
                if ((dirtyFlags & 0xd0L) != 0) {
                    dirtyFlags |= codeRequired ? 0x800L : 0x400L;
                }
                viewModelCodeRequiredViewVISIBLEViewGONE = codeRequired ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<String> viewModelSend = viewModel != null ? viewModel.getButtonText() : null;
                updateLiveDataRegistration(5, viewModelSend);
                if (viewModelSend != null) {
                    viewModelSendGetValue = viewModelSend.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.bindButton.setEnabled(viewModelCanNextGetValue);
        }
        // Listeners are set only on a full rebind (0x80). The callbacks read the view model at
        // click time, so setting a new view model needs no new listeners.
        if ((dirtyFlags & 0x80L) != 0) {
            this.bindButton.setOnClickListener(mCallback2);
            // The null before, on and after arguments mean only the inverse listener is told about
            // edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.bindButton, bindButtonText);
            this.mboundView6.setVisibility(viewModelCheckingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.codeBackground.setVisibility(viewModelCodeRequiredViewVISIBLEViewGONE);
            this.codeInput.setVisibility(viewModelCodeRequiredViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelCodeRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSendGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenrenia.quietlycall.ui.login.BindPhoneViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // A null view model makes either click do nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.sendCode();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.submit();
                }
                break;
            }
        }
    }
}
