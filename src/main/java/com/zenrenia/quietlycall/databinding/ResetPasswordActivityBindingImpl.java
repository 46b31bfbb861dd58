/*
 * Binds the reset-password screen in both directions: values from four LiveData on the view model
 * are copied into three edit fields and sendCodeView, and text typed into the edit fields is
 * written back into three of those LiveData. setViewModel, invalidateAll and the onFieldChange
 * handlers record changes as bits in mDirtyFlags and each asks for a rebind; executeBindings later
 * takes and clears the bits and updates only the views whose bits are set. The two click listeners
 * are attached on a full rebind and route through _internalCallbackOnClick to the view model.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

/**
 * Keeps the three edit fields and sendCodeView in step with the view model's LiveData, writes
 * typed text back, and forwards two clicks. Dirty bits: 0x1 j(), 0x2 f(), 0x4 codeButtonText(), 0x8 e(), 0x10
 * view model replaced, 0x20 full rebind.
 */
public class ResetPasswordActivityBindingImpl extends ResetPasswordActivityBinding implements com.zenrenia.quietlycall.generated.callback.Callback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views without binding expressions to slots 6 through 11 of the bindings
        // array; slots 0 to 5 are the root and the bound views, which the private constructor
        // casts from the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.phoneBg, 9);
        sViewsWithIds.put(R.id.passwordBg, 10);
        sViewsWithIds.put(R.id.codeBg, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView sendCodeView;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundButton submitButton;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;
    @Nullable
    private final android.view.View.OnClickListener sendCodeClickListener;
    // two-way binding listeners, writing the edited text back into the view model
    private androidx.databinding.InverseBindingListener codeEditTextListener = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change once executeBindings has attached it to codeEdit; if the view
        // model or the LiveData from j() is null, the typed text is dropped rather than stored.
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit);
            com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = viewModel.j();
                if (viewModelCode != null) {
                    // The new value comes back through onFieldChange and triggers a setText with
                    // the same text, which TextViewBindingAdapter.setText skips when the content
                    // is unchanged, so typing does not loop.
                    viewModelCode.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern for passwordEdit, writing into the LiveData from e().
     */
    private androidx.databinding.InverseBindingListener passwordEditTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.e();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern for phoneEdit, writing into the LiveData from f().
     */
    private androidx.databinding.InverseBindingListener phoneEditTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel viewModel = ResetPasswordActivityBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = viewModel.f();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(text);
                }
            }
        }
    };
    /**
     * Starts with every bit set so hasPendingBindings is true from creation; the constructor's
     * invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ResetPasswordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, indices 0 through 11, filled from view tags and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ResetPasswordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the LiveData registration slots 0 to 3 used in executeBindings; the array
        // indices here must match the layout tags and sViewsWithIds or the casts fail.
        super(bindingComponent, root, 4
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[9]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.codeEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendCodeView = (cn.wandersnail.widget.textview.RoundTextView) bindings[4];
        this.sendCodeView.setTag(null);
        this.submitButton = (cn.wandersnail.widget.textview.RoundButton) bindings[5];
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        submitClickListener = new com.zenrenia.quietlycall.generated.callback.Callback(this, 2);
        sendCodeClickListener = new com.zenrenia.quietlycall.generated.callback.Callback(this, 1);
        // Forces the first executeBindings to be a full pass that attaches watchers and listeners
        // and reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x20 alone selects every branch of
                // executeBindings: each mask there (0x31, 0x32, 0x34, 0x38, 0x3f) includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the all-ones start value, counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id setViewModel passes to notifyPropertyChanged; any other id returns false so
        // the caller knows nothing was set.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel ViewModel) {
        // The field is written before the bit is set, so a rebind caused by that bit sees the new
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 alone selects all four LiveData branches in executeBindings, so replacing the
            // model re-reads and re-registers every LiveData and stops observing the old model's
            // objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for j(), 1 for f(), 2
        // for codeButtonText(), 3 for e(). The bit is set and true returned only for fieldId 0, a value change.
        switch (localFieldId) {
            case 0 :
                return codeLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return phoneLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return sendTextLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return passwordLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown slots return false, so the base class schedules no rebind for them.
        return false;
    }
    private boolean codeLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean phoneLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean sendTextLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean passwordLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving while views
            // update sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeGetValue = null;
        java.lang.String viewModelPhoneGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        java.lang.String viewModelSendTextGetValue = null;
        com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendText = null;

        // 0x3f covers all six bits; with none set nothing is read and every update below is
        // skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after the LiveData from j() changes, flags are 0x1; 0x1 & 0x31 is nonzero,
            // so only this block and the codeEdit setText run, while 0x1 & 0x32, 0x34 and 0x38 are
            // all zero.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.j()
                        viewModelCode = viewModel.j();
                    }
                    // Runs even when viewModelCode is null, so with no model the observer in slot
                    // 0 is dropped and codeEdit is given a null value.
                    updateLiveDataRegistration(0, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.j().getValue()
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.f()
                        viewModelPhone = viewModel.f();
                    }
                    updateLiveDataRegistration(1, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.f().getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.e()
                        viewModelPassword = viewModel.e();
                    }
                    updateLiveDataRegistration(3, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.e().getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.codeButtonText()
                        viewModelSendText = viewModel.codeButtonText();
                    }
                    updateLiveDataRegistration(2, viewModelSendText);


                    if (viewModelSendText != null) {
                        // read viewModel.codeButtonText().getValue()
                        viewModelSendTextGetValue = viewModelSendText.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, viewModelCodeGetValue);
        }
        // Only on a full rebind, so watchers and click listeners are attached once per
        // invalidateAll; replacing the view model does not reattach them, and the listeners still
        // act on the current model because they read this.viewModel when they fire.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeEditTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditTextListener);
            this.sendCodeView.setOnClickListener(sendCodeClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // sendCodeView has no inverse listener, so only the LiveData from codeButtonText()
            // drives its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendCodeView, viewModelSendTextGetValue);
        }
    }
    /**
     * Handles both click listeners; with no view model set, clicks do nothing. sourceId 1 calls
     * z(), 2 calls y(), and any other id matches no case and is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View clickedView) {
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel viewModel = this.viewModel;



        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {




            switch(sourceId) {
                case 1: {
                    // viewModel != null
                    boolean sendCodeViewModelNotNull = false;
                    // viewModel
                    com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel sendCodeViewModel = viewModel;



                    sendCodeViewModelNotNull = (sendCodeViewModel) != (null);
                    if (sendCodeViewModelNotNull) {


                        sendCodeViewModel.z();
                    }
                    break;
                }
                case 2: {
                    // viewModel != null
                    boolean submitViewModelNotNull = false;
                    // viewModel
                    com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel submitViewModel = viewModel;



                    submitViewModelNotNull = (submitViewModel) != (null);
                    if (submitViewModelNotNull) {


                        submitViewModel.y();
                    }
                    break;
                }
            }
        }
    }

}
