/*
 * Holds typed references to seven views of the mock_ling_qian_activity layout. It offers static
 * ways to get a binding for that layout, either by inflating it or by attaching to an already
 * inflated view. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones, which take an explicit component and call the ViewDataBinding helpers with this
 * layout's resource id. The class is abstract, and its fields are set once through the protected
 * constructor by a subclass.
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

public abstract class MockLingQianActivityBinding extends ViewDataBinding {

    @NonNull
    public final RoundButton btnGenerate;
    @NonNull
    public final AppCompatEditText etMoney;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatTextView labelName;
    @NonNull
    public final RoundTextView nameBg;
    @NonNull
    public final View topView;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and gives the number of observed fields
     * the subclass tracks. Each view argument is stored as-is into its final field, in the
     * alphabetical order of the field names.
     */
    protected MockLingQianActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RoundButton btnGenerate, AppCompatEditText etMoney, AppCompatImageView ivBack,
        AppCompatTextView labelName, RoundTextView nameBg, View topView, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGenerate = btnGenerate;
        this.etMoney = etMoney;
        this.ivBack = ivBack;
        this.labelName = labelName;
        this.nameBg = nameBg;
        this.topView = topView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static MockLingQianActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no layout parameters from a container
        // are applied. Use the three-argument form to inflate against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MockLingQianActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MockLingQianActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MockLingQianActivityBinding>inflateInternal(inflater, R.layout.mock_ling_qian_activity, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MockLingQianActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<MockLingQianActivityBinding>inflateInternal(inflater, R.layout.mock_ling_qian_activity, null, false, component);
    }

    public static MockLingQianActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MockLingQianActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from mock_ling_qian_activity, the
        // layout id passed along with it.
        return (MockLingQianActivityBinding)bind(component, view, R.layout.mock_ling_qian_activity);
    }
}
