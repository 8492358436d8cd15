/*
 * Fragment that shows the fragment_home layout, defers its start hook to the base class and sets
 * up no views.
 */
package app.search.fragment;

import app.music.ui.BasePlayerFragment;
import app.speaker.AppResources;

public class HomeStartFragment extends BasePlayerFragment {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.fragment_home;
    }
}
