/*
 * Drives the main screen's four bottom tabs and the dial text from the view model. setViewModel
 * and the two LiveData listeners set bits in a shared dirty mask while holding the object lock,
 * then ask for a rebind. executeBindings takes and clears that mask, re-reads only the values
 * whose bits are set, and pushes icons, label colors and text to the views. Clicks on the four tab
 * labels arrive through Callback objects with source ids 1 to 4 and become setTabIndex calls with
 * indexes 0 to 3. The first pass after construction or invalidateAll also attaches the click
 * listeners.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

/**
 * Implementing Callback.Listener lets one method route every tab click by source id.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements com.zenrenia.quietlycall.generated.callback.Callback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without an expression are found by id and placed in slots 9 and 10, after the root
        // at 0 and the eight bound views at 1 to 8.
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.layoutBottom, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Tab icons are held only here because only this class writes drawables to them.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivDial;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivContact;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivRecord;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivMine;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener contactClickListener;
    @Nullable
    private final android.view.View.OnClickListener dialClickListener;
    @Nullable
    private final android.view.View.OnClickListener mineClickListener;
    @Nullable
    private final android.view.View.OnClickListener recordClickListener;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 11 slots: the root at 0, the views with expressions at 1 to 8, and the two id-only
        // views at 9 and 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are slot 0, which watches the dial text LiveData, and slot 1, which
        // watches the tab LiveData. These match the ids used in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivDial = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.ivDial.setTag(null);
        this.ivContact = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.ivContact.setTag(null);
        this.ivRecord = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.ivRecord.setTag(null);
        this.ivMine = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.ivMine.setTag(null);
        this.tvContact.setTag(null);
        this.tvDial.setTag(null);
        this.tvMine.setTag(null);
        this.tvRecord.setTag(null);
        setRootTag(root);
        // listeners
        contactClickListener = new com.zenrenia.quietlycall.generated.callback.Callback(this, 2);
        dialClickListener = new com.zenrenia.quietlycall.generated.callback.Callback(this, 1);
        mineClickListener = new com.zenrenia.quietlycall.generated.callback.Callback(this, 4);
        recordClickListener = new com.zenrenia.quietlycall.generated.callback.Callback(this, 3);
        // Runs last so the first pass sees every view and listener already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. It is part of the 0xd, 0xe and 0x8 tests in
                // executeBindings, so setting it alone redraws the text, the tabs and the
                // listeners.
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
        // 17 is the viewModel property id, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false and stores nothing.
        boolean variableSet = true;
        // 17: viewModel
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.main.MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch both LiveData objects again from the new view
            // model and move the observers onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the dial text and 1
        // for the tab index. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDialText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCheckedIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDialText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDialText, int fieldId) {
        // fieldId 0 means the whole value changed, which is how a LiveData update is reported.
        // Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheckedIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCheckedIndex, int fieldId) {
        // Same handling as the dial text, but it sets bit 0x2, so only the tab visuals are
        // recomputed.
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
        // Example: the tab LiveData changes from 0 to 2, so only 0x2 is set. The 0xd test fails
        // and the text is left alone. The 0xe test passes, so the value 2 selects the checked
        // record icon and colorPrimary for the record label, and the other three tabs get
        // unchecked icons and tabUncheckedTextColor.
        long dirtyFlags = 0;
        java.lang.String viewModelDialTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDialText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCheckedIndex = null;
        java.lang.Integer viewModelCheckedIndexGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue = 0;
        boolean viewModelCheckedIndexGetValue1 = false;
        boolean viewModelCheckedIndexGetValue2 = false;
        boolean viewModelCheckedIndexGetValue3 = false;
        boolean viewModelCheckedIndexGetValue5 = false;
        android.graphics.drawable.Drawable ivDialDrawable = null;
        android.graphics.drawable.Drawable ivContactDrawable = null;
        android.graphics.drawable.Drawable ivRecordDrawable = null;
        android.graphics.drawable.Drawable ivMineDrawable = null;
        int tvDialTextColor = 0;
        int tvContactTextColor = 0;
        int tvRecordTextColor = 0;
        int tvMineTextColor = 0;

        // Copies and resets the mask while holding the lock. A change that arrives during this
        // pass then sets a new bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one view model even if setViewModel runs at
        // the same time.
        com.zenrenia.quietlycall.ui.main.MainViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers three cases: the dial text changed, the view model was replaced, or a
            // full invalidate was requested.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.dialText
                    viewModelDialText = viewModel.getTitleData();
                }
                // Registers the current LiveData in slot 0 and replaces any earlier one. With a
                // null view model, null is passed, which drops the old observer. LiveData updates
                // reach this binding only while a lifecycle owner is set on it.
                updateLiveDataRegistration(0, viewModelDialText);


                if (viewModelDialText != null) {
                    // read viewModel.dialText.getValue()
                    viewModelDialTextGetValue = viewModelDialText.getValue();
                }
            }
            // 0xe covers three cases: the tab index changed, the view model was replaced, or a
            // full invalidate was requested.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.checkedIndex
                    viewModelCheckedIndex = viewModel.getTabData();
                }
                // Slot 1 is handled like slot 0: any earlier tab LiveData is replaced, and passing
                // null drops its observer.
                updateLiveDataRegistration(1, viewModelCheckedIndex);


                // safeUnbox turns a null Integer into 0, so with no view model or no value yet the
                // dial tab is drawn as checked.
                if (viewModelCheckedIndex != null) {
                    // read viewModel.checkedIndex.getValue()
                    viewModelCheckedIndexGetValue = viewModelCheckedIndex.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checkedIndex.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckedIndexGetValue);
                // read viewModel.checkedIndex.getValue() == 2
                viewModelCheckedIndexGetValue2 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue) == (2);
                // read viewModel.checkedIndex.getValue() == 3
                viewModelCheckedIndexGetValue3 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue) == (3);
                // read viewModel.checkedIndex.getValue() == 0
                viewModelCheckedIndexGetValue5 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue) == (0);
                // read viewModel.checkedIndex.getValue() == 1
                viewModelCheckedIndexGetValue1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelCheckedIndexGetValue) == (1);
            // The outcome of each of the four tests is also recorded in the local mask as one of a
            // pair of bits above 0x8. The view updates below use the booleans themselves.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelCheckedIndexGetValue2) {
                        dirtyFlags |= 0x22000L;
                }
                else {
                        dirtyFlags |= 0x11000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelCheckedIndexGetValue3) {
                        dirtyFlags |= 0x820L;
                }
                else {
                        dirtyFlags |= 0x410L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelCheckedIndexGetValue5) {
                        dirtyFlags |= 0x280L;
                }
                else {
                        dirtyFlags |= 0x140L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelCheckedIndexGetValue1) {
                        dirtyFlags |= 0x88000L;
                }
                else {
                        dirtyFlags |= 0x44000L;
                }
            }
                // read viewModel.checkedIndex.getValue() == 2 ? @color/colorPrimary : @color/tabUncheckedTextColor
                tvRecordTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tvRecord, viewModelCheckedIndexGetValue2 ? R.color.colorPrimary : R.color.tabUncheckedTextColor);
                // read viewModel.checkedIndex.getValue() == 2 ? @drawable/ic_tab_call_record_checked : @drawable/ic_tab_call_record_uncheck
                ivRecordDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivRecord.getContext(), viewModelCheckedIndexGetValue2 ? R.drawable.ic_tab_call_record_checked : R.drawable.ic_tab_call_record_uncheck);
                // read viewModel.checkedIndex.getValue() == 3 ? @drawable/ic_tab_mine_checked : @drawable/ic_tab_mine_uncheck
                ivMineDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMine.getContext(), viewModelCheckedIndexGetValue3 ? R.drawable.ic_tab_mine_checked : R.drawable.ic_tab_mine_uncheck);
                // read viewModel.checkedIndex.getValue() == 3 ? @color/colorPrimary : @color/tabUncheckedTextColor
                tvMineTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tvMine, viewModelCheckedIndexGetValue3 ? R.color.colorPrimary : R.color.tabUncheckedTextColor);
                // read viewModel.checkedIndex.getValue() == 0 ? @drawable/ic_tab_dail_checked : @drawable/ic_tab_dail_uncheck
                ivDialDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivDial.getContext(), viewModelCheckedIndexGetValue5 ? R.drawable.ic_tab_dail_checked : R.drawable.ic_tab_dail_uncheck);
                // read viewModel.checkedIndex.getValue() == 0 ? @color/colorPrimary : @color/tabUncheckedTextColor
                tvDialTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tvDial, viewModelCheckedIndexGetValue5 ? R.color.colorPrimary : R.color.tabUncheckedTextColor);
                // read viewModel.checkedIndex.getValue() == 1 ? @drawable/ic_tab_contact_checked : @drawable/ic_tab_contact_uncheck
                ivContactDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivContact.getContext(), viewModelCheckedIndexGetValue1 ? R.drawable.ic_tab_contact_checked : R.drawable.ic_tab_contact_uncheck);
                // read viewModel.checkedIndex.getValue() == 1 ? @color/colorPrimary : @color/tabUncheckedTextColor
                tvContactTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tvContact, viewModelCheckedIndexGetValue1 ? R.color.colorPrimary : R.color.tabUncheckedTextColor);
            }
        }
        // Icons and label colors are always pushed as a set. For indexes 0 to 3 exactly one tab
        // appears checked; any other value, such as 5, leaves all four unchecked.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivDial, ivDialDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivContact, ivContactDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivRecord, ivRecordDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMine, ivMineDrawable);
            this.tvContact.setTextColor(tvContactTextColor);
            this.tvDial.setTextColor(tvDialTextColor);
            this.tvMine.setTextColor(tvMineTextColor);
            this.tvRecord.setTextColor(tvRecordTextColor);
        }
        // Only a full invalidate sets 0x8, so listeners are attached on the first pass and after
        // invalidateAll, not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvContact.setOnClickListener(contactClickListener);
            this.tvDial.setOnClickListener(dialClickListener);
            this.tvMine.setOnClickListener(mineClickListener);
            this.tvRecord.setOnClickListener(recordClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null view model or a null LiveData value, null is passed and tvDial shows no
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDial, viewModelDialTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to that Callback in the constructor: 1 for the dial label, 2
        // for contact, 3 for record and 4 for mine.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.zenrenia.quietlycall.ui.main.MainViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives before any view model is set does nothing.
                if (viewModelJavaLangObjectNull) {




                    // The contact label selects tab index 1, which is one less than its source id.
                    viewModel.setTabIndex(1);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zenrenia.quietlycall.ui.main.MainViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The dial label selects tab index 0.
                    viewModel.setTabIndex(0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.zenrenia.quietlycall.ui.main.MainViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The mine label selects tab index 3.
                    viewModel.setTabIndex(3);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.zenrenia.quietlycall.ui.main.MainViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The record label selects tab index 2.
                    viewModel.setTabIndex(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dialText
        flag 1 (0x2L): viewModel.checkedIndex
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
