package app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.base.BaseViewModel;

import com.umeng.analytics.MobclickAgent;
import com.zenritor.widget.TopBar;

/**
 * Base of the data-bound fragments (the main tabs and their pages): inflates initContentView()
 * through data binding, creates the view model of initViewModel() (and those of
 * setOtherViewModel) with the hosting activity and binds it under initViewId(), then runs
 * initView and initData. A fragment with a page name reports its page start and end.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment
        implements TopBar.OnTopBarEventListener {
    public V binding;
    public VM viewModel;
    protected FragmentActivity mActivity;
    private BaseViewModel[] otherViewModels = new BaseViewModel[0];

    public abstract int initContentView();

    public abstract int initViewId();

    public abstract VM initViewModel();

    /** View models the fragment uses besides its own; they are created with it. */
    public BaseViewModel[] setOtherViewModel() {
        return new BaseViewModel[0];
    }

    /** Name of the page for the analytics, none by default. */
    public String getPageName() {
        return null;
    }

    public void initView(Bundle savedInstanceState) {
    }

    /**
     * The fragment became visible to the user or stopped being so: resumed or paused while shown,
     * or shown or hidden as a tab.
     */
    public void onVisible(boolean visible) {
    }

    public void initData() {
    }

    /** The fragment handles its title bar's clicks: back goes back in the hosting activity. */
    public void bindTopBar(TopBar topBar) {
        topBar.setOnTopBarEventListener(this);
    }

    @Override
    public void onTopBarLeftClick(View view) {
        mActivity.onBackPressed();
    }

    @Override
    public void onTopBarRightClick(View view) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(), container, false);
        binding.setLifecycleOwner(this);
        viewModel = initViewModel();
        if (viewModel != null) {
            viewModel.create(mActivity);
            binding.setVariable(initViewId(), viewModel);
        }
        otherViewModels = setOtherViewModel();
        for (BaseViewModel other : otherViewModels) {
            other.create(mActivity);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageStart(getPageName());
        }
        if (!isHidden()) {
            onVisible(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisible(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageEnd(getPageName());
        }
        if (!isHidden()) {
            onVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        for (BaseViewModel other : otherViewModels) {
            other.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroyView();
    }
}
