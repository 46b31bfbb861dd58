/*
 * Declares public handles to the twelve views of new_or_edit_time_call_activity plus one bindable
 * NewOrEditTimeCallViewModel, and the static inflate and bind entry points for that layout.
 * Non-deprecated overloads supply DataBindingUtil.getDefaultComponent() and forward to deprecated
 * ones, which pass the layout id to ViewDataBinding. The protected constructor sets the view
 * fields once. The view model is held in mViewModel: the concrete subclass assigns it in
 * setViewModel, and getViewModel reads it back.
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
import com.zenrenia.quietlycall.ui.timecall.NewOrEditTimeCallViewModel;

@SuppressWarnings("unchecked")
public abstract class NewOrEditTimeCallActivityBinding extends ViewDataBinding {

  @NonNull
  public final RoundButton btnSave;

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
  public final AppCompatTextView labelTime;

  @NonNull
  public final RoundTextView nameBg;

  @NonNull
  public final RoundTextView phoneBg;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Protected so the subclass can write it in setViewModel and read it while binding; the
   * subclass's inverse text listeners also read it at the moment they fire.
   */
  @Bindable
  protected NewOrEditTimeCallViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the concrete subclass
   * passes three, one per LiveData it observes.
   */
  protected NewOrEditTimeCallActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton btnSave, AppCompatEditText etName, AppCompatEditText etPhone,
      AppCompatImageView ivBack, AppCompatTextView labelName, AppCompatTextView labelPhone,
      AppCompatTextView labelTime, RoundTextView nameBg, RoundTextView phoneBg, View topView,
      RoundTextView tvTime, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.labelName = labelName;
    this.labelPhone = labelPhone;
    this.labelTime = labelTime;
    this.nameBg = nameBg;
    this.phoneBg = phoneBg;
    this.topView = topView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so the model's
   * LiveData values reach the views on the next binding pass.
   */
  public abstract void setViewModel(@Nullable NewOrEditTimeCallViewModel viewModel);

  /**
   * Returns null until setViewModel is called, and again after setViewModel(null).
   */
  @Nullable
  public NewOrEditTimeCallViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewOrEditTimeCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewOrEditTimeCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewOrEditTimeCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends at this call or the one in the overload below, both using
    // R.layout.new_or_edit_time_call_activity.
    return ViewDataBinding.<NewOrEditTimeCallActivityBinding>inflateInternal(inflater, R.layout.new_or_edit_time_call_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewOrEditTimeCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned unattached, and the caller places the root view.
    return ViewDataBinding.<NewOrEditTimeCallActivityBinding>inflateInternal(inflater, R.layout.new_or_edit_time_call_activity, null, false, component);
  }

  public static NewOrEditTimeCallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewOrEditTimeCallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library resolving this layout id to a subclass of this type.
    return (NewOrEditTimeCallActivityBinding)bind(component, view, R.layout.new_or_edit_time_call_activity);
  }
}
