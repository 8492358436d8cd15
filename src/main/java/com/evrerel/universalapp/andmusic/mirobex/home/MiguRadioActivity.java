/*
 * Shows radio columns as swipeable tabs, one fragment for each column, built from a serialised
 * list passed in the launching Intent. onCreate reads the "position" and "miguRadioInfos" extras
 * and creates a HomeMiguFragment from each column's radios. It opens on the tab whose column id
 * equals the position extra. The inner pager adapter reads the fragments and radioInfos lists, so
 * their indexes must stay aligned.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.speaker.base.R;
import app.andmusic.mirobex.home.ui.HomeMiguFragment;
import app.home.presenter.HomeAltPresenter;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguRadioInfo;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeSubView;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.SlidingTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;

import support.pager.adapter.BaseFragmentPagerAdapter;

import java.util.ArrayList;

public class MiguRadioActivity extends MiroBexBaseMusicActivity<HomeSubView, HomeAltPresenter> implements HomeSubView,OnTabSelectListener {

    private SlidingTabLayout tabLayout;
    private RadioPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<MiguRadioInfo> radioInfos;
    private String startPosition;
    private ViewPager viewPager;

    @Override
    public HomeAltPresenter createPresenter() {
        return new HomeAltPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migu_radio_contents);
        initToolBarWithTitle();
        // Both extras must be present: startPosition.equals and radioInfos.size() are called with
        // no null check.
        startPosition = getIntent().getStringExtra("position");
        radioInfos = (ArrayList<MiguRadioInfo>) getIntent().getSerializableExtra("miguRadioInfos");
        titleText.setText("电台");
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_6);
        viewPager = (ViewPager) findViewById(R.id.vp);
        int startIndex = 0;
        for (int i = 0; i < radioInfos.size(); i++) {
            // If several columns share the id, the last match is used; with no match, the first
            // tab is shown.
            if (startPosition.equals(radioInfos.get(i).getColumnId())){
                startIndex = i;
            }
            fragments.add(HomeMiguFragment.newInstance(radioInfos.get(i).getRadios()));
        }
        for (MiguRadioInfo info : radioInfos) {
        }
        pagerAdapter = new RadioPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(this);
        if (fragments.size() > 0) {
            // Keeps all other pages alive off screen, e.g. 4 columns give a limit of 3.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void initView() {

    }


    /**
     * Serves pages directly from the activity's fragments list and takes each title from the
     * column name at the same index.
     */
    public class RadioPagerAdapter extends BaseFragmentPagerAdapter {

        public RadioPagerAdapter(FragmentManager fm) {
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

        @Override
        public CharSequence getPageTitle(int position) {
            return radioInfos.get(position).getColumnName();
        }
    }
}
