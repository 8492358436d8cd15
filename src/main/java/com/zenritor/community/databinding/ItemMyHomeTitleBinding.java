/*
 * Declares typed references to the views of item_my_home_title, a RecyclerView and a title
 * TextView, and the static ways to create a binding for that layout. Each overload without a
 * component passes DataBindingUtil's default component on. The component overloads call
 * inflateInternal, or bind, with the layout id. The fields are final and set once by a subclass
 * constructor after the views are found.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

public abstract class ItemMyHomeTitleBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView tvTitleName;
    /**
     * The recycler comes before tvTitleName, and a subclass must pass them in this order.
     */
    public ItemMyHomeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , TextView tvTitleName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.tvTitleName = tvTitleName;
    }

    @NonNull
    public static ItemMyHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemMyHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new view to root. False only uses root for layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemMyHomeTitleBinding>inflateInternal(inflater, R.layout.item_my_home_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMyHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemMyHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and returns the view detached.
        return androidx.databinding.ViewDataBinding.<ItemMyHomeTitleBinding>inflateInternal(inflater, R.layout.item_my_home_title, null, false, component);
    }

    public static ItemMyHomeTitleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMyHomeTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from item_my_home_title.
        return (ItemMyHomeTitleBinding)bind(component, view, R.layout.item_my_home_title);
    }
}
