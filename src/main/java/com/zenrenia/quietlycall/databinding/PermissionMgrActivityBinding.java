/*
 * Gives typed access to the close image, title text, top view and container of
 * permission_mgr_activity, with no bound values to set. The static factories inflate the layout or
 * wrap an inflated view. Each ends in ViewDataBinding with R.layout.permission_mgr_activity, using
 * the default binding component when none is passed.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

/**
 * Binding for the permission_mgr_activity layout. It has no variables; container holds the
 * permission list fragment.
 */
public abstract class PermissionMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Views arrive already found in the layout; _localFieldCount goes straight to ViewDataBinding.
   */
  protected PermissionMgrActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnClose, FrameLayout container, View topView,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.container = container;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached; the caller installs the returned root view itself.
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, null, false, component);
  }

  public static PermissionMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of a permission_mgr_activity layout.
    return (PermissionMgrActivityBinding)bind(component, view, R.layout.permission_mgr_activity);
  }
}
