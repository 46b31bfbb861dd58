/*
 * Abstract binding for the add_contact_activity layout. It exposes the layout's inputs, labels,
 * backgrounds, back icon, top bar and title as final fields, and holds the bindable
 * AddContactViewModel, whose setter is left to the generated subclass. Every static inflate and
 * bind overload leads to ViewDataBinding.inflateInternal or bind with that layout id. The
 * overloads that take no component use DataBindingUtil's default component.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.contact.AddContactViewModel;

public abstract class AddContactActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatTextView phoneLabel;

  @NonNull
  public final RoundTextView nameBackground;

  @NonNull
  public final RoundTextView phoneBackground;

  @NonNull
  public final View topBar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * This field is protected so that the subclass's setViewModel can assign it. It stays null until
   * a view model is set, so getViewModel can return null.
   */
  @Bindable
  protected AddContactViewModel mViewModel;

  /**
   * The constructor parameters carry the views' layout ids and are stored under descriptive field
   * names. _localFieldCount tells ViewDataBinding how many observable slots the subclass
   * registers.
   */
  protected AddContactActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etName, AppCompatEditText etPhone, AppCompatImageView ivBack,
      AppCompatTextView labelName, AppCompatTextView labelPhone, RoundTextView nameBg,
      RoundTextView phoneBg, View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = etName;
    this.phoneInput = etPhone;
    this.backButton = ivBack;
    this.nameLabel = labelName;
    this.phoneLabel = labelPhone;
    this.nameBackground = nameBg;
    this.phoneBackground = phoneBg;
    this.topBar = topView;
    this.titleText = tvTitle;
  }

  public abstract void setViewModel(@Nullable AddContactViewModel viewModel);

  @Nullable
  public AddContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies the default binding component and defers to the four-argument
    // inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AddContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true and root is non-null, the inflated layout is added to root.
    // Otherwise root only supplies layout parameters.
    return ViewDataBinding.<AddContactActivityBinding>inflateInternal(inflater, R.layout.add_contact_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AddContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload supplies the default component to the two-argument inflate, which inflates
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AddContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add
    // binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<AddContactActivityBinding>inflateInternal(inflater, R.layout.add_contact_activity, null, false, component);
  }

  public static AddContactActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AddContactActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view that was already inflated from add_contact_activity, then
    // casts the result to this type.
    return (AddContactActivityBinding)bind(component, view, R.layout.add_contact_activity);
  }
}
