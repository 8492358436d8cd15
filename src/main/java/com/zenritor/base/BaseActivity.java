package com.zenritor.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the data-bound screens: inflates initContentView() through data binding, binds the view
 * model returned by initViewModel() under the variable id initViewId(), then runs getParams (with
 * the intent's extras), initView and initData. A view model with @Subscribe methods receives
 * EventBus events while the screen exists.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public V binding;
    public VM viewModel;
    protected MsgHelper msgHelper;

    public abstract int initContentView();

    public abstract int initViewId();

    public abstract VM initViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgHelper = new MsgHelper(this);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            getParams(extras);
        }
        binding = DataBindingUtil.setContentView(this, initContentView());
        binding.setLifecycleOwner(this);
        viewModel = initViewModel();
        if (viewModel != null) {
            viewModel.attach(this, msgHelper);
            binding.setVariable(initViewId(), viewModel);
            registerEvents(viewModel);
        }
        initView(savedInstanceState);
        initData();
    }

    private static void registerEvents(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber) && hasSubscriber(subscriber.getClass())) {
            bus.register(subscriber);
        }
    }

    private static boolean hasSubscriber(Class<?> c) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The extras the screen was started with (only called when there are some). */
    public void getParams(Bundle bundle) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public MsgHelper getMsgHelper() {
        return msgHelper;
    }

    /** Back arrow of the screen's TopBar. */
    public void onTopBarLeftClick(View view) {
        finish();
    }

    public void onTopBarRightClick(View view) {
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            EventBus.getDefault().unregister(viewModel);
            viewModel.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroy();
    }
}
