/*
 * Declares typed, public handles to the eleven views of the mock_transfer_activity layout, along
 * with the static entry points that produce a binding for it. Each non-deprecated inflate or bind
 * overload supplies DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload.
 * That overload hands the layout id to ViewDataBinding, and the data-binding library builds the
 * concrete subclass. The subclass passes the resolved views to the protected constructor, which
 * stores each one once in a final field. No bindable variable is declared, so callers only read
 * views from it.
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

/**
 * Abstract because the concrete subclass does the view lookup and casting; the view fields are
 * fixed at construction and never reassigned.
 */
@SuppressWarnings("unchecked")
public abstract class MockTransferActivityBinding extends ViewDataBinding {

  @NonNull
  public final RoundButton btnGenerate;

  @NonNull
  public final AppCompatEditText etMoney;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView labelName;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final AppCompatTextView labelReceiveTime;

  @NonNull
  public final RoundTextView nameBg;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvReceiveTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoundTextView tvTransferTime;

  /**
   * Views arrive already resolved and cast by the subclass; _localFieldCount goes straight to
   * ViewDataBinding as the number of observable slots the subclass tracks.
   */
  protected MockTransferActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnGenerate, AppCompatEditText etMoney, AppCompatImageView ivBack, AppCompatTextView labelName,
      AppCompatTextView labelPhone, AppCompatTextView labelReceiveTime, RoundTextView nameBg, View topView,
      RoundTextView tvReceiveTime, AppCompatTextView tvTitle, RoundTextView tvTransferTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGenerate = btnGenerate;
    this.etMoney = etMoney;
    this.ivBack = ivBack;
    this.labelName = labelName;
    this.labelPhone = labelPhone;
    this.labelReceiveTime = labelReceiveTime;
    this.nameBg = nameBg;
    this.topView = topView;
    this.tvReceiveTime = tvReceiveTime;
    this.tvTitle = tvTitle;
    this.tvTransferTime = tvTransferTime;
  }

  public static MockTransferActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root, when given, supplies layout params to the inflated tree; attachToRoot decides whether
   * the tree is also added to it.
   */
  @NonNull
  public static MockTransferActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockTransferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate overloads pass R.layout.mock_transfer_activity to inflateInternal, so
   * every inflate path ends in one of these two calls.
   */
  @NonNull
  @Deprecated
  public static MockTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MockTransferActivityBinding>inflateInternal(inflater, R.layout.mock_transfer_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MockTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the tree comes back unattached, and the caller must place it, for
    // example with setContentView.
    return ViewDataBinding.<MockTransferActivityBinding>inflateInternal(inflater, R.layout.mock_transfer_activity, null, false, component);
  }

  @Deprecated
  public static MockTransferActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library resolving this layout id to a subclass of this type.
    return (MockTransferActivityBinding)bind(component, view, R.layout.mock_transfer_activity);
  }
}
