/*
 * Keeps the mine fragment's views in step with a MineViewModel by observing four of its LiveData
 * values: remaining minutes, the charge flag from getHasValidDuration, the goods list from
 * getGoodsList and the pay flag from getHasPayMethod. A new view model or a LiveData change ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the object lock and recomputes only the outputs those bits reach. The pay area is visible
 * only when charge, pay and a non-empty goods list all hold, and the LinearLayout only when charge
 * holds.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

public class MineFragmentBindingImpl extends MineFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, for slots 5 to 14. Slots 0 to 4
        // have no entry here; they are the views whose tags the constructor resets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivHead, 5);
        sViewsWithIds.put(R.id.tvUsername, 6);
        sViewsWithIds.put(R.id.payDivider, 7);
        sViewsWithIds.put(R.id.tvAgreement, 8);
        sViewsWithIds.put(R.id.btnPay, 9);
        sViewsWithIds.put(R.id.adContainer, 10);
        sViewsWithIds.put(R.id.tvAnalogCall, 11);
        sViewsWithIds.put(R.id.tvAnalogSms, 12);
        sViewsWithIds.put(R.id.tvSettings, 13);
        sViewsWithIds.put(R.id.space, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * Bits 0x1 to 0x8 mark LiveData slots 0 to 3 as changed, 0x10 marks a new view model and 0x20
     * a full invalidation. Starting at -1 keeps hasPendingBindings true until the constructor's
     * invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 15 slots, one for each index 0 to 14 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the number of observed fields, matching the slots 0 to 3 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[10]
            , (cn.wandersnail.widget.textview.RoundButton) bindings[9]
            , (cn.wandersnail.widget.RoundImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Space) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[11]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[12]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The tags were only needed to find these views, so each is reset to null once the view is
        // held in a field.
        this.layoutPay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        // Ties this binding to the root view. invalidateAll then schedules the first full bind, so
        // the views are filled even before any view model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed with 0x20. Every mask tested in
                // executeBindings (0x31, 0x32, 0x34, 0x3e) contains 0x20, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is left, that is, between a change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted and routed to setViewModel. Any other id changes nothing
        // and returns false, so the caller can tell it was not handled here.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.mine.MineViewModel ViewModel) {
        // The reference is stored before bit 0x10 is set. Every output mask includes 0x10, so the
        // next pass re-reads all four LiveData from the new model and moves the observers onto
        // them.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument given to updateLiveDataRegistration in
        // executeBindings: 0 minutes, 1 charge, 2 goods, 3 pay. Returning true tells the base
        // class a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onRemainingMinutesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChargeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onGoodsChanged((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>>) object, fieldId);
            case 3 :
                return onCanPayChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onRemainingMinutesChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRemainingMinutes, int fieldId) {
        // Each handler sets its own bit (slot 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8), and only
        // for field id 0. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChargeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCharge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoodsChanged(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoods, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCanPayChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving mid-pass sets
        // mDirtyFlags again and causes another pass instead of being lost. Bits above 0x20 are
        // only ever set on this local copy, to record which branch each condition took.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrenia.quietlycall.ui.mine.MineViewModel viewModel = this.viewModel;
        // Defaults apply when a value is not recomputed: the pay area starts GONE and the
        // LinearLayout VISIBLE.
        int layoutPayVisibility = android.view.View.GONE;
        java.lang.String remainingMinutesText = null;
        boolean charge = false;
        int mboundView1Visibility = android.view.View.VISIBLE;
        androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.AppGoods>> viewModelGoods = null;
        java.util.List<galbedex.lib.entity.AppGoods> goods = null;
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 covers the minutes slot, a new view model and full invalidation. The text is
            // the LiveData value's string form followed by the fixed suffix; a value of 30 gives
            // "30" plus the suffix.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelRemainingMinutes = null;
                if (viewModel != null) {
                    // read viewModel.remainingMinutes
                    viewModelRemainingMinutes = viewModel.getRemainingMinutes();
                }
                // Registering before reading makes later changes to this LiveData reach
                // onRemainingMinutesChanged.
                updateLiveDataRegistration(0, viewModelRemainingMinutes);
                // read (viewModel.remainingMinutes.getValue().toString()) + ("分钟")
                remainingMinutesText = String.valueOf(viewModelRemainingMinutes != null ? viewModelRemainingMinutes.getValue() : null) + ("分钟");
            }
            // 0x3e is every input bit except minutes. Charge feeds both the LinearLayout and the
            // pay-area chain, so a change to charge, pay, goods or the view model, or a full
            // invalidation, recomputes it.
            if ((dirtyFlags & 0x3eL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCharge = null;
                if (viewModel != null) {
                    // read viewModel.charge
                    viewModelCharge = viewModel.getHasValidDuration();
                }
                updateLiveDataRegistration(1, viewModelCharge);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // counts as not charged.
                charge = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCharge != null ? viewModelCharge.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= charge ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x3eL) != 0) {
                    if (charge) {
                        // 0x8000 records that charge is true, the only case in which the pay flag
                        // is read below.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // The LinearLayout becomes GONE only when charge is false; otherwise it keeps the
                // VISIBLE default.
                if ((dirtyFlags & 0x32L) != 0 && !charge) {
                    mboundView1Visibility = android.view.View.GONE;
                }
            }
            // 0x34 covers goods, a new view model and invalidation. The list read here is what the
            // adapter receives at the end.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods = viewModel.getGoodsList();
                }
                updateLiveDataRegistration(2, viewModelGoods);
                if (viewModelGoods != null) {
                    goods = viewModelGoods.getValue();
                }
            }
        }
        boolean canPay = false;
        // The pay flag is read and observed only when charge is true, like a short-circuit and;
        // with charge false, canPay stays false.
        if ((dirtyFlags & 0x8000L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanPay = null;
            if (viewModel != null) {
                // read viewModel.canPay
                viewModelCanPay = viewModel.getHasPayMethod();
            }
            updateLiveDataRegistration(3, viewModelCanPay);
            canPay = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanPay != null ? viewModelCanPay.getValue() : null);
        }
        // Folding charge into canPay makes it mean charge and pay; 0x800 records the true branch.
        if ((dirtyFlags & 0x3eL) != 0) {
            if (!charge) {
                canPay = false;
            }
            if (canPay) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
        } else {
            canPay = false;
        }
        boolean hasGoods = false;
        // Goods are re-read here for the case where only charge or pay changed and the goods bit
        // is unset, so the chain sees the current list. hasGoods is only a null check.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                viewModelGoods = viewModel.getGoodsList();
            }
            updateLiveDataRegistration(2, viewModelGoods);
            if (viewModelGoods != null) {
                goods = viewModelGoods.getValue();
            }
            hasGoods = goods != null;
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            if (!canPay) {
                hasGoods = false;
            }
            if (hasGoods) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
        } else {
            hasGoods = false;
        }
        boolean goodsNotEmpty = false;
        // Emptiness is tested only after hasGoods proved the list non-null, so isEmpty is never
        // called on null.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                viewModelGoods = viewModel.getGoodsList();
            }
            updateLiveDataRegistration(2, viewModelGoods);
            if (viewModelGoods != null) {
                goods = viewModelGoods.getValue();
            }
            goodsNotEmpty = !(goods != null ? goods.isEmpty() : false);
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            // layoutPay shows only when charging, payment is possible and goods are present
            if (!hasGoods) {
                goodsNotEmpty = false;
            }
            // Trace: charge true, pay true and a goods list of 2 items give hasGoods true,
            // goodsNotEmpty true and VISIBLE. An empty list or either flag false leaves the pay
            // area GONE.
            dirtyFlags |= goodsNotEmpty ? 0x200L : 0x100L;
            if (goodsNotEmpty) {
                layoutPayVisibility = android.view.View.VISIBLE;
            }
        } else {
            layoutPayVisibility = android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            // Each view is written only when a bit it depends on is set, so a minutes change alone
            // (0x1) touches only the text.
            this.layoutPay.setVisibility(layoutPayVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView1.setVisibility(mboundView1Visibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, remainingMinutesText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // The goods list, which may be null, goes to MineFragment.updateAdapter together
                // with the RecyclerView.
                com.zenrenia.quietlycall.ui.mine.MineFragment.updateAdapter(this.recyclerView, goods);
        }
    }
}
