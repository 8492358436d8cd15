/*
 * Hosts search results in tabs driven by a CommonTabLayout and a ViewPager. initViews always
 * creates a book tab at position 0, and adds a music tab at position 1 only when
 * AndMusicSessionProvider.getMiguKey() is non-empty. Two listeners keep the tab strip and the
 * pager pointing at the same position. search sends a new keyword to the child fragments, and the
 * arguments from newInstance supply the first keyword through initView.
 */
package app.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.home.presenter.HomePresenter;
import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;
import app.util2.StringUtils;
import app.widget.TabEntity;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.CommonTabLayout;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.CustomTabEntity;
import com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab.OnTabSelectListener;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SearchHomeFragment extends BasePlayerFragment {

    private static String KEY_QUERY = "query";
    private static String KEY_EVENT_TYPE = "eventType";
    private String keyword;
    private String eventType;

    private SearchPagerAdapter pagerAdapter;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Indexed by pager position; the book fragment is always at index 0.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles by position, 0 for books and 1 for music; getPageTitle reads this array even when
     * only the book tab exists.
     */
    private final String[] tabTitles = {"有声", "音乐"};
    private final String[] tabTitlesNoMusic = {"有声"};

    private SearchMiguFragment songFragment;
    private SearchBookFragment bookFragment;

    private void initViews(View view) {
        tabLayout = view.findViewById(AppResources.IdRes.tl_6);
        viewPager = view.findViewById(AppResources.IdRes.vp);
        // Cleared so that running initViews again rebuilds the tabs instead of appending
        // duplicates.
        fragments.clear();
        tabEntities.clear();
        // With an empty key songFragment stays null, and search checks the key again before it
        // uses songFragment.
        if (!StringUtils.isEmpty(AndMusicSessionProvider.getMiguKey())) {
            songFragment = SearchMiguFragment.newInstance(keyword, eventType);
            bookFragment = SearchBookFragment.newInstance(keyword, eventType, true);
            fragments.add(bookFragment);
            fragments.add(songFragment);
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
            }
        } else {
            bookFragment = SearchBookFragment.newInstance(keyword, eventType, true);
            fragments.add(bookFragment);
            for (int i = 0; i < tabTitlesNoMusic.length; i++) {
                tabEntities.add(new TabEntity(tabTitlesNoMusic[i], 0, 0));
            }
        }
        // Uses the child fragment manager, so the tab fragments live inside this fragment's
        // lifecycle.
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        tabLayout.setTabData(tabEntities);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive when the user switches tabs, so their loaded results
        // are kept.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Tab taps move the pager, and the page listener below moves the tab strip on swipes;
        // together they keep both at the same position.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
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

    public static SearchHomeFragment newInstance(String query, String eventType) {
        SearchHomeFragment fragment = new SearchHomeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        args.putString(KEY_EVENT_TYPE, eventType);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString(KEY_QUERY);
            eventType = bundle.getString(KEY_EVENT_TYPE);
        }
    }

    /**
     * Reads the outer fragments list, so the page count is 1 or 2 depending on the key check in
     * initViews.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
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
            // Both title arrays start with the same title, so position 0 gets the right title in
            // either tab set.
            return tabTitles[position];
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Returns to the book tab and forwards the keyword. Calling updateQuery is correct only while
     * the key check gives the same answer as it did in initViews, because songFragment exists only
     * in that case.
     */
    public void search(String newKeyword) {
        keyword = newKeyword;
        viewPager.setCurrentItem(0);
        if (!StringUtils.isEmpty(AndMusicSessionProvider.getMiguKey())) {
            songFragment.updateQuery(newKeyword);
        }
        bookFragment.search(newKeyword);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Glide.get(getContext()).clearMemory();
    }

    /**
     * Only sets the inherited loadedOnce flag; no data is loaded here.
     */
    @Override
    public void onLoad() {
        if (!loadedOnce) {
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Arguments must be read before initViews, which passes keyword and eventType to the child
     * fragments it creates.
     */
    @Override
    public void initView() {
        readArguments();
        initViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_search_home;
    }
}
