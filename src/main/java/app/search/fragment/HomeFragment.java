/*
 * Fragment that supplies the fragment_home layout to its base player fragment and does no view
 * setup of its own.
 */
package app.search.fragment;

import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;

import java.util.ArrayList;

public class HomeFragment extends BasePlayerFragment {
    public HomeFragment() {
        ArrayList<Object> permissions = new ArrayList<>();
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_home;
    }
}
