/*
 * Ties personalAdsIcon to a boolean LiveData in the view model. setViewModel marks 0x2, a LiveData
 * change reaches onFieldChange and marks 0x1, and invalidateAll marks 0x4. Any of these makes
 * executeBindings read the current view model, move the LiveData observer to its
 * personalAdsLiveData and choose the toggle drawable. The LiveData is watched through local field
 * 0, the only observed field, so its value can change the icon without a new setViewModel call.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

/**
 * Shows ic_toggle_on or ic_toggle_off on personalAdsIcon as viewModel.personalAdsLiveData holds
 * true or not.
 */
@SuppressWarnings("unchecked")
public class PrivacySettingsActivityBindingImpl extends PrivacySettingsActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the tagged ivPersonalAds; the id-only views take slots 2 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        // These slots must match the casts in the private constructor; mapBindings places each id
        // view at its number.
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvPersonalAds, 5);
        sViewsWithIds.put(R.id.tvAdTip, 6);
        sViewsWithIds.put(R.id.tvPerMgrTip, 7);
        sViewsWithIds.put(R.id.container, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PrivacySettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PrivacySettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: 0 is viewModel.personalAdsLiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both tagged views lose their tags once mapped, and setRootTag then stores this binding
        // on root.
        this.personalAdsIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask, so it forces the icon to be recomputed.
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
        // 17 is the id of viewModel, the same one setViewModel passes to notifyPropertyChanged;
        // any other id returns false.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.settings.PrivacySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.settings.PrivacySettingsViewModel ViewModel) {
        // Only the reference changes here; the LiveData observer moves to the new model's LiveData
        // at the next executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, through updateLiveDataRegistration(0, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPersonalAdsLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPersonalAdsLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPersonalAdsLiveData, int fieldId) {
        // fieldId 0 stands for the whole value changing, which is how a LiveData update arrives;
        // returning true makes the base class schedule a rebind.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps any change that lands during the
            // update for the next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPersonalAdsLiveData = null;
        java.lang.Boolean viewModelPersonalAdsLiveDataGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsLiveDataGetValue = false;
        android.graphics.drawable.Drawable viewModelPersonalAdsLiveDataIcToggleOnIcToggleOff = null;
        // Read once so the whole pass uses one view model, even if setViewModel runs meanwhile.
        com.zenrenia.quietlycall.ui.settings.PrivacySettingsViewModel viewModel = this.viewModel;

        // Any of the three bits (0x1 LiveData, 0x2 viewModel, 0x4 full rebind) recomputes the
        // icon.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel != null ? viewModel.personalAdsLiveData : null
                viewModelPersonalAdsLiveData = (viewModel != null) ? viewModel.getPersonalAdsLiveData() : null;
                // Observes the current LiveData in slot 0 and stops observing any earlier one; a
                // null LiveData just drops the observer. Updates arrive only if a lifecycle owner
                // has been set on this binding.
                updateLiveDataRegistration(0, viewModelPersonalAdsLiveData);

                // read viewModel.personalAdsLiveData.getValue()
                viewModelPersonalAdsLiveDataGetValue = (viewModelPersonalAdsLiveData != null) ? viewModelPersonalAdsLiveData.getValue() : null;

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.personalAdsLiveData.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPersonalAdsLiveDataGetValue);
            // 0x8 and 0x10 mark the chosen branch in the local copy only; mDirtyFlags keeps no
            // trace of them.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsLiveDataGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read personalAdsLiveData ? @drawable/ic_toggle_on : @drawable/ic_toggle_off
                viewModelPersonalAdsLiveDataIcToggleOnIcToggleOff = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPersonalAdsLiveDataGetValue) ? (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(personalAdsIcon.getContext(), R.drawable.ic_toggle_on)) : (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(personalAdsIcon.getContext(), R.drawable.ic_toggle_off)));
        }
        // Example: a null viewModel gives a null LiveData, a null value, safeUnbox false and so
        // ic_toggle_off; a LiveData holding true gives ic_toggle_on.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.personalAdsIcon, viewModelPersonalAdsLiveDataIcToggleOnIcToggleOff);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.personalAdsLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): personalAdsLiveData ? @drawable/ic_toggle_on : @drawable/ic_toggle_off
        flag 4 (0x10L): personalAdsLiveData ? @drawable/ic_toggle_on : @drawable/ic_toggle_off
    flag mapping end*/
}
