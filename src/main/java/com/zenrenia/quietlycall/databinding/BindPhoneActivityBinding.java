/*
 * Exposes the views of the bind_phone_activity layout as public fields, plus a view-model slot,
 * and offers static inflate and bind factories. Each factory passes the layout id to
 * ViewDataBinding, and the shorter overloads supply DataBindingUtil's default component. Because
 * the class is abstract, the object returned is a subclass that implements setViewModel.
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

import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.login.BindPhoneViewModel;

public abstract class BindPhoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton bindButton;

  @NonNull
  public final RoundTextView codeBackground;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RoundTextView phoneBackground;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected BindPhoneViewModel mViewModel;

  /**
   * The view arguments use different names than the fields; each one is stored in the field for
   * the same view, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected BindPhoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnBind, RoundTextView codeBg, AppCompatEditText etCode,
      AppCompatEditText etPhone, AppCompatImageView ivBack, RoundTextView phoneBg,
      View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindButton = btnBind;
    this.codeBackground = codeBg;
    this.codeInput = etCode;
    this.phoneInput = etPhone;
    this.backButton = ivBack;
    this.phoneBackground = phoneBg;
    this.topView = topView;
    this.titleText = tvTitle;
  }

  /**
   * Subclasses must store the value in mViewModel so that getViewModel returns it.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before any view model has been set.
   */
  @Nullable
  public BindPhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that has already been inflated; the cast in the component overload assumes the
   * view came from bind_phone_activity.
   */
  public static BindPhoneActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<BindPhoneActivityBinding>inflateInternal(inflater, R.layout.bind_phone_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving it to the caller to place the
    // returned root view.
    return ViewDataBinding.<BindPhoneActivityBinding>inflateInternal(inflater, R.layout.bind_phone_activity, null, false, component);
  }

  @Deprecated
  public static BindPhoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindPhoneActivityBinding)bind(component, view, R.layout.bind_phone_activity);
  }
}
