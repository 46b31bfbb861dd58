/*
 * Binds three strings onto a record_item row's text views, batching changes through a dirty-bit
 * mask. Each setter stores its value, sets its bit under the object lock and asks for a rebind.
 * executeBindings later takes and clears the mask, then writes only the texts whose own bit or the
 * full-rebind bit is set. The constructor finds the views with mapBindings, hands them to the base
 * class and starts with a full rebind, so every text is written on the first pass.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

/**
 * Shows the phone, sub-title and date strings of a record_item row. record is held for the
 * adapter only; no expression reads it. Dirty bits: 0x1 phone, 0x2 subTitle, 0x4 date, 0x8 full
 * rebind.
 */
public class RecordItemBindingImpl extends RecordItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are the tagged texts; ivState is found by id at slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivState, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecordItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count: slot 0 is the root layout, and slots 1 to 4 are the child views
        // the superclass call reads back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange can return false unconditionally.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views, leaving them unset once the
        // views are found.
        this.mboundView0.setTag(null);
        this.tvPhone.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the full-rebind bit 0x8 alone covers all three texts,
                // so pending single bits need not be kept.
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
        // A wrong object type for a known id fails at the cast with ClassCastException; an unknown
        // id changes nothing and returns false.
        boolean variableSet = true;
        // 13 record, 12 phone, 15 subTitle, 5 date.
        if (13 == variableId) {
            setRecord((galbedex.lib.entity.CallRecord) variable);
        }
        else if (12 == variableId) {
            setPhone((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setDate((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(@Nullable galbedex.lib.entity.CallRecord Record) {
        // Read by no expression, so setting it asks for no rebind.
        this.mRecord = Record;
    }
    @Override
    public void setPhone(@Nullable java.lang.String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to phone, so listeners for that property are
        // told.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a setter called during this pass
            // sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String phone = mPhone;
        java.lang.String subTitle = mSubTitle;
        java.lang.String date = mDate;

        // 0x9 is phone or full rebind. After only setDate the mask is 0x4, so 0x4 & 0x9 is 0 and
        // this text is left as it was, while 0x4 & 0xc writes the date.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phone);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, date);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): phone
        flag 1 (0x2L): subTitle
        flag 2 (0x4L): date
        flag 3 (0x8L): null
    flag mapping end*/
}
