/*
 * Declares the home layout's binding. It exposes public final fields for seven views with ids, one
 * of them the included toolbar's own binding, and two bindable variables, mToolbarVM and
 * mViewModel, whose setters a subclass supplies. All the static inflate overloads reach
 * ViewDataBinding.inflateInternal, and all the bind overloads reach ViewDataBinding.bind, each
 * with R.layout.frag_home_new. Where no component is passed, DataBindingUtil's default component
 * is filled in. The constructor only stores views the subclass has already looked up and passes
 * the local field count on to ViewDataBinding.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.viewmodel.HomeViewModel;

import com.zenritor.community.R;
import com.zenritor.community.feature.home_new.HomeNewViewModel;
import com.youth.banner2.BannerNew;

public abstract class FragHomeNewBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final BannerNew homeTopBanner;

    /**
     * This is the binding object of the included toolbar layout, not a plain view; the subclass
     * forwards the toolbar view model and the lifecycle owner to it.
     */
    @NonNull
    public final LayoutWorkMainToolbarBinding layoutWorkMainToolbar;

    @NonNull
    public final SwipeRefreshLayout refreshHome;

    @NonNull
    public final RecyclerView ryHome;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View statusBar;

    /**
     * Set through setToolbarVM; getToolbarVM just returns the stored value, possibly null.
     */
    @Bindable
    public HomeViewModel mToolbarVM;

    /**
     * Set through setViewModel; getViewModel returns it unchanged.
     */
    @Bindable
    public HomeNewViewModel mViewModel;

    /**
     * _localFieldCount is how many observed objects ViewDataBinding tracks for this layout. The
     * subclass passes 1, for the included toolbar binding.
     */
    public FragHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout clToolbar, BannerNew homeTopBanner, LayoutWorkMainToolbarBinding layoutWorkMainToolbar,
                                 SwipeRefreshLayout refreshHome, RecyclerView ryHome, NestedScrollView scrollView, View statusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clToolbar = clToolbar;
        this.homeTopBanner = homeTopBanner;
        this.layoutWorkMainToolbar = layoutWorkMainToolbar;
        this.refreshHome = refreshHome;
        this.ryHome = ryHome;
        this.scrollView = scrollView;
        this.statusBar = statusBar;
    }

    public abstract void setToolbarVM(@Nullable HomeViewModel toolbarVM);

    @Nullable
    public HomeViewModel getToolbarVM() {
        return mToolbarVM;
    }

    public abstract void setViewModel(@Nullable HomeNewViewModel viewModel);

    @Nullable
    public HomeNewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragHomeNewBinding>inflateInternal(inflater, R.layout.frag_home_new, root, attachToRoot, component);
    }
    @NonNull
    public static FragHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragHomeNewBinding>inflateInternal(inflater, R.layout.frag_home_new, null, false, component);
    }

    /**
     * Binds a view that is already inflated. The cast in the two-argument form assumes the view
     * came from frag_home_new.
     */
    public static FragHomeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragHomeNewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragHomeNewBinding)bind(component, view, R.layout.frag_home_new);
    }
}
