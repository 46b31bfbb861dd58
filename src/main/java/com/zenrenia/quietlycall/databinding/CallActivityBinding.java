/*
 * Declares the typed binding for the call_activity layout: four views exposed as final fields, the
 * bindable view model that the concrete subclass stores, and static inflate and bind factories.
 * Each factory ends in ViewDataBinding.inflateInternal or bind with R.layout.call_activity. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.call.CallViewModel;

public abstract class CallActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView hangUpButton;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final Guideline guideline;

  @Bindable
  protected CallViewModel viewModel;

  /**
   * The views arrive in the order the subclass takes them from its bindings array;
   * _localFieldCount is the number of LiveData slots the subclass observes.
   */
  protected CallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHangUp, AppCompatTextView tvPhone, AppCompatTextView tvTime,
      Guideline verticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hangUpButton = ivHangUp;
    this.phoneText = tvPhone;
    this.durationText = tvTime;
    this.guideline = verticalGuideline;
  }

  /**
   * Implementations store the value in viewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable CallViewModel viewModel);

  @Nullable
  public CallViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<CallActivityBinding>inflateInternal(inflater, R.layout.call_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallActivityBinding>inflateInternal(inflater, R.layout.call_activity, null, false, component);
  }

  public static CallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from call_activity and casts the result to this type.
    return (CallActivityBinding)bind(component, view, R.layout.call_activity);
  }
}
