/*
 * Declares the binding for the dial screen and exposes its views as final public fields. These are
 * a background view, two RoundButton fields (dialButton and dialAnonymousButton), a delete image,
 * key images named key0, key1, key2, key3, key5 and key8, the keyboard layout, four Space spacers
 * and a tip text. It also holds a bindable DialViewModel, read through getViewModel, while
 * setViewModel is abstract and left to a subclass that writes the views. The static inflate and
 * bind methods create or attach an instance for R.layout.dial_fragment, passing the default
 * component from DataBindingUtil when none is given.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public abstract class DialFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View background;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundButton dialButton;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundButton dialAnonymousButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView deleteImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView key0Image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView key1Image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView key2Image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView key3Image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView key5Image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView key8Image;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout keyboardLayout;
    @NonNull
    public final Space spacer0;
    @NonNull
    public final Space spacer1;
    @NonNull
    public final Space spacer2;
    @NonNull
    public final Space spacer3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tipText;
    @Bindable
    protected com.zenrenia.quietlycall.ui.dial.DialViewModel viewModel;

    /**
     * Views are passed by position, so a caller must supply them in exactly this order; each is
     * stored once into a final field.
     */
    protected DialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View background
        , cn.wandersnail.widget.textview.RoundButton dialButton
        , cn.wandersnail.widget.textview.RoundButton dialAnonymousButton
        , androidx.appcompat.widget.AppCompatImageView deleteImage
        , androidx.appcompat.widget.AppCompatImageView key0Image
        , androidx.appcompat.widget.AppCompatImageView key1Image
        , androidx.appcompat.widget.AppCompatImageView key2Image
        , androidx.appcompat.widget.AppCompatImageView key3Image
        , androidx.appcompat.widget.AppCompatImageView key5Image
        , androidx.appcompat.widget.AppCompatImageView key8Image
        , androidx.constraintlayout.widget.ConstraintLayout keyboardLayout
        , Space spacer0
        , Space spacer1
        , Space spacer2
        , Space spacer3
        , androidx.appcompat.widget.AppCompatTextView tipText
    ) {
        // The base class receives the component, the root view and the number of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.dialButton = dialButton;
        this.dialAnonymousButton = dialAnonymousButton;
        this.deleteImage = deleteImage;
        this.key0Image = key0Image;
        this.key1Image = key1Image;
        this.key2Image = key2Image;
        this.key3Image = key3Image;
        this.key5Image = key5Image;
        this.key8Image = key8Image;
        this.keyboardLayout = keyboardLayout;
        this.spacer0 = spacer0;
        this.spacer1 = spacer1;
        this.spacer2 = spacer2;
        this.spacer3 = spacer3;
        this.tipText = tipText;
    }
    /**
     * A subclass stores the view model here and schedules the views to be rebound from it.
     */
    public abstract void setViewModel(@Nullable com.zenrenia.quietlycall.ui.dial.DialViewModel ViewModel);
    @Nullable
    public com.zenrenia.quietlycall.ui.dial.DialViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding that belongs to the
        // dial_fragment layout id.
        return (DialFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dial_fragment, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static DialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dial_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must be the root of a view tree already inflated from dial_fragment.
     */
    public static DialFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialFragmentBinding)bind(bindingComponent, view, R.layout.dial_fragment);
    }
}
