/*
 * Defines a typed holder for the views of the settings_activity layout. It keeps one final view
 * field per view, which a subclass constructor fills, and a bindable SettingsViewModel that the
 * subclass pushes into those views. Every bind and inflate overload ends in a ViewDataBinding
 * helper with R.layout.settings_activity. The short forms supply DataBindingUtil's default
 * component and forward to the deprecated forms that take a component explicitly. A caller first
 * obtains an instance here, then hands it a model through setViewModel.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.settings.SettingsViewModel;

public abstract class SettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnLogout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout itemAgreement;

  @NonNull
  public final ConstraintLayout itemCancelAccount;

  @NonNull
  public final ConstraintLayout itemCheckUpdate;

  @NonNull
  public final ConstraintLayout itemContact;

  @NonNull
  public final ConstraintLayout itemFeedback;

  @NonNull
  public final ConstraintLayout itemOnlineService;

  @NonNull
  public final ConstraintLayout itemPersonalInfo;

  @NonNull
  public final ConstraintLayout itemPolicy;

  @NonNull
  public final ConstraintLayout itemPrivacySettings;

  @NonNull
  public final ConstraintLayout itemRefund;

  @NonNull
  public final ConstraintLayout itemSdkList;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvIcp;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stored here so getViewModel can return it; only a subclass's setViewModel writes it and then
   * schedules a rebind.
   */
  @Bindable
  protected SettingsViewModel viewModel;

  /**
   * Each view argument is stored unchanged in its final field. _localFieldCount tells the base
   * class how many observable slots the subclass will register, and the subclass passes views it
   * has already located in the inflated tree.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnLogout, LinearLayout content, ConstraintLayout itemAgreement,
      ConstraintLayout itemCancelAccount, ConstraintLayout itemCheckUpdate,
      ConstraintLayout itemContact, ConstraintLayout itemFeedback,
      ConstraintLayout itemOnlineService, ConstraintLayout itemPersonalInfo,
      ConstraintLayout itemPolicy, ConstraintLayout itemPrivacySettings,
      ConstraintLayout itemRefund, ConstraintLayout itemSdkList, AppCompatImageView ivBack,
      View topView, AppCompatTextView tvIcp, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.content = content;
    this.itemAgreement = itemAgreement;
    this.itemCancelAccount = itemCancelAccount;
    this.itemCheckUpdate = itemCheckUpdate;
    this.itemContact = itemContact;
    this.itemFeedback = itemFeedback;
    this.itemOnlineService = itemOnlineService;
    this.itemPersonalInfo = itemPersonalInfo;
    this.itemPolicy = itemPolicy;
    this.itemPrivacySettings = itemPrivacySettings;
    this.itemRefund = itemRefund;
    this.itemSdkList = itemSdkList;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvIcp = tvIcp;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public SettingsViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind. Passing null makes the
   * next pass clear both click listeners and hide the refund item.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  /**
   * Wraps a view already inflated from settings_activity, delegating to the deprecated
   * two-argument bind with the default component.
   */
  @NonNull
  public static SettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is passed along with root and attachToRoot, which go to the inflater
    // unchanged.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, so the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, null, false, component);
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping R.layout.settings_activity to a subclass of this
    // type.
    return (SettingsActivityBinding)bind(component, view, R.layout.settings_activity);
  }
}
