/*
 * Concrete binding for the mock_red_pack_activity layout. It finds sixteen views by id, passes
 * them in the parent's parameter order and binds no variables or observed data. The constructor
 * ends with invalidateAll, so a first pass is pending. executeBindings has no views to update and
 * only resets the single dirty bit, after which hasPendingBindings is false until invalidateAll
 * runs again.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

public class MockRedPackActivityBindingImpl extends MockRedPackActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 16 follow the layout order and differ from the parent's alphabetical
        // parameter order. Slot 0, the root, has no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.labelName, 4);
        sViewsWithIds.put(R.id.nameBg, 5);
        sViewsWithIds.put(R.id.etName, 6);
        sViewsWithIds.put(R.id.labelDesc, 7);
        sViewsWithIds.put(R.id.descBg, 8);
        sViewsWithIds.put(R.id.etDesc, 9);
        sViewsWithIds.put(R.id.labelMoney, 10);
        sViewsWithIds.put(R.id.moneyBg, 11);
        sViewsWithIds.put(R.id.etMoney, 12);
        sViewsWithIds.put(R.id.labelHead, 13);
        sViewsWithIds.put(R.id.headBg, 14);
        sViewsWithIds.put(R.id.iv, 15);
        sViewsWithIds.put(R.id.btnGenerate, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts at -1 so a pending bind is reported until invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    public MockRedPackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MockRedPackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings are reordered here: btnGenerate is slot 16 but the first view argument, and
        // etName is slot 6 but the fifth. No fields are observed.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.textview.RoundButton) bindings[16]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[11]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is stored; every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no slot ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock used by invalidateAll and hasPendingBindings keeps the
            // flag consistent across threads.
            mDirtyFlags = 0;
        }
    }
}
