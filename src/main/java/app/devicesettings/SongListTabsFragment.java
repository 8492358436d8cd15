/*
 * Hosts the two song-list screens as swipeable tabs, collected songs first and then self-built
 * sheets. initViews builds both child fragments and feeds them to a FragmentPagerAdapter backed by
 * the child fragment manager. One listener on each side keeps the tab strip and the pager showing
 * the same position.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.home.presenter.HomePresenter;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.widget.TabEntity;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.CommonTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.CustomTabEntity;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SongListTabsFragment extends BasePlayerFragment{
    private static String queryKey = "query";
    private static String eventTypeKey = "eventType";
    private CommonTabLayout tabLayout;
    private TextView divider;
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by position, so this order must stay the same as the order
     * in which initViews adds the fragments.
     */
    private final String[] tabTitles = {"收藏单曲", "自建歌单"};
    private TabPagerAdapter adapter;
    private CollectingSongsFragment collectingFragment;
    private SelfBuiltSongListFragment selfBuiltFragment;


    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        //手动清除Glide缓存
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // The first call only sets loadedOnce; every later call returns at once.
        if (loadedOnce) return;
        else {
            loadedOnce = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        readArguments();
        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_search_home;
    }

    private void initViews(View root) {
        tabLayout = (CommonTabLayout) root.findViewById(AppResources.IdRes.tl_6);
        divider = (TextView) root.findViewById(AppResources.IdRes.line2);
        viewPager = (ViewPager) root.findViewById(AppResources.IdRes.vp);
        // Both lists are cleared before filling, so a second initViews call does not add duplicate
        // pages or tabs.
        fragments.clear();
        divider.setVisibility(View.GONE);
        collectingFragment=CollectingSongsFragment.newInstance();
        selfBuiltFragment=SelfBuiltSongListFragment.newInstance();
        fragments.add(collectingFragment);
        fragments.add(selfBuiltFragment);

        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new TabPagerAdapter(getChildFragmentManager());
        tabItems.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabEntity(tabTitles[i], 0, 0));
        }

        tabLayout.setTabData(tabItems);
        viewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both pages alive while switching, so neither
        // page's view is destroyed when its tab is left.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager here, and page swipes drive the tab strip below;
                // together they keep both on the same position.
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * 读取Bundle参数
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
             args.getString(queryKey);
            args.getString(eventTypeKey);
        }
    }



    /**
     * The count comes from fragments and each title from tabTitles at the same position, so both
     * must have the same length.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return tabTitles[pos];
        }
    }
}
