/*
 * Abstract binding for the answer_call_activity layout. It keeps the answer and hang-up icons, the
 * phone and time text views and a guideline as final fields, and holds an AnswerCallViewModel
 * whose setter the generated subclass implements. The static inflate and bind overloads all pass
 * this layout id to ViewDataBinding.inflateInternal or bind. The overloads that take no component
 * use DataBindingUtil's default component.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.call.AnswerCallViewModel;

public abstract class AnswerCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView answerIcon;

  @NonNull
  public final AppCompatImageView hangUpIcon;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final Guideline callGuideline;

  /**
   * This field is null until setViewModel runs, so getViewModel may return null.
   */
  @Bindable
  protected AnswerCallViewModel mViewModel;

  /**
   * The parameters carry the views' layout ids and are stored under descriptive field names.
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses.
   */
  protected AnswerCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAnswer, AppCompatImageView ivHangUp, AppCompatTextView tvPhone,
      AppCompatTextView tvTime, Guideline verticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerIcon = ivAnswer;
    this.hangUpIcon = ivHangUp;
    this.phoneText = tvPhone;
    this.timeText = tvTime;
    this.callGuideline = verticalGuideline;
  }

  public abstract void setViewModel(@Nullable AnswerCallViewModel viewModel);

  @Nullable
  public AnswerCallViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AnswerCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies the default component and defers to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AnswerCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<AnswerCallActivityBinding>inflateInternal(inflater, R.layout.answer_call_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AnswerCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AnswerCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and left unattached, so the caller places
    // binding.getRoot() itself.
    return ViewDataBinding.<AnswerCallActivityBinding>inflateInternal(inflater, R.layout.answer_call_activity, null, false, component);
  }

  public static AnswerCallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AnswerCallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view that was already inflated from answer_call_activity, then
    // casts the result to this type.
    return (AnswerCallActivityBinding)bind(component, view, R.layout.answer_call_activity);
  }
}
