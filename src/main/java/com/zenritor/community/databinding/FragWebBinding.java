/*
 * Exposes the eleven views of the frag_web layout and its WebViewModel variable as typed fields,
 * and offers static factories for inflating or binding that layout. The constructor only stores
 * the views the subclass has looked up; the subclass implements setViewModel and decides how the
 * model drives the views. Factory overloads without a component argument delegate to the ones with
 * a component, using DataBindingUtil.getDefaultComponent(). Every path therefore ends in
 * inflateInternal or bind with R.layout.frag_web.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.web.WebViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragWebBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clLoading;
    @NonNull
    public final GifImageView gifView;
    @NonNull
    public final Guideline guideline1;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView refresh;
    @NonNull
    public final ConstraintLayout refreshLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView tips;
    @NonNull
    public final TopBar topBar;
    @Bindable
    public WebViewModel mViewModel;

    public FragWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clLoading, GifImageView gifView, Guideline guideline1,
        Guideline guideline2, ImageView icon, TextView refresh, ConstraintLayout refreshLayout,
        LinearLayout rootLayout, TextView text, TextView tips, TopBar topBar) {
        // _localFieldCount tells the base class how many observable fields to track;
        // FragWebBindingImpl passes 1, for the view model's mainPage.
        super(_bindingComponent, _root, _localFieldCount);
        this.clLoading = clLoading;
        this.gifView = gifView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.icon = icon;
        this.refresh = refresh;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.text = text;
        this.tips = tips;
        this.topBar = topBar;
    }

    public abstract void setViewModel(@Nullable WebViewModel viewModel);

    @Nullable
    public WebViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragWebBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout parameters; the view is added to root only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragWebBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragWebBinding>inflateInternal(inflater, R.layout.frag_web, root, attachToRoot, component);
    }

    @NonNull
    public static FragWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the component form with a null parent: the inflated root is not attached and
        // takes no container layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragWebBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragWebBinding>inflateInternal(inflater, R.layout.frag_web, null, false, component);
    }

    public static FragWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a frag_web hierarchy.
        return (FragWebBinding)bind(component, view, R.layout.frag_web);
    }
}
