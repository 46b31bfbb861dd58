/*
 * Declares public handles for twelve views of the mine_fragment layout, including a pay button, a
 * RecyclerView and several rounded text views, plus a slot for the MineViewModel. Instances come
 * only from the static bind and inflate factories, which load or reuse that layout through the
 * base class and cast the result. A subclass supplies the views through the constructor and
 * defines how setViewModel stores the model and schedules a rebind.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.mine.MineViewModel;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RoundButton btnPay;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final View payDivider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final RoundTextView tvAnalogCall;

  @NonNull
  public final RoundTextView tvAnalogSms;

  @NonNull
  public final RoundTextView tvSettings;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel. It may be null until a model
   * is set.
   */
  @Bindable
  protected MineViewModel viewModel;

  /**
   * Each view is found once and stored in a final field, so the handles stay fixed for the life of
   * the binding. _localFieldCount is the number of observables the subclass watches.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RoundButton btnPay, RoundImageView ivHead,
      ConstraintLayout layoutPay, View payDivider, RecyclerView recyclerView, Space space,
      AppCompatTextView tvAgreement, RoundTextView tvAnalogCall, RoundTextView tvAnalogSms,
      RoundTextView tvSettings, AppCompatTextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnPay = btnPay;
    this.ivHead = ivHead;
    this.layoutPay = layoutPay;
    this.payDivider = payDivider;
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvAgreement = tvAgreement;
    this.tvAnalogCall = tvAnalogCall;
    this.tvAnalogSms = tvAnalogSms;
    this.tvSettings = tvSettings;
    this.tvUsername = tvUsername;
  }

  /**
   * Each subclass decides how storing a new model marks the binding dirty and triggers a rebind.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return viewModel;
  }

  /**
   * For a view already inflated from mine_fragment. It uses the default component registered with
   * DataBindingUtil.
   */
  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing R.layout.mine_fragment tells the base class which binding type to build for this
    // view.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }

  /**
   * When a parent is given, the parent supplies layout params for the root even when attachToRoot
   * is false.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the base class result to this type. The layout id fixes which binding type is built.
    return (MineFragmentBinding)inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no parent-derived layout params and is not attached.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with no parent and no attaching, but with a caller-chosen
    // component.
    return (MineFragmentBinding)inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }
}
