/*
 * Declares the binding type for the contact letter layout, holding its single TextView, and
 * provides the static entry points that produce it. The one-argument bind and three-argument
 * inflate fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads pass the layout id to ViewDataBinding's bind or inflateInternal and cast the
 * result to this type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemContactLetterBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvLetter;

    public ItemContactLetterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvLetter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLetter = tvLetter;
    }
    public static ItemContactLetterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemContactLetterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static ItemContactLetterBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for the view; the cast assumes
        // the view was inflated from item_contact_letter.
        return (ItemContactLetterBinding)bind(component, view, R.layout.item_contact_letter);
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemContactLetterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemContactLetterBinding)inflateInternal(inflater, R.layout.item_contact_letter, root, attachToRoot, component);
    }

    @NonNull
    public static ItemContactLetterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemContactLetterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return (ItemContactLetterBinding)inflateInternal(inflater, R.layout.item_contact_letter, null, false, component);
    }
}
