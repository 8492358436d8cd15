package app.speaker.assistant.base;

import android.content.Intent;
import android.os.Bundle;

import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;

/**
 * Presenter of an MVP screen: holds its view between onCreate and onDestroy and follows the screen's
 * lifecycle through PresenterDelegate. Subclasses override the callbacks they need.
 */
public class BasePresenter2<V extends MvpView> {
    private V view;

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void onCreate(V view) {
        this.view = view;
    }

    public void onStart() {
    }

    /** The screen shows again, possibly as a new instance after a configuration change. */
    public void onResume(V view) {
        this.view = view;
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        view = null;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedState) {
    }
}
