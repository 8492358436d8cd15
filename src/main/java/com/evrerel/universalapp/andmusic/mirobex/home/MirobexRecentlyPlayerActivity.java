/*
 * Shows recently played items in a ViewPager whose pages depend on the first device in the device
 * manager's list. A device with a screen gets a single history page with the tab strip hidden; any
 * other device gets a music page and a history page under tabs. The inner adapter reads the
 * activity's fragments list and titles array directly, so the fragments are added before the
 * adapter is set. The tab callbacks and initView have empty bodies.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.main.module.R;
import app.home.presenter.HomeAltPresenter;
import app.andmusic.mirobex.home.ui.PlayHistoryFragment;
import app.andmusic.mirobex.home.ui.PlayerMusicFragment;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeSubView;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.SlidingTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 最近播放
 */
public class MirobexRecentlyPlayerActivity extends MiroBexBaseMusicActivity<HomeSubView, HomeAltPresenter> implements HomeSubView, OnTabSelectListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RecentlyPlayerPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels by page position; in two-page mode position 0 is the music fragment and 1 the
     * history fragment.
     */
    private final String[] titles = {"音乐", "有声"};

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MirobexRecentlyPlayerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirobex_recently_player);
        initToolBarWithTitle();
        titleText.setText("最近播放");
        tabLayout = findViewById(R.id.tl_6);
        viewPager = findViewById(R.id.vp);
        // Devices with a screen only show a single page without tabs
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 1) {
            tabLayout.setVisibility(View.GONE);
            // Only the history fragment is added, so the pager holds a single page and no tabs are
            // bound to it.
            fragments.add(PlayHistoryFragment.newInstance());
            pagerAdapter = new RecentlyPlayerPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            fragments.add(PlayerMusicFragment.newInstance());
            fragments.add(PlayHistoryFragment.newInstance());
            pagerAdapter = new RecentlyPlayerPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // The tab strip is bound only after the adapter is set, so it can read the page count
            // and titles from it.
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnTabSelectListener(this);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public HomeAltPresenter createPresenter() {
        return new HomeAltPresenter();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves the fragments built in onCreate by position instead of creating new ones in getItem,
     * so getCount always matches the size of the fragments list.
     */
    public class RecentlyPlayerPagerAdapter extends FragmentPagerAdapter {

        public RecentlyPlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // 用于设置tab页面标题，和SlidingTabLayout配合使用
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
