/*
 * Holds the four text views of goods_item and four bindable values: one goods entity and three
 * description strings. A subclass supplies the setters, and each getter returns what the last
 * setter call stored. The static factories either inflate goods_item fresh or wrap a view already
 * inflated from it. Every path ends in ViewDataBinding with R.layout.goods_item and a binding
 * component, using the default one when none is given.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

/**
 * Binding for a goods_item card: the AppGoods shown and the description texts the adapter sets
 * by position.
 */
public abstract class GoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDurationDesc;

  @NonNull
  public final AppCompatTextView tvGiveDesc;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * The subclass reads this during a rebind to pick the background and the price text; null is
   * allowed and shows as unchecked with no price text.
   */
  @Bindable
  protected galbedex.lib.entity.AppGoods mGoods;

  @Bindable
  protected String mAnonymousDesc;

  @Bindable
  protected String mDurationDesc;

  @Bindable
  protected String mGiveDesc;

  /**
   * Takes views already found in the inflated layout; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected GoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDesc, AppCompatTextView tvDurationDesc, AppCompatTextView tvGiveDesc,
      AppCompatTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvDurationDesc = tvDurationDesc;
    this.tvGiveDesc = tvGiveDesc;
    this.tvPrice = tvPrice;
  }

  public abstract void setGoods(@Nullable galbedex.lib.entity.AppGoods goods);

  @Nullable
  public galbedex.lib.entity.AppGoods getGoods() {
    return mGoods;
  }

  public abstract void setAnonymousDesc(@Nullable String anonymousDesc);

  @Nullable
  public String getAnonymousDesc() {
    return mAnonymousDesc;
  }

  public abstract void setDurationDesc(@Nullable String durationDesc);

  @Nullable
  public String getDurationDesc() {
    return mDurationDesc;
  }

  public abstract void setGiveDesc(@Nullable String giveDesc);

  @Nullable
  public String getGiveDesc() {
    return mGiveDesc;
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GoodsItemBinding>inflateInternal(inflater, R.layout.goods_item, root, attachToRoot, component);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is attached to nothing, and the
    // caller must add it, for example as a list item view.
    return ViewDataBinding.<GoodsItemBinding>inflateInternal(inflater, R.layout.goods_item, null, false, component);
  }

  public static GoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a goods_item layout.
    return (GoodsItemBinding)bind(component, view, R.layout.goods_item);
  }
}
