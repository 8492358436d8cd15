/*
 * Declares the view fields of the activity_work_card layout and the static ways to get a binding
 * for it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_work_card. Each bind overload casts what the library's bind call returns for
 * that same layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). A subclass fills the twelve final view fields once,
 * through the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityWorkCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCard;
    @NonNull
    public final ConstraintLayout clLayout;
    @NonNull
    public final ImageView ivFace;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final RCRelativeLayout llImageView;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvDuty;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final View view2;

    /**
     * Called by the subclass with views already taken from the inflated hierarchy.
     * _localFieldCount is forwarded to ViewDataBinding and tells it how many observable fields to
     * track.
     */
    public ActivityWorkCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clCard
            , ConstraintLayout clLayout
            , ImageView ivFace
            , ImageView ivQrcode
            , RCRelativeLayout llImageView
            , TopBar topBar
            , TextView tvCompany
            , TextView tvDuty
            , TextView tvEmpty
            , TextView tvName
            , TextView tvNumber
            , View view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCard = clCard;
        this.clLayout = clLayout;
        this.ivFace = ivFace;
        this.ivQrcode = ivQrcode;
        this.llImageView = llImageView;
        this.topBar = topBar;
        this.tvCompany = tvCompany;
        this.tvDuty = tvDuty;
        this.tvEmpty = tvEmpty;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.view2 = view2;
    }

    /**
     * Even when attachToRoot is false, root supplies the layout parameters for the inflated top
     * view.
     */
    @NonNull
    public static ActivityWorkCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWorkCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWorkCardBinding>inflateInternal(inflater, R.layout.activity_work_card, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWorkCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the returned hierarchy is detached and has no parent
     * layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityWorkCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWorkCardBinding>inflateInternal(inflater, R.layout.activity_work_card, null, false, component);
    }

    /**
     * Uses the default component, as the inflate overloads without one do.
     */
    public static ActivityWorkCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an activity_work_card hierarchy. The cast relies on the library
     * returning a binding of this class for that layout id.
     */
    @Deprecated
    public static ActivityWorkCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWorkCardBinding) bind(component, view, R.layout.activity_work_card);
    }
}
