/*
 * Holds the four views of record_item and four bindable values: a CallRecord plus the phone, date
 * and sub-title strings. A subclass must supply the setters, and each getter returns what the last
 * setter stored. Static factories inflate record_item or wrap an inflated view. Each ends in
 * ViewDataBinding with R.layout.record_item, using the default binding component when none is
 * given.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

/**
 * Binding for a record_item row: the CallRecord shown and the phone, date and sub-title texts the
 * adapter works out for it. stateImage is ivState, set by the adapter itself.
 */
public abstract class RecordItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView stateImage;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTime;

  @Bindable
  protected galbedex.lib.entity.CallRecord mRecord;

  @Bindable
  protected String mPhone;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mSubTitle;

  /**
   * Views arrive already found in the inflated layout; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected RecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivState, AppCompatTextView tvPhone, AppCompatTextView tvSubTitle,
      AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateImage = ivState;
    this.tvPhone = tvPhone;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
  }

  /**
   * Declared abstract, so storing the value and scheduling a rebind are left to the subclass.
   */
  public abstract void setRecord(@Nullable galbedex.lib.entity.CallRecord record);

  @Nullable
  public galbedex.lib.entity.CallRecord getRecord() {
    // Null until setRecord is called with a value, and null again after it is called with null.
    return mRecord;
  }

  public abstract void setPhone(@Nullable String phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setSubTitle(@Nullable String subTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates record_item under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<RecordItemBinding>inflateInternal(inflater, R.layout.record_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is attached to nothing and its layout params are not taken
    // from a container.
    return ViewDataBinding.<RecordItemBinding>inflateInternal(inflater, R.layout.record_item, null, false, component);
  }

  public static RecordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of a record_item layout.
    return (RecordItemBinding)bind(component, view, R.layout.record_item);
  }
}
