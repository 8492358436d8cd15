/*
 * Hosts three fragment pages in a view pager, a CommonTabLayout that switches between them, a
 * floating play button, and a short-lived tip view. Setup runs in two stages. onCreate finds the
 * views, hides the tab bar and play button, and asks the presenter to bind the device. When the
 * CommonView callback finish2 arrives, initActionBar builds the fragments, tab data and listeners
 * and shows the tab bar. The play button's visibility and the tab bar's dot both follow the first
 * entry of MirobexDeviceManager.deviceList, so that list must hold at least one device before
 * those paths run. EventBus events registered in onCreate refresh both, and registration is
 * removed in onDestroy.
 */
package com.evrerel.universalapp.andmusic.mirobex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.ErrorEvent;
import app.music.event.StopEvent;
import app.music.event.TextEvent;
import app.music.event.ValueEvent;
import app.image.glide.GlideWarmer;
import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.speaker2.SpeakerPresenter;
import app.andmusic.mirobex.home.ui.MirobexHomeFragment;
import app.devicesettings.MineFragment2;
import app.speaker.session.SpeakerSessionManager;
import skill.home.SkillHomeFragment;
import app.util2.Logger2;
import app.widget.TabEntity;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.CommonTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.CustomTabEntity;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.widget.NoScrollViewPager;
import com.evrerel.universalapp.common.CommonView;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicHomeMirobexActivity extends MiroBexBaseMusicActivity<CommonView,SpeakerPresenter> implements CommonView {
    private CommonTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Titles, selected icons and unselected icons are matched by index. setupContent loops over
     * tabTitles.length, so both icon arrays need at least that many entries.
     */
    private String[] tabTitles = {"首页", "技能", "我的"};
    private int[] selectedIcons = {AppResources.DrawableRes.home_selected,
            AppResources.DrawableRes.home_skill_selected,
            AppResources.DrawableRes.home_self_selected};
    private int[] unselectedIcons = {AppResources.DrawableRes.home_unselected,
            AppResources.DrawableRes.home_skill_unselected,
            AppResources.DrawableRes.home_self_unselected};

    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private ImageView  playShowView;
    private TextView flabTipView;
    /**
     * Backs TabPagerAdapter. Its order (home, skill, self fragment) is the page order, and it
     * matches tab positions 0 to 2.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MirobexHomeFragment homeFragment;
    private SkillHomeFragment skillFragment;
    private MineFragment2 selfFragment;
    /**
     * A single listener instance is shared by all three fragments, so scrolling in any of them
     * drives the same play button.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public MusicHomeMirobexActivity() {
        new ArrayList<>();
    }

    /**
     * Runs in initViews before the device is bound. Neither view shows again until initActionBar
     * or a ValueEvent makes it visible.
     */
    private void hideViews(){
        playShowView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }
    private void setListeners(){
        // Because of the visibility check, a click refreshes the device only while the button is
        // shown.
        playShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getVisibility() == View.VISIBLE){
                    getMvpPresenter().refreshDevice();
                }
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab and reselecting it share the same handling.
                onTabReselect(position);
            }
            @Override
            public void onTabReselect(int position) {
                // A withScreen value of 0 on the first device shows the play button on any tab
                // change. This requires deviceList to hold at least one device.
                if(MirobexDeviceManager.deviceList.get(0).getWithScreen()==0) {
                    if (playShowView != null) {
                        playShowView.setVisibility(View.VISIBLE);
                    }
                }
                getSupportFragmentManager().beginTransaction();
                // Positions 0 to 2 move the pager to the matching page, and any other position
                // leaves it where it is.
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        viewPager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Hide the play button while the lists scroll, show it again once they stop
        scrollListener=new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll steps of 5 pixels or less are ignored, so small movements do not hide the
                // button.
                if(Math.abs(dy) > 5){
                    if(MirobexDeviceManager.deviceList.get(0).getWithScreen()==0) {
                        if (playShowView != null) {
                            playShowView.setVisibility(View.GONE);
                        }
                    }
                    }
                }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state brings the button back, so it stays hidden while the list is
                // dragged or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(MirobexDeviceManager.deviceList.get(0).getWithScreen()==0) {
                        if (playShowView != null) {
                            playShowView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // The fragments must already exist, which initActionBar ensures by calling setupContent
        // before setListeners.
        homeFragment.setScrollListener(scrollListener);
        skillFragment.setScrollListener(scrollListener);
        selfFragment.setScrollListener(scrollListener);
    }
    private void setupContent() {
        // Clearing first keeps the adapter at three pages even if setupContent runs again.
        fragments.clear();
        homeFragment = new MirobexHomeFragment();
        skillFragment = new SkillHomeFragment();
        selfFragment = new MineFragment2();

        fragments.add(homeFragment);
        fragments.add(skillFragment);
        fragments.add(selfFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages, so every page stays attached once it has been
        // created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setNoScroll(false);

        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabItems);
        // An upgrade state of 1 shows the dot, and any other value hides it; the ErrorEvent and
        // StopEvent handlers repeat the same check.
        if(MirobexDeviceManager.deviceList.get(0).getUpgradeState()==1) {
            tabLayout.showDot(3);
        }else{
            tabLayout.hideDot(3);
        }
    }

    private void initViews() {
        Logger2.logError("initView");
        ViewGroup mainRootView = findViewById(AppResources.IdRes.main_root);
        tabLayout = (CommonTabLayout) findViewById(AppResources.IdRes.music_tab_layout);
        viewPager = (NoScrollViewPager)findViewById(AppResources.IdRes.music_viewpager);
        playShowView=(ImageView)findViewById(AppResources.IdRes.fab_playshow);

        flabTipView = (TextView)findViewById(AppResources.IdRes.main_flabtn_tip);
        flabTipView.setVisibility(View.GONE);
        // Runs after the lookups above because it uses the fields they set.
        hideViews();
        // Only starts the bind. The fragments and tab bar are set up later in initActionBar, which
        // is reached through finish2.
        loginDevice();
    }

    /**
     * Saves a DeviceDate built from the arguments to MusicLocalStore, then starts this activity.
     */
    public static void launch(Context context, String sceneName, String prams) {
        DeviceDate date=new DeviceDate();
        date.setApiKey(prams);
        date.setDeviceTypeId(sceneName);
        String DeviceType;
        // Trace of the type: 31889, 31123 and 501578 give 3, and 31353 gives 4. Because of the
        // negated test, every other name, null included, gives 1, except 11002, which gives 2.
        if("31889".equals(sceneName)||"31123".equals(sceneName)||"501578".equals(sceneName)){
            DeviceType="3";
        }else if("31353".equals(sceneName)){
            DeviceType="4";
        }else if("11003".equals(sceneName)||!"11002".equals(sceneName)){
            DeviceType="1";
        }else {
            DeviceType="2";
        }
        date.setType(DeviceType);
        MusicLocalStore.getInstance().saveDeviceDate(date);
        Logger2.logError("start");
        Intent intent = new Intent();
        intent.setClass(context, MusicHomeMirobexActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_music_main_mirobex);
        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // refuses.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GlideWarmer.warmUp();
        initView();
        // Runs after setContentView so the view lookups inside it resolve.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeFragment=null;
        skillFragment=null;
        selfFragment=null;
        // Clears the session manager's cache and then removes the EventBus registration made in
        // onCreate.
        SpeakerSessionManager.getInstance().clearCache();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility. A withScreen value of 0
     * shows the play button, and any other value hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ValueEvent event){
        if(MirobexDeviceManager.deviceList.get(0).getWithScreen()==0) {
            if (playShowView != null) {
                playShowView.setVisibility(View.VISIBLE);
            }
        }else{
            if(playShowView != null) {
                playShowView.setVisibility(View.GONE);
            }
        }
        onDeviceReady();
    }

    /**
     * Refreshes only the upgrade dot. tabLayout is assigned in initViews during onCreate, before
     * EventBus is likely to deliver anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ErrorEvent event) {
        // 获取升级信息
        if(MirobexDeviceManager.deviceList.get(0).getUpgradeState()==1) {
            tabLayout.showDot(3);
        }else{
            tabLayout.hideDot(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(StopEvent event) {
        // 获取升级信息
        if(MirobexDeviceManager.deviceList.get(0).getUpgradeState()==1) {
            tabLayout.showDot(3);
        }else{
            tabLayout.hideDot(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(TextEvent event) {

    }


    private void onDeviceReady() {

    }

    /**
     * Pages come straight from the activity's fragments list, so the page count is that list's
     * size.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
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
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed when
            // notifyDataSetChanged is called, so it rebuilds the pages from the list.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    @Override
    public SpeakerPresenter createPresenter() {
        return new SpeakerPresenter();
    }
    @Override
    public void refresh() {

    }

    /**
     * Ignores the message text; it hides both the tab bar and the play button.
     */
    @Override
    public void showMessage(String msg) {
        Logger2.logError("sessionidError");
        tabLayout.setVisibility(View.GONE);
        playShowView.setVisibility(View.GONE);
    }

    /**
     * true opens the web view at the session connection's player URL. false pops up the tip view,
     * which hides itself after 1.5 seconds.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if(isLoading) {
            MiroBexWebViewActivity.startWithTransition(this, SpeakerSessionManager.getInstance().getConnection().playerUrl, true);
        }else{
            showWithAnimation(flabTipView);
        }
    }

    /**
     * Order matters: the session manager is initialised first, then the fragments and tab data,
     * then the listeners (which need the fragments), and finally the tab bar is shown.
     */
    public void  initActionBar(){
        SpeakerSessionManager.getInstance().init(AppSession.getInstance().getContext());
        setupContent();
        onDeviceReady();
        setListeners();
        tabLayout.setVisibility(View.VISIBLE);
        if(MirobexDeviceManager.deviceList.get(0).getWithScreen()==0) {
            if (playShowView != null) {
                playShowView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void      loginDevice(){
        Logger2.logError("doLogin");
        getMvpPresenter().bindMirobex();
    }

    private void showWithAnimation(final View view){
        // Does nothing if the view is already visible, so a second call does not start another
        // hide timer.
        if (view.getVisibility() != View.VISIBLE) {
            // Grows from zero to full size over 150 ms. The pivot is at 1F of the view's own width
            // and height, which is its bottom-right corner.
            ScaleAnimation showAnimation = new ScaleAnimation(0,1,0,1,
                    Animation.RELATIVE_TO_SELF,1F,Animation.RELATIVE_TO_SELF,1F);
            showAnimation.setDuration(150);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(showAnimation);
            // After 1500 ms the view is hidden again, but only if it is still visible, since a
            // touch may already have hidden it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(view.getVisibility() == View.VISIBLE){
                        hideWithAnimation(view);
                    }
                }
            },1500);
        }
    }
    private void hideWithAnimation(View view){
        // Mirrors the show animation, shrinking from full size to zero around the same
        // bottom-right pivot over 150 ms.
        ScaleAnimation hideAnimation = new ScaleAnimation(1,0,1,0,
                Animation.RELATIVE_TO_SELF,1F,Animation.RELATIVE_TO_SELF,1F);
        hideAnimation.setDuration(150);
        view.setVisibility(View.GONE);
        view.startAnimation(hideAnimation);
    }
    /**
     * This callback is the only caller of initActionBar here, so the tabs and listeners appear
     * only after it runs.
     */
    @Override
    public void finish2() {
        Logger2.logError("updataRecycleView");
        initActionBar();
    }

    /**
     * Does not call super, so neither the activity's nor the fragments' state is written to the
     * bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * While the tip is visible, the next touch anywhere only hides it and is not passed on to any
     * view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击空白区域时隐藏flabTipView
        if(flabTipView.getVisibility() == View.VISIBLE) {
            hideWithAnimation(flabTipView);
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
