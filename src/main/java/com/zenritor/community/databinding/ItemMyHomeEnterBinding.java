/*
 * Declares typed references to the views of item_my_home_enter: one divider view and three text
 * views. It also gives the static entry points that create or attach a binding for that layout.
 * Each overload without a component argument forwards to its component overload with
 * DataBindingUtil's default component. Those overloads call ViewDataBinding.inflateInternal with
 * the layout id. The constructor only stores views that a subclass has already found, so the
 * fields are set once and never change.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemMyHomeEnterBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView tvRoom;
    @NonNull
    public final TextView tvScene;
    @NonNull
    public final TextView tvTitle;
    /**
     * _localFieldCount is the number of observable fields the subclass watches.
     * ItemMyHomeEnterBindingImpl passes 0.
     */
    public ItemMyHomeEnterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView tvRoom
        , TextView tvScene
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.tvRoom = tvRoom;
        this.tvScene = tvScene;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemMyHomeEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemMyHomeEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemMyHomeEnterBinding>inflateInternal(inflater, R.layout.item_my_home_enter, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMyHomeEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemMyHomeEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view comes back detached and without parent
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemMyHomeEnterBinding>inflateInternal(inflater, R.layout.item_my_home_enter, null, false, component);
    }

    public static ItemMyHomeEnterBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMyHomeEnterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from item_my_home_enter. Passing that
        // layout id lets the library pick the matching binding class.
        return (ItemMyHomeEnterBinding)bind(component, view, R.layout.item_my_home_enter);
    }
}
