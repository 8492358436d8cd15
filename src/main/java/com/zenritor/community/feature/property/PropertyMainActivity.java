/*
 * Hosts the property home screen: a ViewPager holding the generator's three fragments, linked to a
 * TabLayout with custom tab views. On setup it stores "Property" as the last login screen, marks a
 * login and starts several upload calls on the view model. On each resume it passes the intent
 * extras to a delayed deep-link launcher. Tab clicks reach onTabSelected, which logs an event and
 * calls tabSelected to restyle every tab. tabSelected also refreshes the work page's banner when
 * the user moves onto that page from another tab, using oldTabPosition and newTabPosition to
 * detect the move.
 */
package com.zenritor.community.feature.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.activity.ActivityStack;
import app.threading.DeepLinkHelper;
import app.base.viewmodel.AppBaseViewModel;
import app.base.viewmodel.CheckVersionPresenter;
import app.core.base.BaseViewModel;
import app.util3.EventReporter;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityPropertyMainBinding;
import com.zenritor.community.feature.property.find.FindFragment;
import com.zenritor.community.feature.property.work.WorkMainFragment;
import com.zenritor.utils.SPUtil;

import java.util.ArrayList;

public class PropertyMainActivity extends BaseActivity<ActivityPropertyMainBinding, AppBaseViewModel> implements TabLayout.OnTabSelectedListener {
    private AppBaseViewModel viewModel = new AppBaseViewModel();

    private MyViewPagerAdapter pagerAdapter;

    private CheckVersionPresenter checkVersionViewModel = new CheckVersionPresenter();
    public PropertyFragsGenerator generator = new PropertyFragsGenerator(this);
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Read from the "OneKey" extra in getParams; when true, initView opens the screen on the
     * second tab.
     */
    private boolean isFromOneKey = false;
    /**
     * Together with newTabPosition, this lets tabSelected tell a real switch to tab 0 from a
     * repeat selection. Starting at 0 means the first selection of tab 0 does not refresh the
     * banner.
     */
    private int oldTabPosition = 0;
    private int newTabPosition = 1;

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        if (null != bundle) {
            isFromOneKey = bundle.getBoolean("OneKey", false);
        }
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActivityStack.push(this);
        // Writes "Property" under "LastLoginActivity" in the "global_preferences" store using the
        // encrypted putter.
        new SPUtil(this, "global_preferences").putEncryptedString("LastLoginActivity", "Property");
        viewModel.getAppState().setOnceLogin(true);
        viewModel.uploadVersionInfo();
        mFragments = generator.getFragments();
        pagerAdapter = new MyViewPagerAdapter(mFragments, getSupportFragmentManager());
        binding.mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever page is shown, so
        // switching tabs does not recreate fragments.
        binding.mViewPager.setOffscreenPageLimit(2);
        binding.propertyTab.setupWithViewPager(binding.mViewPager);
        // setupWithViewPager fills the tabs from the adapter, so they are cleared here and
        // re-added below with the custom views from the generator.
        binding.propertyTab.removeAllTabs();
        // The listener is registered before the tabs are added. Adding the first tab to the empty
        // TabLayout selects it, which runs onTabSelected for position 0 while only that tab
        // exists.
        binding.propertyTab.addOnTabSelectedListener(this);
        for (int index = 0; index < mFragments.size(); index++) {
            binding.propertyTab.addTab(binding.propertyTab.newTab().setCustomView(generator.getTabView(index)));
        }
        if (isFromOneKey) {
            // Selecting the tab also moves the pager, through the tab listener that
            // setupWithViewPager installed.
            binding.propertyTab.getTabAt(1).select();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the notification request code triggers a fresh update check; other results are left
        // to the superclass.
        if (requestCode == CheckVersionPresenter.NOTIFICATION_REQUEST_CODE) {
            checkVersionViewModel.checkForUpdate(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.uploadAdLog();
        viewModel.uploadMoblickAgentEvents(true);
        viewModel.uploadPassRecords(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getIntent()) {
            // Runs on every resume while an intent is present, handing its extras over after a
            // 4000 ms delay.
            DeepLinkHelper.launchDelayed(this, getIntent().getExtras(), 4000L);
        }
    }

    @Override
    public BaseViewModel[] setOtherViewModel() {
        return new BaseViewModel[]{checkVersionViewModel};
    }

    @Override
    public int initViewId() {
        // Returns the constant 13 that BaseActivity asks for as a view id.
        return 13;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_property_main;
    }

    @Override
    public AppBaseViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // EventReporter.PROPERTY_TABS is indexed by tab position, so it needs at least as many
        // entries as there are tabs.
        EventReporter.logEvent(this, EventReporter.PROPERTY_TABS[tab.getPosition()]);
        tabSelected(tab.getPosition());
        // tabSelected has already set newTabPosition to this tab, so afterwards both fields hold
        // the selected position.
        oldTabPosition = newTabPosition;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Restyles every tab so that only the one at position looks pressed, then reacts to the
     * switch. For example, with tab 2 shown, selecting tab 0 sets new to 0 while old is still 2,
     * so the work banner refreshes; selecting tab 0 again finds old equal to 0 and skips the
     * refresh.
     */
    public void tabSelected(int position) {
        this.newTabPosition = position;
        for (int index = 0; index < binding.propertyTab.getTabCount(); index++) {
            // Each tab is expected to carry a custom view from getTabView; a tab without one would
            // pass null here.
            generator.setViewTabed(binding.propertyTab.getTabAt(index).getCustomView(), position == index, index);
        }
        if (newTabPosition == 0 && oldTabPosition != newTabPosition) {
            // The cast depends on getFragments putting WorkMainFragment first.
            WorkMainFragment fragment = (WorkMainFragment) mFragments.get(0);
            fragment.refreshBanner();
        }
        if (newTabPosition == 1 && !TextUtils.equals("guangdong", "guangdong") && oldTabPosition != newTabPosition) {
            FindFragment fragment = (FindFragment) mFragments.get(1);
            fragment.setBanner();
        }
        oldTabPosition = position;
    }
}
