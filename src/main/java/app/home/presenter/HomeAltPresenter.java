/*
 * Presenter bound to a HomeSubView that adds nothing beyond LifecyclePresenter.
 */
package app.home.presenter;

import app.music.ui.LifecyclePresenter;
import com.evrerel.universalapp.andmusic.mirobex.home.view.HomeSubView;

public class HomeAltPresenter extends LifecyclePresenter<HomeSubView> {

    public HomeAltPresenter() {
        super();
    }

}
