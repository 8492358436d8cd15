/*
 * Shows a tabbed pager with one SubTypeFragment page per category passed in the launching intent,
 * plus a toolbar search button. Callers go through start, which packs the category list and a
 * starting index as extras. onCreate reads them back, builds the fragments in list order and
 * attaches an inner adapter that reads the same fragments and typeList fields. Page i therefore
 * always shows category i, both as content and as tab title.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.home.presenter.HomeAltPresenter;
import app.andmusic.mirobex.home.ui.SubTypeFragment;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeSubView;
import com.evrerel.universalapp.andmusic.mirobex.search.MusicSearchActivity;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.SlidingTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;

import androidx.fragment.app.FragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MirobexAllContentsActivity extends MiroBexBaseMusicActivity<HomeSubView, HomeAltPresenter> implements HomeSubView, OnTabSelectListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once in onCreate with one fragment per typeList entry, in the same order; the adapter
     * serves its pages straight from this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private AllContentsPagerAdapter adapter;
    private ImageView searchButton;
    private int position;
    private ArrayList<HomeTypeListBean.TypeListBean> typeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_mirobex_all_contents);
        initToolBarWithTitle();
        position = getIntent().getIntExtra("position", 0);
        // The activity must be started through start, because the loop below iterates this list
        // and so needs the extra to be present.
        typeList = (ArrayList<HomeTypeListBean.TypeListBean>) getIntent().getSerializableExtra("typeList");
        titleText.setText("有声");
        tabLayout = findViewById(IdRes.tl_6);
        searchButton = findViewById(IdRes.right_iv_search);
        searchButton.setVisibility(View.VISIBLE);
        viewPager = findViewById(IdRes.vp);
        for (HomeTypeListBean.TypeListBean bean: typeList) {
            fragments.add(SubTypeFragment.newInstance(bean.getTypeId()));
        }
        adapter = new AllContentsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicSearchActivity.start(MirobexAllContentsActivity.this);
            }
        });
        // Keeps every other page attached, so switching tabs does not rebuild fragments; with five
        // categories the limit is four. The size check avoids passing a negative limit for an
        // empty list.
        if (fragments.size() > 0){
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        // An index of 4 leaves the pager on its first page; any other value is selected as given.
        if (position != 4){
            viewPager.setCurrentItem(position);
        }
    }
    /**
     * The list goes into the intent as a Serializable, so the caller must pass a Serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Context context, List<HomeTypeListBean.TypeListBean> typeList, int position) {
        Intent intent = new Intent();
        intent.setClass(context, MirobexAllContentsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("typeList", (Serializable) typeList);
        context.startActivity(intent);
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
     * Non-static so it can read the activity's fragments and typeList; both are filled before the
     * adapter is set.
     */
    public class AllContentsPagerAdapter extends FragmentPagerAdapter {

        public AllContentsPagerAdapter(FragmentManager fm) {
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
            return typeList.get(position).getTypeName();
        }
    }
}
