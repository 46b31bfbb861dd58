/*
 * Holds references to the six views of the call_task_item row layout: an icon, a spacer view, two
 * RoundTextView buttons and two text views. It declares no bindable variable, so callers fill
 * these views themselves. All the static inflate and bind factories resolve through
 * ViewDataBinding with the call_task_item layout id. The overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;

public abstract class CallTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final View space;

  @NonNull
  public final RoundTextView deleteButton;

  @NonNull
  public final RoundTextView modifyButton;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * View arguments come in a fixed order (icon, spacer, delete, modify, phone, time) and each is
   * assigned straight to its field, so callers must pass them in that order.
   */
  protected CallTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, View space, RoundTextView tvDelete,
      RoundTextView tvModify, AppCompatTextView tvPhone, AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iv;
    this.space = space;
    this.deleteButton = tvDelete;
    this.modifyButton = tvModify;
    this.phoneText = tvPhone;
    this.timeText = tvTime;
  }

  @NonNull
  public static CallTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated row; true also
    // adds the row to root.
    return ViewDataBinding.<CallTaskItemBinding>inflateInternal(inflater, R.layout.call_task_item, root, attachToRoot, component);
  }

  @NonNull
  public static CallTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallTaskItemBinding>inflateInternal(inflater, R.layout.call_task_item, null, false, component);
  }

  public static CallTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing call_task_item view instead of inflating one; the cast relies on the view
    // having come from that layout.
    return (CallTaskItemBinding)bind(component, view, R.layout.call_task_item);
  }
}
