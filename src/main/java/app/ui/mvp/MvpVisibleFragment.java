/*
 * Abstract BaseVisibleFragment subclass, so it gets both visibility callbacks and RxJava lifecycle
 * events, that also drives a presenter through a PresenterDelegate. The delegate is built in
 * onCreate around createPresenter's result, given the optional provider and this fragment as view,
 * and restored from saved state if present. Later callbacks forward after super, and getPresenter
 * reads the presenter through the delegate.
 */
package app.ui.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.speaker.assistant.base.BasePresenter2;
import app.ui.fragment.BaseVisibleFragment;
import app.ui.fragment.PresenterDelegate;
import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.proxy.MvpViewProxy;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;
import mvp.presenter.factory.PresenterHolder;

public abstract class MvpVisibleFragment<V extends MvpView, P extends BasePresenter2<V>> extends BaseVisibleFragment implements MvpViewProxy<V,P> {
    private PresenterDelegate<V,P> delegate;

    public abstract P createPresenter();

    public PresenterProvider<V,P> createPresenterFactory(){
        return null;
    }

    public P getPresenter(){
        // Valid only after onCreate; before that the delegate field is still null.
        return delegate.getPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first, so the CREATE lifecycle event is emitted before the delegate exists.
        super.onCreate(savedInstanceState);
        delegate = new PresenterDelegate<V,P>(PresenterHolder.of(createPresenter()));
        delegate.setProvider(createPresenterFactory());
        delegate.attachView((V)this);

        if(savedInstanceState != null){
            // Skipped on a first creation, when savedInstanceState is null.
            delegate.restoreState(savedInstanceState);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        delegate.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.updateView((V)this);
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_save_key", delegate.saveState());
    }
}
