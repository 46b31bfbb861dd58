/*
 * Holds final references to the views of generate_sms_activity, three of them edit fields, and
 * keeps a bindable GenerateSmsViewModel for a subclass to apply. The static bind and inflate
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * component overloads. Those overloads hand the layout id to the ViewDataBinding helpers that
 * build the concrete binding. A caller inflates or binds and then sets the view model;
 * getViewModel returns the last value set, or null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel;

@SuppressWarnings("unused")
public abstract class GenerateSmsActivityBinding extends ViewDataBinding {
  /**
   * The view fields are final and filled once by the constructor; NonNull declares each one
   * present.
   */
  @NonNull
  public final RoundButton btnGenerate;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView labelContent;

  @NonNull
  public final AppCompatTextView labelName;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final RoundTextView nameBg;

  @NonNull
  public final RoundTextView phoneBg;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Bindable so property-change callbacks can be told when it changes; it stays null until
   * setViewModel runs.
   */
  @Bindable
  protected GenerateSmsViewModel viewModel;

  protected GenerateSmsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnGenerate, ConstraintLayout content, AppCompatEditText etContent,
      AppCompatEditText etName, AppCompatEditText etPhone, AppCompatImageView ivBack,
      AppCompatTextView labelContent, AppCompatTextView labelName, AppCompatTextView labelPhone,
      RoundTextView nameBg, RoundTextView phoneBg, View topView, AppCompatTextView tvTitle) {
    // The superclass gets the root and the observed-field count first. The views are then stored
    // in parameter order, which a subclass must follow when passing them.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGenerate = btnGenerate;
    this.content = content;
    this.etContent = etContent;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.labelContent = labelContent;
    this.labelName = labelName;
    this.labelPhone = labelPhone;
    this.nameBg = nameBg;
    this.phoneBg = phoneBg;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  public static GenerateSmsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenerateSmsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters; with true the inflated
    // root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public GenerateSmsViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract so the concrete binding can record the new view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable GenerateSmsViewModel viewModel);

  @Deprecated
  public static GenerateSmsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (GenerateSmsActivityBinding)bind(component, view, R.layout.generate_sms_activity);
  }

  @Deprecated
  @NonNull
  public static GenerateSmsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding built for generate_sms_activity being of this type; any other
    // result throws ClassCastException.
    return (GenerateSmsActivityBinding)inflateInternal(inflater, R.layout.generate_sms_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GenerateSmsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenerateSmsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the root has no container layout parameters until the
    // caller adds it.
    return (GenerateSmsActivityBinding)inflateInternal(inflater, R.layout.generate_sms_activity, null, false, component);
  }
}
