/*
 * Abstract BaseDialogFragment subclass that hands its presenter's life to a PresenterDelegate.
 * onCreate builds the delegate around the presenter from createPresenter. It then sets an optional
 * provider, attaches this object as the view, and restores saved state if there is any. Later
 * callbacks forward to the delegate after super, with resume passing the view again through
 * updateView. Saved state is put under "presenter_save_key".
 */
package app.ui.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.speaker.assistant.base.BasePresenter2;
import app.ui.fragment.PresenterDelegate;
import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.proxy.MvpViewProxy;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;
import mvp.presenter.factory.PresenterHolder;

public abstract class MvpActivity<V extends MvpView,P extends BasePresenter2<V>> extends BaseDialogFragment
implements MvpViewProxy<V,P> {

    private PresenterDelegate<V,P> delegate;
    public abstract P createPresenter();

    /**
     * Returns null by default; an override supplies a provider that is handed to the delegate in
     * onCreate.
     */
    public PresenterProvider<V,P> providePresenterFactory(){
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is only created here, so any callback that uses it before onCreate would
        // find the field null.
        delegate = new PresenterDelegate<V,P>(PresenterHolder.of(createPresenter()));
        delegate.setProvider(providePresenterFactory());
        // The cast is unchecked, so the subclass must itself implement V.
        delegate.attachView((V)this);

        if(savedInstanceState != null){
            // Receives the whole saved Bundle, in which onSaveInstanceState stored the delegate's
            // state under presenter_save_key.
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
