/*
 * Hosts a two-page ViewPager: a MessageTaskFragment at position 0 and a MessageLogFragment at
 * position 1, each with a tab label. Tab taps and page swipes both go through onTabSelected, which
 * moves the white rounded highlight to the chosen tab and asks that page's fragment to refresh.
 * The inner pager adapter reads the shared fragments list, and writes back whichever instances the
 * FragmentManager actually attaches, so the two fragment fields keep pointing at the pages on
 * screen. The add button opens AddSoundBoxMessageActivity.
 */
package com.evrerel.universalapp.andmusic.mirobex.remind.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;
import app.music.event.DisconnectEvent;
import app.andmusic.remind.ui.MessageLogFragment;
import app.andmusic.remind.ui.MessageTaskFragment;

import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundBoxMessageActivity extends MiroBexBaseMusicActivity {
    private TextView newMessageTab;
    private TextView oldMessageTab;
    private ViewPager viewPager;
    private TextView addMessageButton;
    private MessageTaskFragment newMessageFragment;
    private MessageLogFragment oldMessageFragment;
    private MessagePagerAdapter pagerAdapter;
    /**
     * List order fixes the page index (0 task page, 1 log page); it is filled once in
     * initActionBar and read by the adapter for the count and items.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SoundBoxMessageActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_soundbox_message);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolBarWithTitle();
        // Despite its name, initActionBar builds the whole screen: views, pages, pager and click
        // handlers.
        initActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindingEvent(DisconnectEvent event) {
    }

    private void initActionBar() {
        titleText.setText("音箱播报");
        LinearLayout switchLayout = findViewById(AppResources.IdRes.switch_message);
        newMessageTab = findViewById(AppResources.IdRes.new_message);
        oldMessageTab = findViewById(AppResources.IdRes.old_message);
        viewPager = findViewById(AppResources.IdRes.discover_home_viewpager);
        addMessageButton = findViewById(AppResources.IdRes.add_message);
        newMessageFragment = MessageTaskFragment.newInstance();
        oldMessageFragment = MessageLogFragment.newInstance();
        fragments.add(newMessageFragment);
        fragments.add(oldMessageFragment);
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is added only after this call, so onTabSelected does not run
        // for the first page; its starting highlight comes from the layout.
        viewPager.setCurrentItem(0); // 默认之第一页
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab handler sets the highlight and refresh itself, then moves the pager. If the page
        // actually changes, onPageSelected calls onTabSelected again, so that fragment's refresh
        // runs twice; on the current page it runs once.
        newMessageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(0);
                viewPager.setCurrentItem(0);

            }
        });

        oldMessageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(1);
                viewPager.setCurrentItem(1);
            }
        });
        addMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSoundBoxMessageActivity.startForAdd(SoundBoxMessageActivity.this, "1");
            }
        });
    }


    /**
     * Any position other than 0 is treated as the log page.
     */
    private void onTabSelected(int position) {
        if (position == 0) {
            newMessageTab.setBackgroundResource(AppResources.DrawableRes.bg_round_all_13_color_white);
            oldMessageTab.setBackground(null);
            // Refresh goes through the field, which instantiateItem keeps pointing at the attached
            // instance.
            newMessageFragment.refresh();
        } else {
            oldMessageTab.setBackgroundResource(AppResources.DrawableRes.bg_round_all_13_color_white);
            newMessageTab.setBackground(null);
            oldMessageFragment.refresh();
        }
    }


    public class MessagePagerAdapter extends FragmentStatePagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Always 2, the size of the list built in initActionBar.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentStatePagerAdapter can hand back a fragment restored from saved state instead of
         * the one getItem returned. Storing that instance in the list and the typed field makes
         * refresh and getItem reach the fragment actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (fragment instanceof MessageTaskFragment) {
                newMessageFragment = (MessageTaskFragment) fragment;
            } else if (fragment instanceof MessageLogFragment) {
                oldMessageFragment = (MessageLogFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to rebuild every page whenever the adapter reports a
            // data change.
            return POSITION_NONE;
        }
    }
}
