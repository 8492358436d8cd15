/*
 * Declares the view handles and the view-model slot for the pay-history layout, plus the static
 * entry points that produce them. The inflate overloads create the views from
 * R.layout.frag_pay_history, and bind attaches to views that are already inflated. The concrete
 * subclass supplies setViewModel and the logic that keeps the views updated.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.pay.history.PayHisViewModel;
import com.mcxtzhang.nestlistview.NestFullListView;

public abstract class FragPayHistoryBinding extends ViewDataBinding {

    // variables
    @Bindable
    public PayHisViewModel mViewModel;
    @NonNull
    public final ConstraintLayout clDate;

    @NonNull
    public final NestFullListView cstFullShowListView;

    @NonNull
    public final ExpandableListView listView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final View view;


    /**
     * The local field count tells the base class how many observables the subclass may register;
     * the views arrive already located by the subclass.
     */
    public FragPayHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDate, NestFullListView cstFullShowListView, ExpandableListView listView, TextView tvEmpty, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDate = clDate;
        this.cstFullShowListView = cstFullShowListView;
        this.listView = listView;
        this.tvEmpty = tvEmpty;
        this.view = view;
    }
    public abstract void setViewModel(@Nullable PayHisViewModel ViewModel);
    @Nullable
    public PayHisViewModel getViewModel() { return mViewModel; }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component, which stays
     * null unless the app sets one.
     */
    @NonNull
    public static FragPayHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragPayHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and without attaching, so no container's layout parameters
        // are applied to the root.
        return ((FragPayHistoryBinding)inflateInternal(inflater, R.layout.frag_pay_history, null, false, component));
    }
    @Deprecated
    @NonNull
    public static FragPayHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((FragPayHistoryBinding)inflateInternal(inflater, R.layout.frag_pay_history, root, attachToRoot, component));
    }
    public static FragPayHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragPayHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // bind uses the frag_pay_history layout id to select the binding for the view before the
        // cast.
        return (FragPayHistoryBinding)bind(component, view, R.layout.frag_pay_history);
    }
}
