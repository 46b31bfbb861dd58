/*
 * Exposes the views of the reset-password layout as typed fields and gives static entry points
 * that inflate or bind that layout, while the concrete subclass does the actual value binding.
 * Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.reset_password_activity, so the layout choice lives in one place. The view model sits
 * in a protected field that the subclass reads when it rebinds; callers set it through
 * setViewModel and read it back with getViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.login.ResetPasswordViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class ResetPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView codeBg;

  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final AppCompatEditText passwordEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final RoundTextView passwordBg;

  @NonNull
  public final RoundTextView phoneBg;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Set by the subclass's setViewModel; getViewModel returns it as is, so it stays null until a
   * model is set.
   */
  @Bindable
  protected ResetPasswordViewModel viewModel;

  /**
   * Views arrive already resolved by the subclass in this fixed order; _localFieldCount is the
   * number of observable slots the base class tracks, which the subclass passes as 4.
   */
  protected ResetPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView codeBg, AppCompatEditText etCode, AppCompatEditText etPassword,
      AppCompatEditText etPhone, AppCompatImageView ivBack, RoundTextView passwordBg,
      RoundTextView phoneBg, View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeBg = codeBg;
    this.codeEdit = etCode;
    this.passwordEdit = etPassword;
    this.phoneEdit = etPhone;
    this.backImage = ivBack;
    this.passwordBg = passwordBg;
    this.phoneBg = phoneBg;
    this.topView = topView;
    this.titleView = tvTitle;
  }

  /**
   * The implementation stores the model, marks a dirty bit and schedules a rebind rather than
   * updating views at once.
   */
  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

  @Nullable
  public ResetPasswordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the returned root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ResetPasswordActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, null, false, component);
  }

  @Deprecated
  public static ResetPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResetPasswordActivityBinding)bind(component, view, R.layout.reset_password_activity);
  }
}
