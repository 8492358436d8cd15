/*
 * Tab host that pairs bottom-bar DotBottomButton2 tabs one to one with BundleState pages shown in
 * a BlockViewPager. Subclasses provide the layout, the tab buttons (otherwise they are collected
 * from the bar's children) and the pages through createFragments. onCreate restores the saved
 * index and page count, builds the tabs and pages, requires that their counts match, clears any
 * fragments the manager already holds, attaches the adapter, and posts a jump to the current page.
 * Every page change goes through onPageSelected, which disables the old page, enables the new one
 * and moves the checked tab. Only the current index and the page count are saved across
 * recreation.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.hardware.R;
import app.log2.TagLogger;
import app.health.timing.BundleState;

import com.evrerel.universalapp.base.view.BlockViewPager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseHealthDeviceActivity extends BaseHealthFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static TagLogger logger = TagLogger.getLogger(BaseHealthDeviceActivity.class.getSimpleName());
    /**
     * Stays -1 until restoreState sets it to 0 or to the saved index. It indexes both tabButtons
     * and fragments, so it must be valid before showInitialPosition runs.
     */
    private int currentPosition = -1;
    private Map<Fragment, Integer> fragmentPositions;
    private DotBottomButton2[] tabButtons;
    /**
     * Public so subclasses can send work to a page by its index; its length and order match
     * tabButtons.
     */
    public BundleState[] fragments;
    private ViewGroup bottomBar;
    private FragmentContainerAdapter adapter;
    private BlockViewPager viewPager;
    private Bundle fragmentArgs;
    /**
     * Set only when a saved bundle holds a positive page count, and cleared at the end of
     * showInitialPosition.
     */
    private boolean restoring = false;
    private View divider;

    /**
     * Receives the old index from onPageSelected before setCurrentTab overwrites currentPosition.
     */
    private void updateSelection(int mCurrentPosition, int position) {
        unselectFragment(mCurrentPosition);
        selectFragment(position);
    }

    public static BlockViewPager getViewPager(BaseHealthDeviceActivity baseActivity) {
        return baseActivity.viewPager;
    }

    /**
     * 非选中效果
     */
    private void unselectFragment(int position) {
        fragments[position].setEnabled(false);
    }

    /**
     * 选中效果
     */
    private void selectFragment(int position) {
        fragments[position].setEnabled(true);
    }

    /**
     * After a restore, tab 0 is unchecked and the saved bundle is emptied before the restored tab
     * is checked.
     */
    private void showInitialPosition(Bundle savedInstanceState) {
        logger.debug("showAtRightPosition");
        if (savedInstanceState != null) {
            logger.debug("showAtRightPosition --> from save instance.");
            tabButtons[0].setChecked(false);
            savedInstanceState.clear();
        }
        tabButtons[currentPosition].setChecked(true);
        // Posted so setCurrentItem runs after the adapter set in onCreate is attached, and skipped
        // if the activity is finishing. When the target is page 0 the pager may not report a page
        // change, so fragment 0 is enabled directly.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (getViewPager(BaseHealthDeviceActivity.this) != null && !BaseHealthDeviceActivity.this.isFinishing()) {
                    getLogger().debug("showAtRightPosition --> position is " + getCurrentPosition(BaseHealthDeviceActivity.this));
                    getViewPager(BaseHealthDeviceActivity.this).setCurrentItem(getCurrentPosition(BaseHealthDeviceActivity.this), false);
                    if (getCurrentPosition(BaseHealthDeviceActivity.this) == 0) {
                        fragments[0].setEnabled(true);
                    }
                }
            }
        });
        // From here on, onAttachFragment no longer records positions.
        restoring = false;
    }

    public static int getCurrentPosition(BaseHealthDeviceActivity baseActivity) {
        return baseActivity.currentPosition;
    }

    /**
     * Removes every fragment the manager holds before the adapter is set, so the pager attaches
     * the instances from the fragments array. commitAllowingStateLoss avoids an exception if state
     * was already saved. A null list ends the method early.
     */
    private void detachFragments() {
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments == null)
            return;

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads the two keys written by onSaveInstanceState. A positive count only allocates empty
     * arrays and sets restoring, and initFragments then fills the slots. A count of 0 leaves
     * restoring false, so the pages are built fresh. With no bundle the screen starts at tab 0.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            currentPosition = bundle.getInt("mCurrentPosition");
            int size = bundle.getInt("fragmentCount");
            if (size > 0) {
                restoring = true;
                fragments = new BundleState[size];
                fragmentPositions = new HashMap<Fragment, Integer>(size + 2);
            }
            logger.debug("restoreFromInstance--> mCurrentPosition = " + currentPosition);
        } else {
            currentPosition = 0;
        }
    }

    /**
     * Buttons from the subclass take priority. Null entries get no click listener.
     */
    private void initTabs() {
        tabButtons = createTabButtons(bottomBar);
        if (tabButtons == null)
            tabButtons = findTabButtons(bottomBar);
        for (int i = 0; i < tabButtons.length; i++) {
            if (tabButtons[i] != null)
                tabButtons[i].setOnClickListener(this);
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public DotBottomButton2[] createTabButtons(@NonNull ViewGroup bottomBar) {
        return null;
    }

    /**
     * Looks only at direct children. Example: children A (a DotBottomButton2), a divider view and
     * B (a DotBottomButton2) give the array {A, B}.
     */
    private DotBottomButton2[] findTabButtons(@NonNull ViewGroup bottomBar) {
        final int childCount = bottomBar.getChildCount();
        List<DotBottomButton2> tabs = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            if (bottomBar.getChildAt(i) instanceof DotBottomButton2) {
                tabs.add((DotBottomButton2) bottomBar.getChildAt(i));
            }
        }
        DotBottomButton2[] array = new DotBottomButton2[tabs.size()];
        tabs.toArray(array);
        return array;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * When restoring, createFragments(i) is called for each empty slot and only its first element
     * is kept. Otherwise createFragments(-1) returns the full set, and each page is given
     * getFragmentArgs() and mapped to its index.
     */
    private void initFragments() {
        if (restoring) {
            int size = fragments.length;
            for (int i = 0; i < size; i++) {
                if (fragments[i] == null) {
                    fragments[i] = createFragments(i)[0];
                    fragmentPositions.put(fragments[i], i);
                    logger.debug(fragments[i].getClass().getSimpleName() + " setFragmentState-->position = " + i);
                }
            }
        } else {
            this.fragments = createFragments(-1);
            // Only a null array is rejected here; an empty one gets past this check.
            if (fragments == null)
                throw new IllegalArgumentException("The fragment's size must be not 0.");
            if (fragmentPositions == null) {
                fragmentPositions = new HashMap<Fragment, Integer>(fragments.length + 2);
            }
            int i = 0;
            for (BundleState fragment : fragments) {
                fragment.setBundle(getFragmentArgs());
                fragmentPositions.put(fragment, i);
                i++;
            }
        }
    }

    public BundleState[] createFragments(int position) {
        return null;
    }

    /**
     * The old tab is unchecked only when its index is below the tab count. The new position is not
     * range-checked, so callers must pass a valid page index, as onPageSelected does.
     */
    public void setCurrentTab(int position) {
        if (this.currentPosition < tabButtons.length && tabButtons[currentPosition].isChecked()) {
            tabButtons[currentPosition].setChecked(false);
        }
        if (!tabButtons[position].isChecked())
            tabButtons[position].setChecked(true);
        this.currentPosition = position;
    }

    /**
     * Out-of-range indices are logged and ignored. The switch is posted and does not animate. The
     * tab check and page enabling happen later, in onPageSelected.
     */
    public void selectTab(final int position) {
        if (position < 0 || position > tabButtons.length - 1) {
            logger.debug("out of bounds of page number");
            return;
        }
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (getViewPager(BaseHealthDeviceActivity.this) != null) {
                    getViewPager(BaseHealthDeviceActivity.this).setCurrentItem(position, false);
                }
            }
        });
    }

    public void setFragmentArgs(Bundle fragmentArgs) {
        this.fragmentArgs = fragmentArgs;
    }

    public Bundle getFragmentArgs() {
        return fragmentArgs;
    }

    /**
     * While restoring, every attached BundleState is recorded at index 0, whatever its page.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BundleState) {
            if (restoring) {
                logger.debug("onAttachFragment-->restore --. fragment name = " + fragment.getClass().getSimpleName());
                fragmentPositions.put(fragment, 0);
            }
        } else {
            logger.debug("onAttachFragment-->restore --. fragment is not BaseStubFragment's instance and will skip it.");
        }
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int position;
        // Finds the tab by identity. A view that is not a tab leaves position equal to the length
        // and is ignored.
        for (position = 0; position < tabButtons.length; position++) {
            if (tabButtons[position] == v) {
                break;
            }
        }

        if (position == tabButtons.length)
            return;

        //如果当前在此模块，则进行刷新；否则切换到此模块
        if (currentPosition == position) {
            ((DotBottomButton2) v).setChecked(true);
            // Tapping the tab that is already current re-checks it and resets its page instead of
            // switching.
            fragments[currentPosition].reset();
        } else {
            selectTab(position);
            logger.debug("TabClickListener-->onClick-->position = " + position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.debug("onCreate-->");
        try {
            // Clearing this saved key before super.onCreate stops the base class from recreating
            // old fragments. restoreState runs first so the index and array sizes are ready for
            // initFragments.
            if (savedInstanceState != null) {
                savedInstanceState.putParcelable("android:support:fragments", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        bottomBar = findViewById(R.id.linear_layout_main_bottom_bar);
        viewPager = findViewById(R.id.viewpager_main_container);

        divider = findViewById(R.id.divider_v);

        initTabs();
        initFragments();
        // Example: three tab buttons with two pages throws here.
        if (tabButtons.length != fragments.length) {
            throw new IllegalArgumentException("The fragment's size is not matching with tab's size which is sub of BottomBar");
        }
        viewPager.setBlock(isSwipeEnabled());
        viewPager.addOnPageChangeListener(this);
        // Done before the adapter is attached, so leftover fragments cannot stand in for the new
        // array's pages.
        detachFragments();
        adapter = new FragmentContainerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // tear pages down.
        viewPager.setOffscreenPageLimit(4);
        showInitialPosition(savedInstanceState);
        // With one page or none, the bar and divider are hidden.
        if (fragments.length <= 1) {
            bottomBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }


    /**
     * Serves pages from the array it is given, so the pager shows the same instances the activity
     * enables and disables. FragmentPagerAdapter calls getItem only when no fragment for that
     * position is already attached.
     */
    public class FragmentContainerAdapter extends FragmentPagerAdapter {

        private BundleState[] fragments = null;

        public FragmentContainerAdapter(FragmentManager fm, BundleState[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public BundleState getItem(int position) {
            BundleState fagment = fragments[position];
            getLogger().debug("FragmentContainerAdapter --> getItem --> position = " + position + " , fagment name = " + fagment.getClass().getSimpleName());
            return fagment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabButtons = null;
        fragments = null;
        fragmentPositions.clear();
        fragmentPositions = null;
        viewPager = null;
        bottomBar = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Example: on page 0, tapping tab 2 posts setCurrentItem(2). This then runs with position 2,
     * disables fragment 0, enables fragment 2 and moves the check from tab 0 to tab 2.
     */
    @Override
    public void onPageSelected(int position) {
        logger.debug("ViewPagerChangeListener --> onPageSelected --> new position = " + position + " , mCurrentPosition = " + currentPosition);
        updateSelection(currentPosition, position);
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null fragments array is saved as a count of 0, which makes the next start build the pages
     * fresh.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            logger.debug("onSaveInstanceState-->position = " + currentPosition);
            outState.putInt("mCurrentPosition", currentPosition);
            outState.putInt("fragmentCount", fragments == null ? 0 : fragments.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
