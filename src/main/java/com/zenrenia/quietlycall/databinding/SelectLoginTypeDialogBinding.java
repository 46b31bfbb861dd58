/*
 * Inflates the login-type dialog layout and looks up its four required children by id, failing
 * fast if any is absent. inflate always inflates without attaching and adds the root itself when
 * asked. Both paths then go through bind, which checks ids in a fixed order and builds the binding
 * only when all are found.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrenia.quietlycall.R;

/**
 * View binding for R.layout.select_login_type_dialog with no data binding. cancelText is tvCancel
 * and testText is tvTest (the phone login item).
 */
public final class SelectLoginTypeDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final LinearLayout itemDouYin;

  @NonNull
  public final LinearLayout itemQQ;

  @NonNull
  public final AppCompatTextView testText;

  private SelectLoginTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelText, @NonNull LinearLayout itemDouYin,
      @NonNull LinearLayout itemQQ, @NonNull AppCompatTextView testText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.itemDouYin = itemDouYin;
    this.itemQQ = itemQQ;
    this.testText = testText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_login_type_dialog, parent, false);
    // With attachToParent true the parent must be non-null, as the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLoginTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding the id that failed; the block returns only
    // when all four are found.
    missingId: {
      id = R.id.tvCancel;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.itemDouYin;
      LinearLayout itemDouYin = ViewBindings.findChildViewById(rootView, id);
      if (itemDouYin == null) {
        break missingId;
      }

      id = R.id.itemQQ;
      LinearLayout itemQQ = ViewBindings.findChildViewById(rootView, id);
      if (itemQQ == null) {
        break missingId;
      }

      id = R.id.tvTest;
      AppCompatTextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new SelectLoginTypeDialogBinding((LinearLayout) rootView, cancelText, itemDouYin,
          itemQQ, testText);
    }
    // Names the first absent id in check order: with tvCancel and itemDouYin found but itemQQ
    // absent, the message ends in the itemQQ resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
