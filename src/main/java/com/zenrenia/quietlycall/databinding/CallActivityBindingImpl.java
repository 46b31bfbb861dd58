/*
 * Keeps a call screen's views in step with a view model that exposes five LiveData values:
 * speakerphone, formatted duration, mute, phone and connected. The phone and duration values set
 * two text views. Mute and speaker choose between a plain and a checked drawable for two toggle
 * images. Connected shows or hides both toggles, and their clicks call switchMute or
 * switchSpeakerphone. As in the other bindings, setViewModel, invalidateAll and onFieldChange set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * updates only the views those bits cover.
 */
package com.zenrenia.quietlycall.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.generated.callback.Callback;
import com.zenrenia.quietlycall.ui.call.CallViewModel;

/**
 * Callback.Listener lets the two Callback objects send clicks back here with their source id.
 */
public class CallActivityBindingImpl extends CallActivityBinding implements Callback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views fill slots 5 and 6 of the 7-slot array; the hang-up image and the
        // guideline get no bound value.
        sViewsWithIds.put(R.id.ivHangUp, 5);
        sViewsWithIds.put(R.id.verticalGuideline, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 3 mute toggle: its drawable follows the mute value, it is visible only when connected,
     * and a click reaches switchMute through mCallback1.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    /**
     * Slot 4 speaker toggle: its drawable follows speakerphone, it is visible only when connected,
     * and a click reaches switchSpeakerphone through mCallback2.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    // one bit per observed LiveData (0x1..0x10), 0x20 for the view model, 0x40 for a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CallActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, phone and duration text at 1 and 2, the two toggles at 3 and
        // 4, and the id-only views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CallActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five LiveData slots, registration ids 0 to 4.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.phoneText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new Callback(this, 2);
        mCallback1 = new Callback(this, 1);
        // Sets bit 0x40 and schedules the first pass, which installs the listeners and fills every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this one bit forces a complete
                // pass.
                mDirtyFlags = 0x40L;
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
        // Only variable id 17 is handled; any other id changes nothing and returns false.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.call.CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.call.CallViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in each value mask (0x61 to 0x70) but not in the listener check, so a new
            // view model re-reads and re-registers all five LiveData without reinstalling
            // listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the updateLiveDataRegistration slots; a mismatch would mark the
        // wrong value dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpeaker((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDuration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMute((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpeaker(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSpeakerphoneOn, int fieldId) {
        // Only fieldId 0, a whole-value change, sets bit 0x1; the true return requests the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDuration(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDurationFormatted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMute(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMute, int fieldId) {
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
    private boolean onChangeViewModelConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits under the lock, so changes made during this pass wait
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelSpeakerDrawable = null;
        String viewModelDurationGetValue = null;
        Drawable viewModelMuteDrawable = null;
        String viewModelPhoneGetValue = null;
        int viewModelConnectedViewVISIBLEViewGONE = 0;
        CallViewModel viewModel = this.viewModel;

        // Each value's mask is its own bit plus 0x20 and 0x40: 0x61 speaker, 0x62 duration, 0x64
        // mute, 0x68 phone, 0x70 connected.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> viewModelSpeaker = viewModel != null ? viewModel.getSpeakerphoneOn() : null;
                // Re-points slot 0 at the current LiveData, or drops it when the view model is
                // null.
                updateLiveDataRegistration(0, viewModelSpeaker);
                // A null value unboxes to false, so the plain speaker icon shows until a value
                // arrives.
                boolean speakerphoneOn = ViewDataBinding.safeUnbox(viewModelSpeaker != null ? viewModelSpeaker.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= speakerphoneOn ? 0x1000L : 0x800L;
                }
                // Loaded through the toggle's own context, so theme attributes in the drawable
                // resolve against that view.
                viewModelSpeakerDrawable = AppCompatResources.getDrawable(this.mboundView4.getContext(),
                        speakerphoneOn ? R.drawable.ic_speaker_checked : R.drawable.ic_speaker);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<String> viewModelDuration = viewModel != null ? viewModel.getDurationFormatted() : null;
                updateLiveDataRegistration(1, viewModelDuration);
                if (viewModelDuration != null) {
                    viewModelDurationGetValue = viewModelDuration.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> viewModelMute = viewModel != null ? viewModel.getMute() : null;
                updateLiveDataRegistration(2, viewModelMute);
                // Example: setting mute to true gives dirtyFlags 0x4, and 0x4 & 0x64 is nonzero.
                // So this block loads ic_mute_checked and the 0x64 setter applies it, while the
                // speaker, duration, phone and connected blocks are skipped.
                boolean mute = ViewDataBinding.safeUnbox(viewModelMute != null ? viewModelMute.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= mute ? 0x100L : 0x80L;
                }
                viewModelMuteDrawable = AppCompatResources.getDrawable(this.mboundView3.getContext(),
                        mute ? R.drawable.ic_mute_checked : R.drawable.ic_mute);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<String> viewModelPhone = viewModel != null ? viewModel.getPhone() : null;
                updateLiveDataRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> viewModelConnected = viewModel != null ? viewModel.getConnected() : null;
                updateLiveDataRegistration(4, viewModelConnected);
                boolean connected = ViewDataBinding.safeUnbox(viewModelConnected != null ? viewModelConnected.getValue() : null);
                if ((dirtyFlags & 0x70L) != 0) {
                    dirtyFlags |= connected ? 0x400L : 0x200L;
                }
                // Both toggles are GONE unless connected is true; a null value counts as not
                // connected.
                viewModelConnectedViewVISIBLEViewGONE = connected ? View.VISIBLE : View.GONE;
            }
        }
        // Listeners are set only on a full rebind. The callbacks read this.viewModel at click
        // time, so a new view model needs no new listener.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView3.setVisibility(viewModelConnectedViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelConnectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelMuteDrawable);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, viewModelSpeakerDrawable);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.phoneText, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, viewModelDurationGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zenrenia.quietlycall.ui.call.CallViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Source 2 is the speaker toggle and 1 is the mute toggle; with no view model set, a click
        // does nothing.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.switchSpeakerphone();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.switchMute();
                }
                break;
            }
        }
    }
}
