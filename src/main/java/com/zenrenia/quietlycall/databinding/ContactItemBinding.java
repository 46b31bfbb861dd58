/*
 * Declares the binding for one contact row. It exposes the background, dial and head images and
 * the name text as public fields, plus a bound Contact that a subclass applies to the views. The
 * static inflate overloads create the row from R.layout.contact_item, and bind attaches to a row
 * view that is already inflated. The overloads without a component pass the default one from
 * DataBindingUtil.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

public abstract class ContactItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backgroundImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView dialImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView headImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    /**
     * Returned by getContact and written by the subclass's setContact.
     */
    @Bindable
    protected galbedex.lib.entity.Contact mContact;

    /**
     * Stores the views that the subclass picks out of its mapped slots; _localFieldCount is the
     * number of fields the binding observes.
     */
    protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backgroundImage
        , androidx.appcompat.widget.AppCompatImageView dialImage
        , androidx.appcompat.widget.AppCompatImageView headImage
        , androidx.appcompat.widget.AppCompatTextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.dialImage = dialImage;
        this.headImage = headImage;
        this.nameText = nameText;
    }
    public abstract void setContact(@Nullable galbedex.lib.entity.Contact Contact);
    @Nullable
    public galbedex.lib.entity.Contact getContact() {
        return mContact;
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ContactItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.contact_item, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ContactItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.contact_item, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must be the root of a contact_item layout.
     */
    public static ContactItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ContactItemBinding)bind(bindingComponent, view, R.layout.contact_item);
    }
}
