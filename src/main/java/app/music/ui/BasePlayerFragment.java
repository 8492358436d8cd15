/*
 * Base fragment for music player screens. It inflates the layout a subclass names, passes the
 * fragment to the presenter as its lifecycle provider, lets the subclass set up its views, and
 * drops that reference on destroy. Each presenter call is null-checked because the default
 * createPresenter supplies none.
 */
package app.music.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ui.mvp.MvpVisibleFragment;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;

public abstract class BasePlayerFragment<V extends BaseMusicView, P extends LifecyclePresenter<V>> extends MvpVisibleFragment<V, P> {
    public View rootView;

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not resolved against
        // the container.
        rootView = inflater.inflate(getLayoutId(), null);
        if (getPresenter() != null) {
            getPresenter().attachLifecycle(this);
        }
        initView();
        viewCreated = true;
        return rootView;
    }

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().detachLifecycle();
        }
    }
}
