/*
 * Resolves the views of mock_transfer_activity into the slots its parent type expects and runs an
 * empty binding cycle. The static table gives each id-only view a fixed index from 1 to 11.
 * mapBindings walks the root and fills a 12-slot array, with slot 0 holding the root
 * ConstraintLayout. The private constructor then casts each slot into the matching superclass
 * field. With no variables or observed fields, the dirty flags only record a pending full
 * invalidation, which executeBindings clears.
 */
package com.zenrenia.quietlycall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public class MockTransferActivityBindingImpl extends MockTransferActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These indices must match the casts in the private constructor; for example,
        // R.id.btnGenerate maps to 11, and the constructor reads bindings[11] as the RoundButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.labelName, 4);
        sViewsWithIds.put(R.id.nameBg, 5);
        sViewsWithIds.put(R.id.etMoney, 6);
        sViewsWithIds.put(R.id.labelPhone, 7);
        sViewsWithIds.put(R.id.tvTransferTime, 8);
        sViewsWithIds.put(R.id.labelReceiveTime, 9);
        sViewsWithIds.put(R.id.tvReceiveTime, 10);
        sViewsWithIds.put(R.id.btnGenerate, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MockTransferActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 is the eleven indices above plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MockTransferActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than index order; zero local
        // fields are passed because nothing is observed.
        super(bindingComponent, root, 0
            , (cn.wandersnail.widget.textview.RoundButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[5]
            , (android.view.View) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so that a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout has.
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
        // The argument is ignored for every id, and no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate; clearing the flags makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
