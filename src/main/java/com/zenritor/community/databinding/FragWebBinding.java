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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base type for R.layout.frag_web. Eleven views are exposed as final fields, and only topBar is
 * driven by a binding expression.
 */
public abstract class FragWebBinding extends ViewDataBinding {
    @i0
    public final ConstraintLayout clLoading;
    @i0
    public final GifImageView gifView;
    @i0
    public final Guideline guideline1;
    @i0
    public final Guideline guideline2;
    @i0
    public final ImageView icon;
    @i0
    public final TextView refresh;
    @i0
    public final ConstraintLayout refreshLayout;
    @i0
    public final LinearLayout rootLayout;
    @i0
    public final TextView text;
    @i0
    public final TextView tips;
    @i0
    public final TopBar topBar;
    /**
     * Null until setViewModel runs. The subclass observes its mainPage field.
     */
    @c_2
    public WebViewModel mViewModel;

    /**
     * Arguments arrive in alphabetical field-name order. The subclass maps each to its bindings
     * slot, for example topBar is slot 1 and clLoading is slot 3.
     */
    public FragWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clLoading, GifImageView gifView, Guideline guideline1,
        Guideline guideline2, ImageView icon, TextView refresh, ConstraintLayout refreshLayout,
        LinearLayout rootLayout, TextView text, TextView tips, TopBar topBar) {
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

    /**
     * The implementation marks the binding dirty and requests a rebind, so topBar visibility
     * follows the new model.
     */
    public abstract void setViewModel(@j0 WebViewModel viewModel);

    @j0
    public WebViewModel getViewModel() {
        return mViewModel;
    }

    @i0
    public static FragWebBinding inflate(@i0 LayoutInflater inflater,
        @j0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k_2.i());
    }

    @Deprecated
    @i0
    public static FragWebBinding inflate(@i0 LayoutInflater inflater,
        @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
        return ViewDataBinding.<FragWebBinding>inflateInternal(inflater, R.layout.frag_web, root, attachToRoot, component);
    }

    @i0
    public static FragWebBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static FragWebBinding inflate(@i0 LayoutInflater inflater,
        @j0 Object component) {
        // Inflates without a parent or attachment, so the caller must add the root itself.
        return ViewDataBinding.<FragWebBinding>inflateInternal(inflater, R.layout.frag_web, null, false, component);
    }

    public static FragWebBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }

    @Deprecated
    public static FragWebBinding bind(@i0 View view, @j0 Object component) {
        // The view must be the root of R.layout.frag_web for this cast to hold.
        return (FragWebBinding)bind(component, view, R.layout.frag_web);
    }
}
