package ui.pager.adapter;

import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

/**
 * Pager of platform fragments (android.app.Fragment), whose pages are rebuilt when the data changes.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
