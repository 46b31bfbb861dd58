/*
 * Binds the dial screen's views to a DialViewModel. Five LiveData values drive the call-button
 * text, the anonymous-button visibility, the title, which of two tip views shows, and the phone
 * number with its hint. Twelve key views and a delete view send clicks back as appendDigit or
 * deleteDigit calls. Each LiveData change, a new viewModel or a full invalidation sets a bit in
 * mDirtyFlags under the binding's lock. executeBindings takes and clears those bits, re-reads only
 * the affected LiveData and writes the results to the views. Until a viewModel is set, every value
 * reads as null or false and clicks do nothing.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

@SuppressWarnings("unchecked")
public class DialFragmentBindingImpl extends DialFragmentBinding implements com.zenrenia.quietlycall.generated.callback.Callback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 21 to 26 so that mapBindings can place views that are only
     * looked up by id. Views not listed here are placed through their tags, which the constructor
     * then clears with setTag(null).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg, 21);
        sViewsWithIds.put(R.id.layoutKeyboard, 22);
        sViewsWithIds.put(R.id.space, 23);
        sViewsWithIds.put(R.id.space1, 24);
        sViewsWithIds.put(R.id.space2, 25);
        sViewsWithIds.put(R.id.space3, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivKey6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvObviousTip;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvPhoneNum;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvPhoneHint;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivKeyStar;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivKeyHash;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivKey7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivKey9;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivKey4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Binding slots 0 to 26 are indexed by the numbers used in the private constructor's casts and
     * in sViewsWithIds, so 27 must cover the highest index.
     */
    public DialFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DialFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observation slots, matching the registration ids 0 to 4
        // used in executeBindings and onFieldChange. The casted slots must follow the parameter
        // order of DialFragmentBinding's constructor.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[21]
            , (cn.wandersnail.widget.textview.RoundButton) bindings[19]
            , (cn.wandersnail.widget.textview.RoundButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.Space) bindings[23]
            , (android.widget.Space) bindings[24]
            , (android.widget.Space) bindings[25]
            , (android.widget.Space) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Clears the tags that mapBindings used to find these views, so the tags do not stay on
        // the views.
        this.dialButton.setTag(null);
        this.dialAnonymousButton.setTag(null);
        this.deleteImage.setTag(null);
        this.key0Image.setTag(null);
        this.key1Image.setTag(null);
        this.key2Image.setTag(null);
        this.key3Image.setTag(null);
        this.key5Image.setTag(null);
        this.key8Image.setTag(null);
        // Slot 0 is the layout root, which the superclass does not receive as a named field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvTitle.setTag(null);
        this.ivKey6 = (androidx.appcompat.widget.AppCompatImageView) bindings[10];
        this.ivKey6.setTag(null);
        this.tvObviousTip = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.tvObviousTip.setTag(null);
        this.tvPhoneNum = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.tvPhoneNum.setTag(null);
        this.tvPhoneHint = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.tvPhoneHint.setTag(null);
        this.ivKeyStar = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.ivKeyStar.setTag(null);
        this.ivKeyHash = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.ivKeyHash.setTag(null);
        this.ivKey7 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.ivKey7.setTag(null);
        this.ivKey9 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.ivKey9.setTag(null);
        this.ivKey4 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.ivKey4.setTag(null);
        this.tipText.setTag(null);
        // Tags the root view with this binding, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 4);
        // The number in a listener field's name is not its source id: mCallback3 carries id 12,
        // which _internalCallbackOnClick turns into appendDigit("3"). Each Callback gets this
        // binding as its Listener.
        mCallback3 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 12);
        mCallback1 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 8);
        mCallback12 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 5);
        mCallback9 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 1);
        mCallback7 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 13);
        mCallback11 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 6);
        mCallback8 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 2);
        mCallback10 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 10);
        mCallback6 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 9);
        mCallback13 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 3);
        mCallback2 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 11);
        mCallback4 = new com.zenrenia.quietlycall.generated.callback.Callback(this, 7);
        // Runs last so that the first rebind sees every view and listener field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any finer bits are replaced. 0x40 is part of every mask in
        // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70 and the listener check), so one pass
        // recomputes everything.
        synchronized(this) {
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
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.dial.DialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.dial.DialViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id 17 as setVariable, so observers of this binding learn that the
        // viewModel property changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShowObviousTipChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onCallTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onCanAnonymityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onPhoneNumChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its own bit only when fieldId is 0, the whole-value change a LiveData
     * reports. Returning true is what lets the base class schedule a rebind. The other four
     * handlers follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onShowObviousTipChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowObviousTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCallTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCallText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCanAnonymityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanAnonymity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneNumChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNum, int fieldId) {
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
        // Copies and zeroes the bits under the lock, so a change that arrives while this pass runs
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block in this pass uses the same model even if setViewModel runs
        // meanwhile.
        com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowObviousTip = null;
        java.lang.Boolean viewModelShowObviousTipGetValue = null;
        boolean safeUnboxViewModelShowObviousTip = false;
        int viewModelShowObviousTipViewGONEViewVISIBLE = 0;
        int viewModelShowObviousTipViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCallText = null;
        java.lang.String viewModelCallTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanAnonymity = null;
        java.lang.Boolean viewModelCanAnonymityGetValue = null;
        boolean safeUnboxViewModelCanAnonymity = false;
        int viewModelCanAnonymityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNum = null;
        java.lang.String viewModelPhoneNumGetValue = null;
        boolean viewModelPhoneNumGetValueJavaLangObjectNull = false;
        boolean viewModelPhoneNumGetValueIsEmpty = false;
        boolean viewModelPhoneNumGetValueNullOrEmpty = false;
        int viewModelPhoneNumGetValueNullOrEmptyViewVISIBLEViewGONE = 0;

        // 0x7f is the OR of all seven named bits. If none is set, the evaluation phase is skipped
        // and only the bits already in dirtyFlags reach the apply checks below.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is bit 0x1 (tip LiveData), 0x20 (viewModel) and 0x40 (all). For example, a
            // change to the LiveData from getPeerNotInstalled sets 0x1 and enters here.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showObviousTip
                    viewModelShowObviousTip = viewModel.getPeerNotInstalled();
                }
                // Runs even when viewModelShowObviousTip is null, so a removed model also drops
                // the old observation in slot 0.
                updateLiveDataRegistration(0, viewModelShowObviousTip);

                if (viewModelShowObviousTip != null) {
                    // read viewModel.showObviousTip.getValue()
                    viewModelShowObviousTipGetValue = viewModelShowObviousTip.getValue();
                }

                // read safeUnbox(viewModel.showObviousTip.getValue())
                safeUnboxViewModelShowObviousTip = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowObviousTipGetValue);
                // The extra bits recorded here and in the later branches are set only on the local
                // copy; mDirtyFlags is not changed.
                if((dirtyFlags & 0x61L) != 0) {
                    if(safeUnboxViewModelShowObviousTip) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read safeUnbox(viewModel.showObviousTip.getValue()) ? View.GONE : View.VISIBLE
                viewModelShowObviousTipViewGONEViewVISIBLE = ((safeUnboxViewModelShowObviousTip) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.showObviousTip.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowObviousTipViewVISIBLEViewGONE = ((safeUnboxViewModelShowObviousTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null viewModel or null value leaves viewModelCallTextGetValue null, which the
            // apply phase passes to setText and so clears the button text.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.callText
                    viewModelCallText = viewModel.getCallButtonText();
                }
                updateLiveDataRegistration(1, viewModelCallText);

                if (viewModelCallText != null) {
                    // read viewModel.callText.getValue()
                    viewModelCallTextGetValue = viewModelCallText.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false, so with no model or no value the
            // anonymous button is GONE. Only an explicit true makes it VISIBLE.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.canAnonymity
                    viewModelCanAnonymity = viewModel.getAnonymityAllowed();
                }
                updateLiveDataRegistration(2, viewModelCanAnonymity);

                if (viewModelCanAnonymity != null) {
                    // read viewModel.canAnonymity.getValue()
                    viewModelCanAnonymityGetValue = viewModelCanAnonymity.getValue();
                }

                // read safeUnbox(viewModel.canAnonymity.getValue())
                safeUnboxViewModelCanAnonymity = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanAnonymityGetValue);
                if((dirtyFlags & 0x64L) != 0) {
                    if(safeUnboxViewModelCanAnonymity) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read safeUnbox(viewModel.canAnonymity.getValue()) ? View.VISIBLE : View.GONE
                viewModelCanAnonymityViewVISIBLEViewGONE = ((safeUnboxViewModelCanAnonymity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The title comes from getCallHintText and is observed in slot 3.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getCallHintText();
                }
                updateLiveDataRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // Besides reading the number, this block records whether it is null, so isEmpty is
            // only called on a non-null string.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneNum
                    viewModelPhoneNum = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(4, viewModelPhoneNum);

                if (viewModelPhoneNum != null) {
                    // read viewModel.phoneNum.getValue()
                    viewModelPhoneNumGetValue = viewModelPhoneNum.getValue();
                }

                // read viewModel.phoneNum.getValue() == null
                viewModelPhoneNumGetValueJavaLangObjectNull = (viewModelPhoneNumGetValue) == (null);
                // Bit 0x1000 marks a null number and 0x800 a non-null one. Only 0x800 is tested
                // below, to decide whether isEmpty may run.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelPhoneNumGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }

        // For a value of "", 0x800 is set and isEmpty gives true. For null, this block is skipped
        // and isEmpty stays false, but the null test below already yields true.
        if ((dirtyFlags & 0x800L) != 0) {

            if (viewModelPhoneNumGetValue != null) {
                // read viewModel.phoneNum.getValue().isEmpty()
                viewModelPhoneNumGetValueIsEmpty = viewModelPhoneNumGetValue.isEmpty();
            }
        }

        // Null or empty both count as empty. For "" or null the hint is VISIBLE; for "123" it is
        // GONE.
        if ((dirtyFlags & 0x70L) != 0) {

            // read viewModel.phoneNum.getValue() == null ? true : viewModel.phoneNum.getValue().isEmpty()
            viewModelPhoneNumGetValueNullOrEmpty = ((viewModelPhoneNumGetValueJavaLangObjectNull) ? (true) : (viewModelPhoneNumGetValueIsEmpty));
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelPhoneNumGetValueNullOrEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // the hint is shown while no number has been entered
            viewModelPhoneNumGetValueNullOrEmptyViewVISIBLEViewGONE = ((viewModelPhoneNumGetValueNullOrEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The apply phase reuses the same masks as the evaluation phase, so a view is touched only
        // when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialButton, viewModelCallTextGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.dialAnonymousButton.setVisibility(viewModelCanAnonymityViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full invalidation, normally once after construction. A
        // later setViewModel does not need this, because each click reads the current viewModel.
        if ((dirtyFlags & 0x40L) != 0) {
            this.deleteImage.setOnClickListener(mCallback7);
            this.key0Image.setOnClickListener(mCallback9);
            this.key1Image.setOnClickListener(mCallback2);
            this.key2Image.setOnClickListener(mCallback10);
            this.key3Image.setOnClickListener(mCallback3);
            this.key5Image.setOnClickListener(mCallback4);
            this.key8Image.setOnClickListener(mCallback5);
            this.ivKey6.setOnClickListener(mCallback6);
            this.ivKeyStar.setOnClickListener(mCallback8);
            this.ivKeyHash.setOnClickListener(mCallback13);
            this.ivKey7.setOnClickListener(mCallback12);
            this.ivKey9.setOnClickListener(mCallback11);
            this.ivKey4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
        // Both views use one flag in opposite ways: true shows tvObviousTip and hides tipText. A
        // null or false value shows tipText only.
        if ((dirtyFlags & 0x61L) != 0) {
            this.tvObviousTip.setVisibility(viewModelShowObviousTipViewVISIBLEViewGONE);
            this.tipText.setVisibility(viewModelShowObviousTipViewGONEViewVISIBLE);
        }
        // The number text and the hint visibility both come from the same getValue() result, so
        // they always agree within one pass.
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNum, viewModelPhoneNumGetValue);
            this.tvPhoneHint.setVisibility(viewModelPhoneNumGetValueNullOrEmptyViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                // Despite its name, this boolean is true when viewModel is present. With no model
                // the click is ignored.
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("0");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("*");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("#");
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("8");
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("7");
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("9");
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("5");
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("4");
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("6");
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("2");
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("1");
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.appendDigit("3");
                }
                break;
            }
            // Id 13 belongs to deleteImage through mCallback7 and calls deleteDigit instead of
            // appending.
            case 13: {
                // localize variables for thread safety
                com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.deleteDigit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showObviousTip
        flag 1 (0x2L): viewModel.callText
        flag 2 (0x4L): viewModel.canAnonymity
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.phoneNum
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all bindings
    flag mapping end*/
}
