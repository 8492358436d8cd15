/*
 * Base for guide section fragments: it holds the presenter passed to setPresenter and turns a back
 * press into a presenter call that carries the subclass's step number.
 */
package app.device.guide.fragment;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenter;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.SectionView;

public abstract class BackHandledSection extends BackHandledFragment implements SectionView {
    private AndlinkPresenter presenter;

    @Override
    public void onBackPressed() {

        // Until setPresenter has been called, a back press does nothing.
        if (presenter != null) {
            presenter.onSectionBack(getStep());
        }
    }

    public AndlinkPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(AndlinkPresenter presenter) {
        this.presenter = presenter;
    }
}
