/*
 * Holds typed references to the views of the free_mine_fragment layout and gives static ways to
 * get them, either by inflating that layout or by binding a view already inflated from it. Each
 * bind and inflate overload without a component argument fetches DataBindingUtil's default
 * component and forwards to the overload that takes one. That overload hands the layout id to the
 * ViewDataBinding helpers, which build the concrete binding. No variables are declared, so the
 * binding carries views only.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;
import cn.wandersnail.widget.textview.RoundButton;

import com.zenrenia.quietlycall.R;

@SuppressWarnings("unused")
public abstract class FreeMineFragmentBinding extends ViewDataBinding {
  /**
   * Each public view field is final and set once by the constructor; the NonNull marks declare
   * that callers get a view for each.
   */
  @NonNull
  public final RoundButton btnLogout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View contentBg;

  @NonNull
  public final ConstraintLayout itemAgreement;

  @NonNull
  public final ConstraintLayout itemCancelAccount;

  @NonNull
  public final ConstraintLayout itemFeedback;

  @NonNull
  public final LinearLayout itemMockCall;

  @NonNull
  public final ConstraintLayout itemPermissionMgr;

  @NonNull
  public final ConstraintLayout itemPersonalInfo;

  @NonNull
  public final ConstraintLayout itemPolicy;

  @NonNull
  public final ConstraintLayout itemSdkList;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvIcp;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUsername;

  protected FreeMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton btnLogout, LinearLayout content, View contentBg, ConstraintLayout itemAgreement,
      ConstraintLayout itemCancelAccount, ConstraintLayout itemFeedback,
      LinearLayout itemMockCall, ConstraintLayout itemPermissionMgr,
      ConstraintLayout itemPersonalInfo, ConstraintLayout itemPolicy, ConstraintLayout itemSdkList,
      RoundImageView ivHead, View topView, AppCompatTextView tvIcp, AppCompatTextView tvTitle,
      AppCompatTextView tvUsername) {
    // The superclass receives the root and the observed-field count before any view is stored. The
    // view fields below are plain stores with no checks, so a subclass must pass the views in
    // exactly this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.content = content;
    this.contentBg = contentBg;
    this.itemAgreement = itemAgreement;
    this.itemCancelAccount = itemCancelAccount;
    this.itemFeedback = itemFeedback;
    this.itemMockCall = itemMockCall;
    this.itemPermissionMgr = itemPermissionMgr;
    this.itemPersonalInfo = itemPersonalInfo;
    this.itemPolicy = itemPolicy;
    this.itemSdkList = itemSdkList;
    this.ivHead = ivHead;
    this.topView = topView;
    this.tvIcp = tvIcp;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  public static FreeMineFragmentBinding bind(@NonNull View view) {
    // Binds to a view already inflated from free_mine_fragment, using whatever default component
    // DataBindingUtil holds, which is null if none was ever set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FreeMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters; with true the inflated
    // root is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FreeMineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding built for free_mine_fragment being of this type; any other
    // result throws ClassCastException.
    return (FreeMineFragmentBinding)bind(component, view, R.layout.free_mine_fragment);
  }

  @Deprecated
  @NonNull
  public static FreeMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FreeMineFragmentBinding)inflateInternal(inflater, R.layout.free_mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FreeMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreeMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root has no container layout
    // parameters until the caller adds it somewhere.
    return (FreeMineFragmentBinding)inflateInternal(inflater, R.layout.free_mine_fragment, null, false, component);
  }
}
