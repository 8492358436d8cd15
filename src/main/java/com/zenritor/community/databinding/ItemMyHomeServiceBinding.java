/*
 * Declares typed references to the views of item_my_home_service: five ConstraintLayout
 * containers, three image views and three text views. It also gives the static ways to inflate or
 * attach a binding for that layout. Overloads without a component argument pass DataBindingUtil's
 * default component to their component overloads. Those overloads delegate to
 * ViewDataBinding.inflateInternal or bind with the layout id. All eleven fields are final and set
 * only by the constructor, which a subclass calls after it has located the views.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemMyHomeServiceBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clMore;
    @NonNull
    public final ConstraintLayout clNotOpen;
    @NonNull
    public final ConstraintLayout clOpened;
    @NonNull
    public final ConstraintLayout clRecord;
    @NonNull
    public final ConstraintLayout clSetting;
    @NonNull
    public final ImageView ivMsgMore;
    @NonNull
    public final ImageView ivMsgRecord;
    @NonNull
    public final ImageView ivMsgSetting;
    @NonNull
    public final TextView tvMsgMore;
    @NonNull
    public final TextView tvMsgRecord;
    @NonNull
    public final TextView tvMsgSetting;
    /**
     * The parameters come grouped by type and then by name, matching the field order. All five
     * containers share one type, and the image and text views pair up too, so a subclass that
     * passes two of them swapped still compiles but binds the wrong view to a field.
     */
    public ItemMyHomeServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clMore
        , ConstraintLayout clNotOpen
        , ConstraintLayout clOpened
        , ConstraintLayout clRecord
        , ConstraintLayout clSetting
        , ImageView ivMsgMore
        , ImageView ivMsgRecord
        , ImageView ivMsgSetting
        , TextView tvMsgMore
        , TextView tvMsgRecord
        , TextView tvMsgSetting
    ) {
        // The component, root and observable count go to ViewDataBinding before any view field is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.clMore = clMore;
        this.clNotOpen = clNotOpen;
        this.clOpened = clOpened;
        this.clRecord = clRecord;
        this.clSetting = clSetting;
        this.ivMsgMore = ivMsgMore;
        this.ivMsgRecord = ivMsgRecord;
        this.ivMsgSetting = ivMsgSetting;
        this.tvMsgMore = tvMsgMore;
        this.tvMsgRecord = tvMsgRecord;
        this.tvMsgSetting = tvMsgSetting;
    }

    @NonNull
    public static ItemMyHomeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemMyHomeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root. Otherwise root only supplies layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<ItemMyHomeServiceBinding>inflateInternal(inflater, R.layout.item_my_home_service, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMyHomeServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemMyHomeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return a detached view with no parent layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemMyHomeServiceBinding>inflateInternal(inflater, R.layout.item_my_home_service, null, false, component);
    }

    public static ItemMyHomeServiceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMyHomeServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from item_my_home_service, because the library
        // chooses the binding class by this layout id.
        return (ItemMyHomeServiceBinding)bind(component, view, R.layout.item_my_home_service);
    }
}
