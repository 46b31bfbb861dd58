/*
 * Keeps the answer-call screen's views in step with an AnswerCallViewModel and sends taps on its
 * two toggle icons back to it. Changes arrive through setViewModel, invalidateAll, or LiveData
 * notifications routed through onFieldChange. Each of these only sets bits in mDirtyFlags and asks
 * for a rebind. executeBindings later takes a snapshot of those bits and updates just the views
 * whose inputs changed. Bits 0–5 are the six observed LiveData fields, bit 6 is the view model
 * itself, and bit 7 is a full refresh. Taps come back through the Callback listener as
 * _internalCallbackOnClick with a numeric source id, which picks toggleMute or toggleSpeaker.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class AnswerCallActivityBindingImpl extends AnswerCallActivityBinding implements com.zenrenia.quietlycall.generated.callback.Callback.Listener {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup for views found by resource id rather than by binding tag; here it holds only the
     * guideline, which mapBindings places in slot 7 of its array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verticalGuideline, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The icon from bindings slot 5; it shows the mute state and its taps go to mCallback1.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    /**
     * The icon from bindings slot 6; it shows the speaker state and its taps go to mCallback2.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners are built once in the constructor with source ids 1 and 2, and they are
     * attached only during a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Finds all eight views of the inflated root in one pass: slots 0–6 come from the views'
     * binding tags and slot 7 from sViewsWithIds.
     */
    public AnswerCallActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 6 to the superclass as the number of local observable fields, which matches the
     * LiveData registration slots 0–5 used in executeBindings; each cast ties one public view
     * field to one array slot.
     */
    private AnswerCallActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Clears each view's binding tag once mapBindings has used it to place the view in the
        // array.
        this.answerIcon.setTag(null);
        this.hangUpIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView4.setTag(null);
        this.phoneText.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 2);
        mCallback1 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 1);
        // Runs after the field initializer has set every bit of mDirtyFlags and replaces them with
        // 0x80, so the first executeBindings pass sets up every view and both click listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them. 0x80 alone passes every mask tested in
     * executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0 and 0xe0 all include it), so a full refresh
     * re-reads every LiveData and re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Stays true while any bit is waiting for executeBindings, which clears them all in one step.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 17 is accepted and routed to setViewModel; any other id leaves the binding
     * unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.call.AnswerCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every per-property mask, so replacing the view model, even with null,
     * re-reads and re-registers all six LiveData fields on the next pass. The field is written
     * before the flag is set, so that pass sees the new instance.
     */
    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.call.AnswerCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
     * speakerOn, 1 timerText, 2 muted, 3 callerName, 4 tokenReady, 5 connected. An unknown slot
     * returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSpeakerphoneChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onDurationChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onMuteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onTokenGotChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onConnectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these six handlers reacts only to fieldId 0 by setting its slot's bit and returning
     * true so that a rebind follows; any other fieldId returns false.
     */
    private boolean onSpeakerphoneChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSpeakerphoneOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDurationChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDurationFormatted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onMuteChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTokenGotChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTokenGot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onConnectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so changes that arrive while views are being
     * written set fresh bits for a later pass instead of being lost. Values are first computed for
     * each dirty property and then applied, and each view update is guarded by the same mask that
     * computed its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimerTextGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCallerNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTokenReady = null;
        java.lang.Boolean viewModelTokenReadyGetValue = null;
        java.lang.Boolean viewModelSpeakerOnGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConnected = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTimerText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMuted = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValue = false;
        java.lang.Boolean viewModelMutedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSpeakerOn = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCallerName = null;
        java.lang.Boolean viewModelConnectedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValue = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValueViewModelMuteIconCheckedViewModelMuteIcon = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValueViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnViewModelSpeakerIconCheckedViewModelSpeakerIcon = null;
        // Reading mViewModel once keeps every lookup in this pass on the same instance, even if
        // setViewModel runs meanwhile.
        com.zenrenia.quietlycall.ui.call.AnswerCallViewModel viewModel = mViewModel;

        // 0xff covers bits 0–7. Every apply mask below is a subset of it, so when none of these
        // bits is set nothing is computed and no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {

                // Mask 0xc1 means speakerOn changed, the view model was replaced, or a full
                // refresh was requested. For example, a change to muted alone sets 0x4, which
                // fails this test and passes only 0xc4.
                if ((dirtyFlags & 0xc1L) != 0) {

                        // read viewModel != null ? viewModel.speakerOn : null
                        viewModelSpeakerOn = (viewModel != null) ? viewModel.getSpeakerOn() : null;
                        // Registering slot 0 with the current LiveData, or with null when there is
                        // no view model, moves observation to the new source so its later changes
                        // reach onSpeakerphoneChanged.
                        updateLiveDataRegistration(0, viewModelSpeakerOn);

                        // read viewModel != null ? viewModel.speakerOn.getValue() : null
                        viewModelSpeakerOnGetValue = (viewModelSpeakerOn != null) ? viewModelSpeakerOn.getValue() : null;

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.speakerOn.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpeakerOnGetValue);
                    // safeUnbox has turned a null value into false, so with no view model or an
                    // unset LiveData the plain ic_speaker icon is chosen; the drawable is resolved
                    // through the speaker view's context.
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnGetValue) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.speakerOn.getValue()) ? @drawable/ic_speaker_checked : @drawable/ic_speaker
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnViewModelSpeakerIconCheckedViewModelSpeakerIcon = ((androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnGetValue) ? (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.ic_speaker_checked)) : (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.ic_speaker)));
                }
                // Mask 0xc2 covers timerText in slot 1; its value goes to timeText as-is and may
                // be null.
                if ((dirtyFlags & 0xc2L) != 0) {

                        // read viewModel != null ? viewModel.timerText : null
                        viewModelTimerText = (viewModel != null) ? viewModel.getTimerText() : null;
                        updateLiveDataRegistration(1, viewModelTimerText);

                        // read viewModel != null ? viewModel.timerText.getValue() : null
                        viewModelTimerTextGetValue = (viewModelTimerText != null) ? viewModelTimerText.getValue() : null;
                }
                // muted in slot 2 follows the same pattern as speakerOn: a null value unboxes to
                // false and picks ic_mute, resolved through mboundView3's context.
                if ((dirtyFlags & 0xc4L) != 0) {

                        // read viewModel != null ? viewModel.muted : null
                        viewModelMuted = (viewModel != null) ? viewModel.getMuted() : null;
                        updateLiveDataRegistration(2, viewModelMuted);

                        // read viewModel != null ? viewModel.muted.getValue() : null
                        viewModelMutedGetValue = (viewModelMuted != null) ? viewModelMuted.getValue() : null;

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.muted.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMutedGetValue);
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.muted.getValue()) ? @drawable/ic_mute_checked : @drawable/ic_mute
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValueViewModelMuteIconCheckedViewModelMuteIcon = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValue) ? (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_mute_checked)) : (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_mute)));
                }
                // callerName in slot 3 feeds phoneText; it is not unboxed, so a null value reaches
                // setText directly.
                if ((dirtyFlags & 0xc8L) != 0) {

                        // read viewModel != null ? viewModel.callerName : null
                        viewModelCallerName = (viewModel != null) ? viewModel.getCallerName() : null;
                        updateLiveDataRegistration(3, viewModelCallerName);

                        // read viewModel != null ? viewModel.callerName.getValue() : null
                        viewModelCallerNameGetValue = (viewModelCallerName != null) ? viewModelCallerName.getValue() : null;
                }
                // tokenReady in slot 4 decides one visibility shared by answerIcon and hangUpIcon:
                // true gives VISIBLE, and false or null gives GONE.
                if ((dirtyFlags & 0xd0L) != 0) {

                        // read viewModel != null ? viewModel.tokenReady : null
                        viewModelTokenReady = (viewModel != null) ? viewModel.getTokenReady() : null;
                        updateLiveDataRegistration(4, viewModelTokenReady);

                        // read viewModel != null ? viewModel.tokenReady.getValue() : null
                        viewModelTokenReadyGetValue = (viewModelTokenReady != null) ? viewModelTokenReady.getValue() : null;

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tokenReady.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTokenReadyGetValue);
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tokenReady.getValue()) ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // connected in slot 5 sets the visibility of both toggle icons the same way, so
                // they stay hidden until the LiveData holds true.
                if ((dirtyFlags & 0xe0L) != 0) {

                        // read viewModel != null ? viewModel.connected : null
                        viewModelConnected = (viewModel != null) ? viewModel.getConnected() : null;
                        updateLiveDataRegistration(5, viewModelConnected);

                        // read viewModel != null ? viewModel.connected.getValue() : null
                        viewModelConnectedGetValue = (viewModelConnected != null) ? viewModelConnected.getValue() : null;

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connected.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectedGetValue);
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connected.getValue()) ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Apply phase: each view is written only when its property's mask is set, using the values
        // computed above.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.answerIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValueViewVISIBLEViewGONE);
            this.hangUpIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTokenReadyGetValueViewVISIBLEViewGONE);
        }
        // The listeners never change, so they are attached only on a full refresh and not when the
        // view model is swapped.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValueViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelConnectedGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelMutedGetValueViewModelMuteIconCheckedViewModelMuteIcon);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelSpeakerOnViewModelSpeakerIconCheckedViewModelSpeakerIcon);
        }
        // Text goes through TextViewBindingAdapter.setText, which leaves the view alone when the
        // new text equals the current text.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, viewModelCallerNameGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTimerTextGetValue);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each Callback in the constructor. mViewModel is read at tap
        // time, and a tap while no view model is set does nothing.
        switch(sourceId) {
            case 2: {
                com.zenrenia.quietlycall.ui.call.AnswerCallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleSpeaker();
                }
                break;
            }
            case 1: {
                com.zenrenia.quietlycall.ui.call.AnswerCallViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleMute();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.speakerOn
        flag 1 (0x2L): viewModel.timerText
        flag 2 (0x4L): viewModel.muted
        flag 3 (0x8L): viewModel.callerName
        flag 4 (0x10L): viewModel.tokenReady
        flag 5 (0x20L): viewModel.connected
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): tokenReady ? View.VISIBLE : View.GONE
        flag 9 (0x200L): tokenReady ? View.VISIBLE : View.GONE
        flag 10 (0x400L): speakerOn ? @drawable/ic_speaker_checked : @drawable/ic_speaker
        flag 11 (0x800L): speakerOn ? @drawable/ic_speaker_checked : @drawable/ic_speaker
        flag 12 (0x1000L): connected ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): connected ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): muted ? @drawable/ic_mute_checked : @drawable/ic_mute
        flag 15 (0x8000L): muted ? @drawable/ic_mute_checked : @drawable/ic_mute
    flag mapping end*/
}
