/*
 * Binds the contact_fragment layout to a ContactViewModel and exposes five of its views as final
 * fields: a FrameLayout banner container, an add icon, an add label, a RecyclerView list and a top
 * text view. The model sits in a bindable field that getViewModel returns; storing it and
 * scheduling updates belongs to a subclass's setViewModel. Every inflate and bind factory ends in
 * ViewDataBinding with the contact_fragment layout id. Overloads without a component argument pass
 * DataBindingUtil's default component, and the deprecated ones take the component explicitly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenrenia.quietlycall.R;
import com.zenrenia.quietlycall.ui.contact.ContactViewModel;

public abstract class ContactFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout customBannerContainer;

  @NonNull
  public final AppCompatImageView addIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView topView;

  @NonNull
  public final AppCompatTextView addText;

  @Bindable
  protected ContactViewModel mViewModel;

  /**
   * Views arrive already located; the ivAdd and tvAdd arguments become addIcon and addText, and
   * the other views keep their names.
   */
  protected ContactFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout customBannerContainer, AppCompatImageView ivAdd, RecyclerView recyclerView,
      AppCompatTextView topView, AppCompatTextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBannerContainer = customBannerContainer;
    this.addIcon = ivAdd;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.addText = tvAdd;
  }

  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  @Nullable
  public ContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactFragmentBinding>inflateInternal(inflater, R.layout.contact_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<ContactFragmentBinding>inflateInternal(inflater, R.layout.contact_fragment, null, false, component);
  }

  public static ContactFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view already inflated from contact_fragment instead of creating one.
    return (ContactFragmentBinding)bind(component, view, R.layout.contact_fragment);
  }
}
