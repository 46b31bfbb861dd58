/*
 * Declares the typed handle for the web_view_activity layout, exposing six views as public final
 * fields assigned once in the constructor. This class declares no bindable variables. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.web_view_activity, substitutes DataBindingUtil's default component when none is given,
 * and casts the result to this type.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View topBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount goes straight to the base class; the views arrive already located by the
   * subclass.
   */
  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatImageView endIcon, ProgressBar progressBar, View topBar,
      AppCompatTextView titleText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.endIcon = endIcon;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root is inflated detached and takes no layout params from a container,
    // so the caller attaches it.
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, R.layout.web_view_activity, null, false, component);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, R.layout.web_view_activity, root, attachToRoot, component);
  }

  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from web_view_activity, so that the object built for
    // it is of this type.
    return (WebViewActivityBinding)bind(component, view, R.layout.web_view_activity);
  }
}
