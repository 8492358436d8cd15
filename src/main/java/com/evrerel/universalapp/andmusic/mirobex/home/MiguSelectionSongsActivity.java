/*
 * Shows the music sheets passed in the intent in two tabs, each backed by a
 * MusicSheetListFragment. onCreate sorts the sheets by the title prefixes "推荐_" and "最新_", removes
 * the prefix from each title and builds one fragment per group. SongSheetPagerAdapter serves those
 * fragments and tabTitles by the same position, so the tab order follows the order in which the
 * fragments are added.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import app.home.presenter.HomeAltPresenter;
import app.andmusic.mirobex.home.ui.MusicSheetListFragment;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeSubView;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.SlidingTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;
import com.rich.czlylibary.bean.MusicSheetInfo;

import support.pager.adapter.BaseFragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiguSelectionSongsActivity extends MiroBexBaseMusicActivity<HomeSubView, HomeAltPresenter> implements
        HomeSubView, OnTabSelectListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index 0 holds the "推荐" fragment and index 1 the "最新" one, matching tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"推荐", "最新"};
    private SongSheetPagerAdapter pagerAdapter;
    private List<MusicSheetInfo> musicSheetInfos;

    /**
     * The list goes into the intent as Serializable, and the cast in onCreate reads it back as an
     * ArrayList, so callers should pass an ArrayList.
     */
    public static void start(Context context,List<MusicSheetInfo> musicSheetInfos) {
        Intent intent = new Intent();
        intent.setClass(context, MiguSelectionSongsActivity.class);
        intent.putExtra("musicSheetInfos",(Serializable)musicSheetInfos);
        context.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_mirobex_all_contents);
        initToolBarWithTitle();
        // Null when the extra is missing; both tabs are then created empty.
        musicSheetInfos = (ArrayList<MusicSheetInfo>)getIntent().getSerializableExtra("musicSheetInfos");
        titleText.setText("歌单精选");

        tabLayout = (SlidingTabLayout) findViewById(AppResources.IdRes.tl_6);
        viewPager = (ViewPager) findViewById(AppResources.IdRes.vp);

        List<MusicSheetInfo> recommendList = new ArrayList<>();
        List<MusicSheetInfo> latestList = new ArrayList<>();
        if (musicSheetInfos != null){
           for (int i = 0;i<musicSheetInfos.size();i++){
               // Sheets with neither prefix appear in no tab.
               if (musicSheetInfos.get(i).getTitle().startsWith("推荐_")){
                   MusicSheetInfo musicSheetInfo = musicSheetInfos.get(i);
                   String title = musicSheetInfos.get(i).getTitle();
                   // Only the part after the first underscore is kept: "推荐_Hits" becomes "Hits"
                   // and "推荐_A_B" becomes "A". The title is changed on the passed object itself.
                   String[] titlesplit = title.split("_");
                   if (titlesplit.length > 1){
                       String titletext = titlesplit[1];
                       musicSheetInfo.setTitle(titletext);
                   }
                   recommendList.add(musicSheetInfo);
               }else if (musicSheetInfos.get(i).getTitle().startsWith("最新_")){
                   MusicSheetInfo musicSheetInfo = musicSheetInfos.get(i);
                   String title = musicSheetInfos.get(i).getTitle();
                   String[] titlesplit = title.split("_");
                   if (titlesplit.length > 1){
                       String titletext = titlesplit[1];
                       musicSheetInfo.setTitle(titletext);
                   }
                   latestList.add(musicSheetInfo);
               }
           }
        }

        // Adding these in this order is what ties them to tabTitles.
        fragments.add(MusicSheetListFragment.newInstance(recommendList));
        fragments.add(MusicSheetListFragment.newInstance(latestList));
        pagerAdapter = new SongSheetPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(this);

        // With two fragments the limit is 1, so the page that is off screen is kept alive.
        if (fragments.size() > 0) viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    /**
     * Supplies the presenter that the base activity is typed on.
     */
    @Override public HomeAltPresenter createPresenter() {
        return new HomeAltPresenter();
    }

    @Override public void initView() {

    }

    @Override public void onTabSelect(int position) {

    }

    @Override public void onTabReselect(int position) {

    }

    /**
     * An inner class, so it reads the activity's fragments and tabTitles directly; getPageTitle
     * indexes tabTitles, so it must have as many entries as fragments.
     */
    public class SongSheetPagerAdapter extends BaseFragmentPagerAdapter {

        public SongSheetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
