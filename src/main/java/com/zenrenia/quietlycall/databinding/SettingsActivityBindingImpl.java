/*
 * Keeps the settings views in step with a SettingsViewModel. setViewModel and the three LiveData
 * change callbacks each set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and re-reads only the model values whose bits are set. It
 * re-registers the LiveData observers in local slots 0 to 2, then writes the refund item's
 * visibility, the email text, the tvIcp text and two click listeners. The two nested listener
 * classes are reused from pass to pass and forward clicks to the current model.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class SettingsActivityBindingImpl extends SettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 to 18 of the array built by mapBindings. Slots 0 to 5 are the
        // views not listed here, and the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.itemOnlineService, 10);
        sViewsWithIds.put(R.id.itemFeedback, 11);
        sViewsWithIds.put(R.id.itemContact, 12);
        sViewsWithIds.put(R.id.itemCheckUpdate, 13);
        sViewsWithIds.put(R.id.itemPersonalInfo, 14);
        sViewsWithIds.put(R.id.itemSdkList, 15);
        sViewsWithIds.put(R.id.itemPrivacySettings, 16);
        sViewsWithIds.put(R.id.itemCancelAccount, 17);
        sViewsWithIds.put(R.id.btnLogout, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The text view in slot 1 that receives the email value; it has no public field in the base
     * class.
     */
    @NonNull
    private final AppCompatTextView mboundView1;
    // variables
    private PrivacyPolicyClickListener mViewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener;
    /**
     * Both listener caches are created on first use in executeBindings and afterwards only
     * re-pointed at the current model, so later passes allocate no new listener.
     */
    private AgreementClickListener mViewModelOnAgreementClickedAndroidViewViewOnClickListener;

    public SettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, one for each index 0 to 18 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots match the ids 0, 1 and 2 used by updateLiveDataRegistration and
        // onFieldChange. Slots 2, 3, 4 and 5 become itemAgreement, itemPolicy, itemRefund and
        // tvIcp, the views that expressions write to.
        super(bindingComponent, root, 3
            , (cn.wandersnail.widget.textview.RoundButton) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Slots 0 to 5 are the views found without the id table; each has its tag reset to null
        // once mapped.
        this.itemAgreement.setTag(null);
        this.itemPolicy.setTag(null);
        this.itemRefund.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvIcp.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills each bound view even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, which every mask in executeBindings contains, so all sections
                // rerun. Plain assignment is enough because any bit it overwrites would have led
                // to a subset of that work.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id this class treats as the viewModel variable, the same id setViewModel
        // passes to notifyPropertyChanged; any other id returns false.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.settings.SettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is contained in masks 0x19, 0x1a, 0x1c and 0x18. A new model therefore reruns
            // every section: each LiveData is fetched again and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is canRefund, 1 is email
        // and 2 is icpApp. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanRefund((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIcpApp((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanRefund(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanRefund, int fieldId) {
        // Only fieldId 0 marks the flag. A true return makes the base class schedule a rebind, and
        // 0x1 is in mask 0x19 only, so just the refund visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // The same pattern as canRefund; bit 0x2 is in mask 0x1a only, which drives the email
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcpApp(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIcpApp, int fieldId) {
        // The same pattern again; bit 0x4 is in mask 0x1c only, which drives the tvIcp text.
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
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanRefund = null;
        java.lang.Boolean viewModelCanRefundGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanRefundGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        com.zenrenia.quietlycall.ui.settings.SettingsViewModel viewModel = this.viewModel;
        java.lang.String viewModelIcpAppGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelIcpApp = null;
        java.lang.String tvIcpText = null;
        PrivacyPolicyClickListener viewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener = null;
        AgreementClickListener viewModelOnAgreementClickedAndroidViewViewOnClickListener = null;
        int viewModelCanRefundViewVISIBLEViewGONE = 0;

        // 0x1f covers flags 0 to 4, and every read below depends on at least one of them.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is a canRefund change (0x1), a new model (0x8) or full invalidation (0x10). For
            // example, if only email changed, dirtyFlags is 0x2 and this block and the visibility
            // update are both skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canRefund
                        viewModelCanRefund = viewModel.getCanRefundLiveData();
                    }
                    // Slot 0 now observes the current LiveData, or nothing when the model or its
                    // LiveData is null.
                    updateLiveDataRegistration(0, viewModelCanRefund);


                    if (viewModelCanRefund != null) {
                        // read viewModel.canRefund.getValue()
                        viewModelCanRefundGetValue = viewModelCanRefund.getValue();
                    }
                    // safeUnbox turns a null Boolean into false, so a missing model, LiveData or
                    // value gives GONE rather than an exception.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCanRefundGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanRefundGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanRefundGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanRefundGetValue) ? View.VISIBLE : View.GONE
                    viewModelCanRefundViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCanRefundGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is an email change, a new model or full invalidation. A null model or value
            // leaves the text argument null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmailLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            // 0x1c is an icpApp change, a new model or full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icpApp
                        viewModelIcpApp = viewModel.getIcpAppLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelIcpApp);


                    if (viewModelIcpApp != null) {
                        // read viewModel.icpApp.getValue()
                        viewModelIcpAppGetValue = viewModelIcpApp.getValue();
                    }


                    // The text is a fixed prefix written as Unicode escapes, then the value, then
                    // " >". With a null value, Java string concatenation inserts the word null.
                    tvIcpText = ("ICP\u5907\u6848\u53f7\uff1a" + viewModelIcpAppGetValue) + " >";
            }
            // 0x18 is a new model or full invalidation only, because the listeners depend on the
            // model object and not on any LiveData.
            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null model both listener locals stay null, so the two items below
                    // lose their click listeners.
                    if (viewModel != null) {
                        // read viewModel::onPrivacyPolicyClicked
                        viewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener = (((mViewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener = new PrivacyPolicyClickListener()) : mViewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onAgreementClicked
                        viewModelOnAgreementClickedAndroidViewViewOnClickListener = (((mViewModelOnAgreementClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnAgreementClickedAndroidViewViewOnClickListener = new AgreementClickListener()) : mViewModelOnAgreementClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // Views are written only after all reads, each guarded by the same mask that computed its
        // value, so an untouched view is left alone.
        if ((dirtyFlags & 0x18L) != 0) {

            this.itemAgreement.setOnClickListener(viewModelOnAgreementClickedAndroidViewViewOnClickListener);
            this.itemPolicy.setOnClickListener(viewModelOnPrivacyPolicyClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.itemRefund.setVisibility(viewModelCanRefundViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIcp, tvIcpText);
        }
    }
    // Listener Stub Implementations

    public static class AgreementClickListener implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to, replaced on each pass that has a model.
         */
        private com.zenrenia.quietlycall.ui.settings.SettingsViewModel value;
        public AgreementClickListener setValue(com.zenrenia.quietlycall.ui.settings.SettingsViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand the result straight to
            // setOnClickListener to clear it.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, because executeBindings calls
            // setValue only with a non-null model.
            this.value.onAgreementClicked(arg0); 
        }
    }
    /**
     * The same shape as AgreementClickListener, but it forwards to onPrivacyPolicyClicked and is
     * set on itemPolicy.
     */
    public static class PrivacyPolicyClickListener implements android.view.View.OnClickListener{
        private com.zenrenia.quietlycall.ui.settings.SettingsViewModel value;
        public PrivacyPolicyClickListener setValue(com.zenrenia.quietlycall.ui.settings.SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrivacyPolicyClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canRefund
        flag 1 (0x2L): viewModel.email
        flag 2 (0x4L): viewModel.icpApp
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRefund.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canRefund.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
