/*
 * Main screen that ties the bottom TabLayout to the fragments hosted by FragmentsActivity. It
 * keeps the tab styling, the visible fragment, the navigation-bar state and analytics in step. Tab
 * taps, the launch extra, PositionHolder events and clicks all go through tabSelected. tabSelected
 * updates the view model, logs the tab, shows its fragment and restyles every tab view. initView
 * adds one tab view per fragment and, for a non-guest user with a house, preselects tab 2.
 */
package com.zenritor.community.feature.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.activity.ActivityStack;
import app.core.base.BaseViewModel;
import app.opendoor.state.PositionHolder;
import app.threading.DeepLinkHelper;
import app.base.viewmodel.CheckVersionPresenter;
import app.util3.EventReporter;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityMainBinding;
import com.zenritor.community.feature.web.WebFragment;
import com.zenritor.utils.SPUtil;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentsActivity<ActivityMainBinding, MainViewModel> implements
    TabLayout.OnTabSelectedListener, View.OnClickListener {

    private MainViewModel viewModel = new MainViewModel();
    private CheckVersionPresenter checkVersionViewModel = new CheckVersionPresenter();
    private ImmersionBar mImmersionBar;
    private boolean isFromOneKey = false;


    /**
     * Uses one position to index EventReporter.MAIN_TABS, mFragments and the tab list, so it needs
     * mFragments and the tabs already created.
     */
    private void tabSelected(int tab) {
        viewModel.setCurrentTabPosition(tab);
        EventReporter.logEvent(this, EventReporter.MAIN_TABS[tab]);
        showFrag(tab);
        for (int i = 0; i < binding.bottomTabLayout.getTabCount(); i++) {
            // Every tab view is restyled, so only the chosen one shows the selected look.
            generator.setViewTabed(binding.bottomTabLayout.getTabAt(i).getCustomView(), tab == i, i);
        }
        // A WebFragment is told it became visible each time its tab is selected.
        if(mFragments[tab] instanceof WebFragment){
            ((WebFragment) mFragments[tab]).webViewShowed();
        }

    }

    @Override
    public void getParams(Bundle extras) {
        if (extras != null) {
            // The position defaults to -1 when the extra is missing. That skips selection and
            // leaves currentPosition at -1.
            currentPosition = extras.getInt("main_tab_position", -1);
            isFromOneKey = extras.getBoolean("OneKey");
            if (currentPosition >= 0) {
                tabSelected(currentPosition);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mImmersionBar = getStatusBar();

        ActivityStack.push(this);
        SPUtil helper = new SPUtil(this, "global_preferences");
        // Records this activity under the last-login key in encrypted preferences.
        helper.putEncryptedString("LastLoginActivity", "Main");
        viewModel.getAppState().setOnceLogin(true);

        viewModel.uploadVersionInfo();

        viewModel.registerHJQBroadcast();

        binding.bottomTabLayout.addOnTabSelectedListener(this);

        // super.initView has already filled mFragments. Tabs are added in fragment order, so a
        // tab's index equals its fragment's index.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                binding.bottomTabLayout.addTab(binding.bottomTabLayout.newTab().setCustomView(generator.getTabView(i)));
            }
        }

        //非游客且有房屋时默认选中开门tab
        if (!viewModel.isGuest() && !viewModel.hasNoHouse()) {
            tabSelected(2);
            // select() fires onTabSelected when tab 2 was not already selected, so tabSelected
            // also runs through that listener.
            binding.bottomTabLayout.getTabAt(2).select();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckVersionPresenter.NOTIFICATION_REQUEST_CODE) {
            checkVersionViewModel.checkForUpdate(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this);

        // Paired with the unregister in onDestroy. onSelectChangeEvent receives PositionHolder
        // events only between the two calls.
        EventBus.getDefault().register(this);

        viewModel.uploadAdLog();

        viewModel.uploadMoblickAgentEvents(false);
        viewModel.uploadPassRecords(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.unRegisterHJQBroadcast();
        EventBus.getDefault().unregister(this);

        if (mImmersionBar != null) {
            mImmersionBar = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only to back key-down while a WebFragment tab is selected. If onKeyBack returns
        // false the activity finishes, and in both cases the key is consumed. Other tabs and keys
        // fall through to default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = generator.getFragmentAt(binding.bottomTabLayout.getSelectedTabPosition());
            if (fragment instanceof WebFragment) {
                if (!((WebFragment) fragment).onKeyBack())
                    finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // On every resume the current intent's extras are handed to DeepLinkHelper with a 4000
            // ms delay.
            DeepLinkHelper.launchDelayed(this, getIntent().getExtras(), 4000L);
        }
    }

    @Subscribe
    public void onSelectChangeEvent(PositionHolder event) {
        // Only positions 0 to 4 are acted on. The tab is both styled through tabSelected and
        // selected in the TabLayout.
        if (event.getPosition() >= 0 && event.getPosition() < 5) {
            tabSelected(event.getPosition());
            binding.bottomTabLayout.getTabAt(event.getPosition()).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabSelected(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public BaseViewModel[] setOtherViewModel() {
        return new BaseViewModel[]{checkVersionViewModel};
    }

    @Override
    public MainViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this listener opens tab 2, the same tab initView preselects.
        tabSelected(2);
        binding.bottomTabLayout.getTabAt(2).select();
    }
}
