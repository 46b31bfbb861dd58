/*
 * Binds the call_record_fragment layout to a CallRecordViewModel. It exposes the layout's list
 * view and top text view as final fields and keeps the model in a bindable field that getViewModel
 * returns. Every inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with
 * the call_record_fragment layout id, so that id decides which concrete binding comes back.
 * Overloads without a component argument pass DataBindingUtil's default component. Storing the
 * model is left to subclasses through the abstract setViewModel.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.record.CallRecordViewModel;

public abstract class CallRecordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView topView;

  @Bindable
  protected CallRecordViewModel mViewModel;

  /**
   * Takes views that are already located and hands the component, the root and the count of
   * observed local fields to ViewDataBinding; the two view fields are final, so they are set once
   * here.
   */
  protected CallRecordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, AppCompatTextView topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topView = topView;
  }

  /**
   * The subclass shown later stores the model in mViewModel, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable CallRecordViewModel viewModel);

  @Nullable
  public CallRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CallRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallRecordFragmentBinding>inflateInternal(inflater, R.layout.call_record_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CallRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the caller decides where the root view
    // goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallRecordFragmentBinding>inflateInternal(inflater, R.layout.call_record_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from call_record_fragment instead of inflating a new one.
   */
  public static CallRecordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallRecordFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CallRecordFragmentBinding)bind(component, view, R.layout.call_record_fragment);
  }
}
