/*
 * Feeds a list of BaseLoadingFragment pages and a matching array of titles to a fragment pager.
 */
package camera.localmedia;

import android.app.FragmentManager;

import com.evrerel.universalapp.base.view.BaseLoadingFragment;

import ui.pager.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class LocalMediaPagerAdapter<T extends BaseLoadingFragment> extends BaseFragmentPagerAdapter {

    private List<T> items;
    private String[] titles;

    public LocalMediaPagerAdapter(FragmentManager fm, List<T> items, String[] titles) {
        super(fm);
        this.items = items;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = titles[position];
        // A title of five characters or fewer is returned unchanged; a seven-character title keeps
        // its first five and gains "...", eight characters in all.
        if (title.length() <= 5) {
            return title;
        }
        return title.substring(0, 5) + "...";
    }
}
