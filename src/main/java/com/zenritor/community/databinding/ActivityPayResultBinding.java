/*
 * Holds typed references to the seven views of layout activity_pay_result and offers static
 * factories that inflate that layout or bind an already inflated view to it. It declares no
 * view-model property, so it only locates views and binds no data.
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

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityPayResultBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnComplete;

    @NonNull
    public final TextView btnEvaluate;

    @NonNull
    public final ConstraintLayout clPayResult;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final TextView tvEvaluate;

    @NonNull
    public final TextView tvResult;


    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the view fields are final and set only
     * here.
     */
    public ActivityPayResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnComplete, TextView btnEvaluate, ConstraintLayout clPayResult,
        ImageView imageView, TopBar topBar, TextView tvEvaluate, TextView tvResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.btnEvaluate = btnEvaluate;
        this.clPayResult = clPayResult;
        this.imageView = imageView;
        this.topBar = topBar;
        this.tvEvaluate = tvEvaluate;
        this.tvResult = tvResult;
    }

    @NonNull
    public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPayResultBinding>inflateInternal(inflater, R.layout.activity_pay_result, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return ViewDataBinding.<ActivityPayResultBinding>inflateInternal(inflater, R.layout.activity_pay_result, null, false, component);
    }

    public static ActivityPayResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_pay_result, the layout id the base
        // bind is given.
        return (ActivityPayResultBinding)bind(component, view, R.layout.activity_pay_result);
    }
}
