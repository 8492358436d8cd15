/*
 * Shows the elder security entry screen: a one-image banner, the top bar and a dialog shown on the
 * first visit only. On start it asks the view model to fetch the robot bind status, so later
 * navigation can pick a screen. It then reads a first-visit flag from the "global_preferences"
 * store to decide whether to show the dialog.
 */
package com.zenritor.community.feature.user.elder;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityElderSecuirityBinding;
import com.zenritor.community.feature.home_new.banner_new.DataBean;
import com.zenritor.community.feature.home_new.banner_new.ImageAdapter;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.ElderAdDialog;

import java.util.ArrayList;
import java.util.List;

public class ElderSecurityActivity extends BaseActivity<ActivityElderSecuirityBinding, ElderSecurityViewModel> {
    private ElderAdDialog dialog;
    /**
     * The same instance is returned from initViewModel, so calls made here and the layout bindings
     * share one state.
     */
    private ElderSecurityViewModel viewModel = new ElderSecurityViewModel();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBanner();
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        viewModel.getBindStatus();
        // A missing key reads as true, so a fresh install shows the dialog.
        boolean isFirstTime = new SPUtil(Community.getInstance(), "global_preferences").getBoolean("isFirstTimeElder", true);
        if (isFirstTime) {
            showAd();
        }

    }

    private void initBanner() {
        List<DataBean> gameData = new ArrayList<>();
        gameData.add(new DataBean(R.drawable.image_elder_security_top_banner));
        ImageAdapter adapter = new ImageAdapter(gameData);
        // No click listener is set; the lifecycle observer ties banner playback to this activity.
        binding.banner.setAdapter(adapter).setOnBannerListener(null).addBannerLifecycleObserver(this);
    }

    /**
     * Creates the dialog lazily and reuses it. The flag is cleared right after showing, so the
     * dialog does not come back on later visits even if it is dismissed at once.
     */
    private void showAd() {
        if (dialog == null){
            dialog = new ElderAdDialog.Builder(this).build();
        }
        dialog.show();
        new SPUtil(Community.getInstance(), "global_preferences").putBoolean("isFirstTimeElder", false);
    }


    @Override
    public ElderSecurityViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_elder_secuirity;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
