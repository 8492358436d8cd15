/*
 * Runs a search screen: a hot-word fragment shows by default, and a query submitted in the search
 * box or received as a SearchHistory event is saved to local history and shown in a result
 * fragment. Whether the first device in MirobexDeviceManager.deviceList reports withScreen 0
 * decides both the hint text and which of two result fragments is used. All three fragments share
 * the search_frame container and are each added once under a tag, then shown or hidden. Clearing
 * the query brings back the hot words. Back and cancel both return RESULT_OK with the search box's
 * on-screen bounds.
 */
package com.evrerel.universalapp.andmusic.mirobex.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.speaker.AppResources;
import app.search.fragment.MiguHotWordFragment;
import app.search.fragment.SearchBookFragment;
import app.search.fragment.SearchHomeFragment;
import app.util.text.EventTracker;
import app.util2.ActivityStack;
import app.util2.ViewUtils;
import app.image.glide.MusicLocalStore;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.SearchHistory;
import com.evrerel.universalapp.andmusic.music.bean.MusicModel;

import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own query listener; initSearchView registers it on the search box.
 */
public class MusicSearchActivity extends MiroBexBaseMusicActivity implements SearchView.OnQueryTextListener {

    private List<MusicModel> musicList;
    private SearchView searchView;
    private LinearLayout searchLineLayout;
    private TextView cancelButton;
    /**
     * Starts empty so that an initial empty-text callback is treated as a repeat and ignored.
     */
    private String lastQuery = "";
    /**
     * Set to "1" for history events and "2" for typed submits just before saveHistoryAndSearch. It
     * only reaches a result fragment when that fragment is first created; later searches call
     * search(query) without it.
     */
    private String searchType;
    private InputMethodManager inputMethodManager;
    /**
     * Only the first onResume opens the keyboard; later resumes move focus away from the search
     * box instead.
     */
    private boolean firstResume = true;

    /**
     * Static accessors let the anonymous listener and Runnable below reach these private fields.
     */
    public static SearchView getSearchView(MusicSearchActivity musicSearchActivity) {
        return musicSearchActivity.searchView;
    }

    public static InputMethodManager getInputMethodManager(MusicSearchActivity activity) {
        return activity.inputMethodManager;
    }

    /**
     * initial SearchView
     */

