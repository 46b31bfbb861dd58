/*
 * Defines a typed holder for the six views of the show_call_activity layout, filled by a subclass
 * constructor, with no bindable variable. The short bind and inflate forms supply
 * DataBindingUtil's default component and forward to the deprecated forms. Those forms call
 * ViewDataBinding's library helpers with R.layout.show_call_activity.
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

import com.zenrenia.quietlycall.R;

public abstract class ShowCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAnswer;

  @NonNull
  public final AppCompatImageView ivHangUp;

  @NonNull
  public final AppCompatImageView ivHeadMask;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Stores each located view unchanged; the subclass passes them in parameter order from its slot
   * array.
   */
  protected ShowCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAnswer, AppCompatImageView ivHangUp, AppCompatImageView ivHeadMask,
      AppCompatTextView tvName, AppCompatTextView tvPhone, AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnswer = ivAnswer;
    this.ivHangUp = ivHangUp;
    this.ivHeadMask = ivHeadMask;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
  }

  /**
   * Wraps a view already inflated from show_call_activity, using the default component.
   */
  @NonNull
  public static ShowCallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater unchanged, along with the fixed layout id.
    return ViewDataBinding.<ShowCallActivityBinding>inflateInternal(inflater, R.layout.show_call_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ShowCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ShowCallActivityBinding>inflateInternal(inflater, R.layout.show_call_activity, null, false, component);
  }

  @Deprecated
  public static ShowCallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to a subclass of this type.
    return (ShowCallActivityBinding)bind(component, view, R.layout.show_call_activity);
  }
}
