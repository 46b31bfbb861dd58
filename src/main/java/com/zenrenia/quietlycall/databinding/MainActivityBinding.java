/*
 * Declares typed view handles and a main view model slot for the main_activity layout, plus static
 * factories that either inflate that layout or bind a view that is already inflated. The subclass
 * fills the view fields through the constructor and decides how setViewModel schedules a rebind.
 * Callers get instances only from bind or inflate, which go through the base class and cast its
 * result.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final AppCompatTextView tvContact;

  @NonNull
  public final AppCompatTextView tvDial;

  @NonNull
  public final AppCompatTextView tvMine;

  @NonNull
  public final AppCompatTextView tvRecord;

  @Bindable
  protected MainViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass will watch. The views
   * arrive already found, so each final field is assigned exactly once.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ConstraintLayout layoutBottom, AppCompatTextView tvContact,
      AppCompatTextView tvDial, AppCompatTextView tvMine, AppCompatTextView tvRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layoutBottom = layoutBottom;
    this.tvContact = tvContact;
    this.tvDial = tvDial;
    this.tvMine = tvMine;
    this.tvRecord = tvRecord;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return viewModel;
  }

  /**
   * For a view already inflated from main_activity. It uses the default component registered with
   * DataBindingUtil.
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to build for this view.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent is given, the parent supplies layout params for the root even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MainActivityBinding)inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not resolved against
   * any container.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MainActivityBinding)inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }
}
