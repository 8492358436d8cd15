/*
 * Wraps an already created presenter so it can be handed over as a PresenterProvider, returning
 * that same instance on every providePresenter call.
 */
package mvp.presenter.factory;

import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;
import app.speaker.assistant.base.BasePresenter2;

public class PresenterHolder<V extends MvpView,P extends BasePresenter2<V>> implements PresenterProvider<V,P> {

    private P presenter;

    private PresenterHolder(P presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns null instead of a holder when presenter is null, so a holder made here never
     * provides null.
     */
    public static <V extends MvpView,P extends BasePresenter2<V>> PresenterHolder<V,P> of(P presenter){
        return presenter==null?null:new PresenterHolder<>(presenter);
    }

    @Override
    public P providePresenter() {
        return presenter;
    }
}
