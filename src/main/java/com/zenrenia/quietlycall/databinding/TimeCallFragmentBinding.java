/*
 * Declares the typed handle for the time_call_fragment layout: five public view fields set once in
 * the constructor, and a bindable viewModel that subclasses store through setViewModel. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.time_call_fragment, and fills in DataBindingUtil's default component when none is
 * passed. The cast to this type assumes the object built for that layout is a
 * TimeCallFragmentBinding. Callers get an instance from one of these factories, then set a view
 * model so the bound views can react to it.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.timecall.TimeCallViewModel;

public abstract class TimeCallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final AppCompatImageView topIcon;

  @NonNull
  public final RecyclerView callList;

  @NonNull
  public final View topBar;

  @NonNull
  public final RoundTextView addButton;

  /**
   * Read through getViewModel and by the concrete subclass when it evaluates bindings; it stays
   * null until setViewModel is called.
   */
  @Bindable
  protected TimeCallViewModel viewModel;

  protected TimeCallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView emptyIcon, AppCompatImageView topIcon, RecyclerView callList, View topBar,
      RoundTextView addButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.topIcon = topIcon;
    this.callList = callList;
    this.topBar = topBar;
    this.addButton = addButton;
  }

  public abstract void setViewModel(@Nullable TimeCallViewModel viewModel);

  @Nullable
  public TimeCallViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static TimeCallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimeCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimeCallFragmentBinding>inflateInternal(inflater, R.layout.time_call_fragment, null, false, component);
  }

  @NonNull
  public static TimeCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimeCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimeCallFragmentBinding>inflateInternal(inflater, R.layout.time_call_fragment, root, attachToRoot, component);
  }

  public static TimeCallFragmentBinding bind(@NonNull View view) {
    // The view must be the root of a time_call_fragment layout for the cast in the two-argument
    // bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeCallFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TimeCallFragmentBinding)bind(component, view, R.layout.time_call_fragment);
  }
}
