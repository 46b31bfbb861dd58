/*
 * Builds the concrete binding for free_mine_fragment. A static table maps each view id to a slot
 * in a 17-entry array, mapBindings fills that array from the inflated tree, and the constructor
 * casts each slot into the matching view field of the parent class. The layout has no variables
 * and no observed fields, so a binding pass only clears the dirty flags. Construction tags the
 * root with this binding and calls invalidateAll, which schedules one such pass.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

@SuppressWarnings("unchecked")
public class FreeMineFragmentBindingImpl extends FreeMineFragmentBinding {

    /**
     * No included layouts are bound, so mapBindings gets null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids below take slots 1 to 16, and slot 0 holds the root, which is why 17 slots are
        // requested. Changing a number here means changing the matching array index in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivHead, 3);
        sViewsWithIds.put(R.id.tvUsername, 4);
        sViewsWithIds.put(R.id.contentBg, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.itemMockCall, 7);
        sViewsWithIds.put(R.id.itemFeedback, 8);
        sViewsWithIds.put(R.id.itemAgreement, 9);
        sViewsWithIds.put(R.id.itemPolicy, 10);
        sViewsWithIds.put(R.id.itemPersonalInfo, 11);
        sViewsWithIds.put(R.id.itemSdkList, 12);
        sViewsWithIds.put(R.id.itemPermissionMgr, 13);
        sViewsWithIds.put(R.id.itemCancelAccount, 14);
        sViewsWithIds.put(R.id.btnLogout, 15);
        sViewsWithIds.put(R.id.tvIcp, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FreeMineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array with each found view at
        // the slot its id maps to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FreeMineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells the superclass there is nothing to observe. Each array
        // index must match the slot given to that id in the static table; for example, btnLogout
        // is slot 15.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.textview.RoundButton) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (cn.wandersnail.widget.RoundImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the plain tag removes the layout marker mapBindings read. setRootTag then
        // stores this binding under a separate keyed tag, so later binding lookups on the root
        // return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines. It replaces the all-ones starting
                // value, because field initializers run right after the super call, before this
                // constructor's call to invalidateAll. Any nonzero value keeps hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can ever report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only resets the flags, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
