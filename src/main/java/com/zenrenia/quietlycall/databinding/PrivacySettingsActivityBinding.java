/*
 * Abstract data-binding class for the privacy_settings_activity layout. It exposes the back icon,
 * the personal-ads icon and text, two tip texts, the title, the top view and a FrameLayout
 * container, plus a bindable PrivacySettingsViewModel. The static inflate and bind methods only
 * pass the layout id to ViewDataBinding, which creates the concrete binding. Overloads with no
 * component use DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.settings.PrivacySettingsViewModel;

public abstract class PrivacySettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView adTipText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView personalAdsIcon;

  @NonNull
  public final AppCompatTextView permissionTipText;

  @NonNull
  public final AppCompatTextView personalAdsText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View topView;

  /**
   * Written only through setViewModel; getViewModel returns null until a model has been set.
   */
  @Bindable
  protected PrivacySettingsViewModel viewModel;

  /**
   * Parameters come in a different order from the fields, and two have different names: ivBack
   * fills backButton and ivPersonalAds fills personalAdsIcon. Any caller must follow this
   * parameter order exactly, or views end up in the wrong fields.
   */
  protected PrivacySettingsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, AppCompatImageView ivBack,
      AppCompatImageView ivPersonalAds, View topView, AppCompatTextView adTipText,
      AppCompatTextView permissionTipText, AppCompatTextView personalAdsText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTipText = adTipText;
    this.container = container;
    this.backButton = ivBack;
    this.personalAdsIcon = ivPersonalAds;
    this.permissionTipText = permissionTipText;
    this.personalAdsText = personalAdsText;
    this.topView = topView;
    this.titleText = titleText;
  }

  /**
   * The concrete subclass stores the model and rebinds the views that depend on it.
   */
  public abstract void setViewModel(@Nullable PrivacySettingsViewModel viewModel);

  @Nullable
  public PrivacySettingsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for that
    // layout id; root and attachToRoot are passed through unchanged.
    return ViewDataBinding.<PrivacySettingsActivityBinding>inflateInternal(inflater, R.layout.privacy_settings_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivacySettingsActivityBinding>inflateInternal(inflater, R.layout.privacy_settings_activity, null, false, component);
  }

  public static PrivacySettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacySettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping privacy_settings_activity to a subclass of this type.
    return (PrivacySettingsActivityBinding)bind(component, view, R.layout.privacy_settings_activity);
  }
}
