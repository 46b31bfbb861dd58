/*
 * Defines a typed holder for the five views of the show_ling_qian_activity layout, filled by a
 * subclass constructor, with no bindable variable. The short bind and inflate forms supply
 * DataBindingUtil's default component and forward to the deprecated forms. Those forms call
 * ViewDataBinding's library helpers with R.layout.show_ling_qian_activity.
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

public abstract class ShowLingQianActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLingQian;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvSymbol;

  /**
   * The label view arrives as parameter tv and is stored in tvLabel; the other views go to fields
   * of their own names.
   */
  protected ShowLingQianActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivLingQian, AppCompatTextView tv,
      AppCompatTextView tvMoney, AppCompatTextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLingQian = ivLingQian;
    this.tvLabel = tv;
    this.tvMoney = tvMoney;
    this.tvSymbol = tvSymbol;
  }

  /**
   * Wraps a view already inflated from show_ling_qian_activity, using the default component.
   */
  @NonNull
  public static ShowLingQianActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowLingQianActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater unchanged, along with the fixed layout id.
    return ViewDataBinding.<ShowLingQianActivityBinding>inflateInternal(inflater, R.layout.show_ling_qian_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ShowLingQianActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowLingQianActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowLingQianActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ShowLingQianActivityBinding>inflateInternal(inflater, R.layout.show_ling_qian_activity, null, false, component);
  }

  @Deprecated
  public static ShowLingQianActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to a subclass of this type.
    return (ShowLingQianActivityBinding)bind(component, view, R.layout.show_ling_qian_activity);
  }
}
