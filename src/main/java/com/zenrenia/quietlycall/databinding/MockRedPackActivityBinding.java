/*
 * Holds typed references to the sixteen views of the mock_red_pack_activity layout, among them the
 * AppCompatEditText fields etName, etDesc and etMoney. It offers static ways to get a binding,
 * either by inflating that layout or by attaching to a view already inflated from it. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which pass this layout's resource id to the ViewDataBinding helpers. The class
 * is abstract, and its fields are set once by the protected constructor.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;

public abstract class MockRedPackActivityBinding extends ViewDataBinding {

    @NonNull
    public final RoundButton btnGenerate;
    @NonNull
    public final RoundTextView descBg;
    @NonNull
    public final AppCompatEditText etDesc;
    @NonNull
    public final AppCompatEditText etMoney;
    @NonNull
    public final AppCompatEditText etName;
    @NonNull
    public final RoundTextView headBg;
    @NonNull
    public final AppCompatImageView iv;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView labelDesc;
    @NonNull
    public final AppCompatTextView labelHead;
    @NonNull
    public final AppCompatTextView labelMoney;
    @NonNull
    public final AppCompatTextView labelName;
    @NonNull
    public final RoundTextView moneyBg;
    @NonNull
    public final RoundTextView nameBg;
    @NonNull
    public final View topView;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order, so a
     * subclass must pass each view in the matching position. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected MockRedPackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RoundButton btnGenerate, RoundTextView descBg, AppCompatEditText etDesc,
        AppCompatEditText etMoney, AppCompatEditText etName, RoundTextView headBg,
        AppCompatImageView iv, AppCompatImageView ivBack, AppCompatTextView labelDesc,
        AppCompatTextView labelHead, AppCompatTextView labelMoney, AppCompatTextView labelName,
        RoundTextView moneyBg, RoundTextView nameBg, View topView, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGenerate = btnGenerate;
        this.descBg = descBg;
        this.etDesc = etDesc;
        this.etMoney = etMoney;
        this.etName = etName;
        this.headBg = headBg;
        this.iv = iv;
        this.ivBack = ivBack;
        this.labelDesc = labelDesc;
        this.labelHead = labelHead;
        this.labelMoney = labelMoney;
        this.labelName = labelName;
        this.moneyBg = moneyBg;
        this.nameBg = nameBg;
        this.topView = topView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static MockRedPackActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MockRedPackActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MockRedPackActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding, typed to this class
        // through the type argument.
        return ViewDataBinding.<MockRedPackActivityBinding>inflateInternal(inflater, R.layout.mock_red_pack_activity, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MockRedPackActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<MockRedPackActivityBinding>inflateInternal(inflater, R.layout.mock_red_pack_activity, null, false, component);
    }

    public static MockRedPackActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MockRedPackActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from mock_red_pack_activity, the layout id passed
        // along with it.
        return (MockRedPackActivityBinding)bind(component, view, R.layout.mock_red_pack_activity);
    }
}