    private void initSearchView() {
        // Must run after setContentView, because every view here is looked up in the inflated
        // layout.
        searchLineLayout = (LinearLayout) findViewById(AppResources.IdRes.search_line_layout);
        searchView = (SearchView) findViewById(AppResources.IdRes.menu_search);
        cancelButton = (TextView) findViewById(AppResources.IdRes.menu_search_cancel);
        cancelButton.setText(AppResources.StringRes.andmusic_cancel);
        cancelButton.setTextColor(getResources().getColor(AppResources.ColorRes.text_color_black));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Rect rect = new Rect();
                getSearchView(MusicSearchActivity.this).getGlobalVisibleRect(rect);
                // The caller receives the search box's screen rectangle through the result intent,
                // and overridePendingTransition(0, 0) closes the screen without an animation;
                // onBackPressed does the same.
                intent.setSourceBounds(rect);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        searchView.setOnQueryTextListener(this);
        // Requires deviceList to hold at least one entry, since get(0) throws
        // IndexOutOfBoundsException on an empty list; a withScreen of 0 picks the first hint and
        // any other value the second.
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
            searchView.setQueryHint("听书、音乐、歌手、专辑");
        } else {
            searchView.setQueryHint("搜索有声内容");
        }
        // Both calls keep the box expanded as an editable field rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        EditText searchEditText = (EditText) searchView.findViewById(AppResources.IdRes.search_src_text);
        searchEditText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
        searchEditText.setHintTextColor(getResources().getColor(AppResources.ColorRes.color_b2b2b2));
        searchEditText.setTextSize(14f);
        // 调整EditText控件距离边界的位置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEditText.getLayoutParams();
        // The negative of 0 dp is 0, so the bottom margin is cleared, while the left margin pulls
        // the text 3 dp toward the icon.
        layoutParams.bottomMargin = -ViewUtils.dpToPx(this, 0);
        layoutParams.leftMargin = -ViewUtils.dpToPx(this, 3);
        searchEditText.setLayoutParams(layoutParams);
        searchEditText.setGravity(Gravity.CENTER_VERTICAL);
        searchEditText.setBackgroundColor(Color.TRANSPARENT);
        // 修改搜索框默认icon大小、左右边距等
        ImageView searchIcon = (ImageView) searchView.findViewById(AppResources.IdRes.search_mag_icon);
        LinearLayout.LayoutParams searchIconParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
        searchIconParams.height = ViewUtils.dpToPx(this, 15);
        searchIconParams.width = ViewUtils.dpToPx(this, 15);
        searchIconParams.leftMargin = ViewUtils.dpToPx(this, 2);
        searchIconParams.rightMargin = ViewUtils.dpToPx(this, 0);
        searchIcon.setImageResource(AppResources.DrawableRes.andmusic_migu_search);
        searchIcon.setLayoutParams(searchIconParams);
        // 修改cursor
        try {
            // Sets the cursor drawable through a private TextView field via reflection; if the
            // field is missing or inaccessible, the exception is printed and the default cursor
            // stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditText, AppResources.DrawableRes.color_cursor_health_blue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before inputMethodManager is assigned, so nothing on this path may use the keyboard
        // manager.
        showDefaultFragment();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * start activity
     *
     * @param activity the activity that starts the search for a result
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MusicSearchActivity.class);
        // Request code 12 is what the caller sees in onActivityResult along with the bounds set on
        // exit.
        activity.startActivityForResult(intent, 12);
    }

    /**
     * These fragments live in the same container; only one is meant to be visible at a time.
     */
    private MiguHotWordFragment defaultFragment;
    private SearchHomeFragment resultFragment;
    private SearchBookFragment musicResultFragment;

    /**
     * show defaultFragment
     */
    private void showDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After re-creation the fields start out null while the fragment manager has already
        // restored the fragments, so they are looked up by tag before a second copy could be
        // added.
        if (defaultFragment == null) {
            // A re-created screen finds the fragments that the fragment manager restored.
            defaultFragment = (MiguHotWordFragment) getSupportFragmentManager().findFragmentByTag("hot_words");
            resultFragment = (SearchHomeFragment) getSupportFragmentManager().findFragmentByTag("search_result");
            musicResultFragment = (SearchBookFragment) getSupportFragmentManager().findFragmentByTag("music_result");
        }
        // The first call adds the hot-word fragment; later calls hide any result fragment, refresh
        // the hot words and show them again.
        if (defaultFragment == null) {
            defaultFragment = new MiguHotWordFragment();
            transaction.add(AppResources.IdRes.search_frame, defaultFragment, "hot_words");
        } else {
            if (resultFragment != null) {
                transaction.hide(resultFragment);
            }
            if (musicResultFragment != null) {
                transaction.hide(musicResultFragment);
            }
            defaultFragment.refreshHotWords();
            transaction.show(defaultFragment);
        }
        // commit only schedules the transaction; the fragment changes happen later on the main
        // thread.
        transaction.commit();
    }

    /**
     * Saves the query to the search history and shows the search results.
     *
     * @param query search keyword
     */
    private void saveHistoryAndSearch(String query) {
        SearchHistory history;
        // Every stored entry whose text equals the query is deleted before the new one is saved,
        // so repeating a search leaves a single entry for it.
        List<SearchHistory> listData = MusicLocalStore.getInstance().findSearchHistory(this);
        if (!listData.isEmpty()) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getHistory().equals(query)) {
                    FinalDb db = FinalDb.create(this);
                    db.delete(listData.get(i));
                }
            }
            // Both branches build a fresh entry; only the deletion loop depends on whether history
            // already exists.
            history = new SearchHistory();
        } else {
            history = new SearchHistory();
        }
        history.setHistory(query);
        MusicLocalStore.getInstance().saveSearchHistory(history);
        // Hides the keyboard and clears focus before the results appear.
        initActionBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 0) {
            if (resultFragment == null) {
                // On first use the fragment is created with the query and the current searchType;
                // afterwards the existing instance is shown and given only the new query.
                resultFragment = SearchHomeFragment.newInstance(query, searchType);
                transaction.add(AppResources.IdRes.search_frame, resultFragment, "search_result");
            } else {
                transaction.show(resultFragment);
                resultFragment.search(query);
            }
            if (defaultFragment != null) {
                transaction.hide(defaultFragment);
            }
        } else {
            if (musicResultFragment == null) {
                musicResultFragment = SearchBookFragment.newInstance(query, searchType, true);
                transaction.add(AppResources.IdRes.search_frame, musicResultFragment, "music_result");
            } else {
                transaction.show(musicResultFragment);
                musicResultFragment.search(query);
            }
            if (defaultFragment != null) {
                transaction.hide(defaultFragment);
            }
        }
        transaction.commit();
        // Writing the query back without submitting fires onQueryTextChange with non-blank text,
        // which updates lastQuery but does not return to the hot words.
        searchView.setQuery(query, false);
    }

    /**
     * Delivered on the main thread, as the fragment transactions require; the subscription lasts
     * from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(SearchHistory history) {
        searchType = "1";
        saveHistoryAndSearch(history.getHistory());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Rect rect = new Rect();
        searchView.getGlobalVisibleRect(rect);
        intent.setSourceBounds(rect);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_music_net_search);
        // titleText and rightIcon are not declared here; they come from MiroBexBaseMusicActivity
        // and are used after initToolBarWithTitle.
        initToolBarWithTitle();
        titleText.setText("内容搜索");
        getIntent().getIntExtra("extra_search_result_type", 2);
        getIntent().getStringExtra("albumId");
        ArrayList<MusicModel> rule = new ArrayList<MusicModel>();
        musicList = new ArrayList<MusicModel>();
        musicList.clear();
        musicList.addAll(rule);
        initSearchView();
        // EventBus throws if an object is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The right toolbar icon hides the keyboard and then finishes every activity held by
        // ActivityStack.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initActionBar();
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // 文本未变化时忽略重复回调
        if (newText.equals(lastQuery)) {
            return true;
        }
        lastQuery = newText;
        String keyword = newText;
        // Whitespace-only text counts as empty, e.g. "  " trims to "" and the hot words are shown
        // again; other text changes trigger no search until submit.
        if ("".equals(keyword.trim())) {
            showDefaultFragment();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("keyword", query);
        // The keyword is tracked before the search runs, whether or not the search later succeeds.
        EventTracker.trackEvent("Music_Content_Search_Keyword", info);
        searchType = "2";
        saveHistoryAndSearch(query);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            // 自动弹出软键盘
            searchView.requestFocus();
            // The 300 ms delay gives the focused search view time to attach before showing the
            // keyboard; the Handler uses the main thread's looper because onResume runs there.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager inputManager = getInputMethodManager(MusicSearchActivity.this);
                    inputManager.showSoftInput(getSearchView(MusicSearchActivity.this), 0);
                }
            }, 300);
            firstResume = false;
        } else {
            // Making the surrounding layout focusable and focusing it keeps the search box from
            // taking focus again when the user returns.
            searchLineLayout.setFocusable(true);
            searchLineLayout.setFocusableInTouchMode(true);
            searchLineLayout.requestFocus();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * hide the softInput and clear the focus of the search view
     */
    public void initActionBar() {
        // Does nothing if the search view is not bound yet; the keyboard is hidden only when the
        // manager has been obtained.
        if (searchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            searchView.clearFocus();
        }
    }

}
