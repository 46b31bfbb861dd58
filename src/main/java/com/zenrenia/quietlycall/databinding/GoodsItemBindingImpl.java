/*
 * Keeps a goods_item card in step with its four values through a bit mask of pending changes. Each
 * setter stores its value, ORs its bit into mDirtyFlags under the lock, notifies listeners and
 * asks for a rebind. executeBindings later takes and clears the mask in one step and touches only
 * the views whose bits, or the full-rebind bit, are set. The constructor finds the five tagged
 * views, clears their tags and invalidates everything, so the first pass fills every view. Nothing
 * observable is watched, so view changes come from setter calls or invalidateAll.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

/**
 * Shows a goods_item card: the three description texts, and the checked or normal background by
 * goods.checked, and goods.price. Dirty bits: 0x1 goods,
 * 0x2 anonymousDesc, 0x4 durationDesc, 0x8 giveDesc, 0x10 full rebind.
 */
public class GoodsItemBindingImpl extends GoodsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot (0 to 4) is tagged, so no view is found by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a five-slot array with the tagged
        // views, with the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 since nothing is observed; slots 3, 1, 2 and 4 go to tvDesc,
        // tvDurationDesc, tvGiveDesc and tvPrice in the parent's argument order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags only served mapBindings to locate the views, so they are cleared once the views
        // are held.
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvDurationDesc.setTag(null);
        this.tvGiveDesc.setTag(null);
        this.tvPrice.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x10 alone passes every mask tested in
                // executeBindings (0x11, 0x12, 0x14, 0x18), so other bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the constructor
            // leaves 0x10 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids are the same numbers the setters pass to notifyPropertyChanged; an unknown id
        // returns false and changes nothing, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        // 8 goods, 1 anonymousDesc, 6 durationDesc, 7 giveDesc.
        if (8 == variableId) {
            setGoods((galbedex.lib.entity.AppGoods) variable);
        }
        else if (1 == variableId) {
            setAnonymousDesc((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setDurationDesc((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setGiveDesc((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable galbedex.lib.entity.AppGoods Goods) {
        // Example: calling setGoods and then setGiveDesc before the rebind runs leaves 0x1 | 0x8 =
        // 0x9, so the pass sets the background, price and give text and skips tvDesc and
        // tvDurationDesc.
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // Several setter calls made before the scheduled pass share one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setAnonymousDesc(@Nullable java.lang.String AnonymousDesc) {
        this.mAnonymousDesc = AnonymousDesc;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setDurationDesc(@Nullable java.lang.String DurationDesc) {
        this.mDurationDesc = DurationDesc;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setGiveDesc(@Nullable java.lang.String GiveDesc) {
        this.mGiveDesc = GiveDesc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered for observation, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called while views are updated
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once so every view in this pass uses the same values.
        galbedex.lib.entity.AppGoods goods = mGoods;
        java.lang.String anonymousDesc = mAnonymousDesc;
        java.lang.String durationDesc = mDurationDesc;
        java.lang.String giveDesc = mGiveDesc;
        boolean goodsChecked = false;
        java.lang.String goodsPrice = null;
        android.graphics.drawable.Drawable goodsCheckedGoodsItemCheckedGoodsItemNormal = null;

        // goods.checked is a plain field, so the background is reread only when goods is set again
        // (the adapter sets it on every bind). A null goods counts as unchecked.
        if ((dirtyFlags & 0x11L) != 0) {

                if (goods != null) {
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                    // read goods.price
                    goodsPrice = goods.getPrice();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(goodsChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read goods.checked ? @drawable/goods_item_checked : @drawable/goods_item_normal
                goodsCheckedGoodsItemCheckedGoodsItemNormal = ((goodsChecked) ? (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.goods_item_checked)) : (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.goods_item_normal)));
        }
        // Background and price depend on goods or a full rebind: a goods with checked true gets
        // goods_item_checked, while a null goods leaves goodsChecked false, giving
        // goods_item_normal and a null price text.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, goodsCheckedGoodsItemCheckedGoodsItemNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, goodsPrice);
        }
        // tvDesc shows anonymousDesc and is redrawn for bit 0x2 or a full rebind; the 0x14 and
        // 0x18 tests below do the same for durationDesc and giveDesc.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, anonymousDesc);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDurationDesc, durationDesc);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiveDesc, giveDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): anonymousDesc
        flag 2 (0x4L): durationDesc
        flag 3 (0x8L): giveDesc
        flag 4 (0x10L): null
        flag 5 (0x20L): goods.checked ? @drawable/goods_item_checked : @drawable/goods_item_normal
        flag 6 (0x40L): goods.checked ? @drawable/goods_item_checked : @drawable/goods_item_normal
    flag mapping end*/
}
