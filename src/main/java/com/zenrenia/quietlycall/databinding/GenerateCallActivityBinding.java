/*
 * Exposes the views of generate_call_activity as final fields and keeps a bindable
 * GenerateCallViewModel that a subclass applies to those views. The static bind and inflate
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * component overloads, which pass the layout id to the ViewDataBinding helpers. Callers get a
 * binding this way and then call setViewModel. getViewModel returns whatever was last set, or null
 * before that.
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

import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.simulation.GenerateCallViewModel;

@SuppressWarnings("unused")
public abstract class GenerateCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnGenerate;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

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
   * Marked bindable so property-change callbacks can be told when it changes; it stays null until
   * setViewModel is called and may be set back to null.
   */
  @Bindable
  protected GenerateCallViewModel viewModel;

  protected GenerateCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnGenerate, AppCompatEditText etName, AppCompatEditText etPhone,
      AppCompatImageView ivBack, AppCompatTextView labelName, AppCompatTextView labelPhone,
      RoundTextView nameBg, RoundTextView phoneBg, View topView, AppCompatTextView tvTitle) {
    // Views are stored in the parameter order shown, so the subclass must pass them in that same
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGenerate = btnGenerate;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.labelName = labelName;
    this.labelPhone = labelPhone;
    this.nameBg = nameBg;
    this.phoneBg = phoneBg;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  public static GenerateCallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenerateCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public GenerateCallViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Left abstract so the concrete binding can record the change and schedule a rebind of the views
   * that read the view model.
   */
  public abstract void setViewModel(@Nullable GenerateCallViewModel viewModel);

  @Deprecated
  public static GenerateCallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (GenerateCallActivityBinding)bind(component, view, R.layout.generate_call_activity);
  }

  @Deprecated
  @NonNull
  public static GenerateCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding built for generate_call_activity being of this type; any
    // other result throws ClassCastException.
    return (GenerateCallActivityBinding)inflateInternal(inflater, R.layout.generate_call_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GenerateCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenerateCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root has no container layout parameters until
    // the caller adds it.
    return (GenerateCallActivityBinding)inflateInternal(inflater, R.layout.generate_call_activity, null, false, component);
  }
}
