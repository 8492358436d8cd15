package com.zenritor.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.base.BaseViewModel;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.widget.TopBar;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the data-bound screens: inflates initContentView() through data binding, creates the
 * view model returned by initViewModel() and binds it under the variable id initViewId(), creates
 * the screen's other view models (setOtherViewModel), then runs getParams (with the intent's
 * extras), initView and initData. A view model with @Subscribe methods
 * receives EventBus events while the screen exists.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity
        implements TopBar.OnTopBarEventListener {
    public V binding;
    public VM viewModel;
    private BaseViewModel[] otherViewModels;

    public abstract int initContentView();

    public abstract int initViewId();

    public abstract VM initViewModel();

    /** View models the screen uses besides its own; they are created with it. */
    public BaseViewModel[] setOtherViewModel() {
        return new BaseViewModel[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView());
        binding.setLifecycleOwner(this);
        viewModel = initViewModel();
        if (viewModel != null) {
            createViewModel(viewModel);
            binding.setVariable(initViewId(), viewModel);
        }
        otherViewModels = setOtherViewModel();
        for (BaseViewModel other : otherViewModels) {
            createViewModel(other);
        }
        // Screens are started with their parameters either as the extras or wrapped under "bundle".
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        getParams(extras != null && extras.get("bundle") instanceof Bundle ? extras.getBundle("bundle") : extras);
        initView(savedInstanceState);
        initData();
    }

    private void createViewModel(BaseViewModel vm) {
        vm.create(this);
        if (hasSubscriber(vm.getClass()) && !EventBus.getDefault().isRegistered(vm)) {
            EventBus.getDefault().register(vm);
        }
    }

    private static boolean hasSubscriber(Class<?> c) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The extras the screen was started with (null when none), once its views and view model exist. */
    public void getParams(Bundle bundle) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    /** Styles the status bar as the app's screens do (transparent, dark text) and returns it. */
    public ImmersionBar getStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar();
        bar.init();
        return bar;
    }

    /** The screen handles its title bar's clicks: back closes it. */
    public void bindTopBar(TopBar topBar) {
        topBar.setOnTopBarEventListener(this);
    }

    @Override
    public void onTopBarLeftClick(View view) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View view) {
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            destroyViewModel(viewModel);
        }
        if (otherViewModels != null) {
            for (BaseViewModel other : otherViewModels) {
                destroyViewModel(other);
            }
        }
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroy();
    }

    private static void destroyViewModel(BaseViewModel vm) {
        if (EventBus.getDefault().isRegistered(vm)) {
            EventBus.getDefault().unregister(vm);
        }
        vm.onDestroy();
    }
}
