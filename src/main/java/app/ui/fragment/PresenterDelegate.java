package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;

import app.speaker.assistant.base.BasePresenter2;

/**
 * Carries a screen's lifecycle to its presenter. The presenter comes from the provider given to
 * the constructor, else from the one set later (setProvider / setPresenterFactory), and is made
 * once, on first use. Both the activity names (onCreate, onResume...) and the fragment names
 * (attachView, updateView...) of the callbacks are served.
 */
public class PresenterDelegate<V extends MvpView, P extends BasePresenter2<V>> {
    private static final String PRESENTER_KEY = "presenter_key";

    private PresenterProvider<V, P> provider;
    private P presenter;
    private Bundle savedState;

    public PresenterDelegate(PresenterProvider<V, P> provider) {
        this.provider = provider;
    }

    public void setProvider(PresenterProvider<V, P> provider) {
        if (this.provider == null) {
            this.provider = provider;
        }
    }

    public void setPresenterFactory(PresenterProvider<V, P> provider) {
        setProvider(provider);
    }

    public P getPresenter() {
        if (presenter == null && provider != null) {
            presenter = provider.providePresenter();
            if (presenter != null && savedState != null) {
                presenter.onRestoreInstanceState(savedState.getBundle(PRESENTER_KEY));
            }
        }
        return presenter;
    }

    public void onCreate(V view) {
        P p = getPresenter();
        if (p != null) {
            p.onCreate(view);
        }
    }

    public void attachView(V view) {
        onCreate(view);
    }

    public void onStart() {
        if (getPresenter() != null) {
            presenter.onStart();
        }
    }

    public void start() {
        onStart();
    }

    public void onResume(V view) {
        if (getPresenter() != null) {
            presenter.onResume(view);
        }
    }

    public void updateView(V view) {
        onResume(view);
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void pause() {
        onPause();
    }

    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void stop() {
        onStop();
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    public void destroy() {
        onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (presenter != null) {
            presenter.onNewIntent(intent);
        }
    }

    /** The presenter's saved state, under the key the screen stores it with. */
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.onSaveInstanceState(presenterState);
            bundle.putBundle(PRESENTER_KEY, presenterState);
        }
        return bundle;
    }

    public Bundle saveState() {
        return onSaveInstanceState();
    }

    public void onRestoreInstanceState(Bundle state) {
        savedState = state;
    }

    /** restoreState gets the screen's whole saved state and picks the delegate's part. */
    public void restoreState(Bundle screenState) {
        savedState = screenState == null ? null : screenState.getBundle("presenter_save_key");
    }
}
