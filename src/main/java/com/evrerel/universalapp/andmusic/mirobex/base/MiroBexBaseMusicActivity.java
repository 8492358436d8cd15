/*
 * Concrete generic activity that fills all four abstract hooks of the toolbar base with empty,
 * false or zero defaults, and returns null from createPresenter.
 */
package com.evrerel.universalapp.andmusic.mirobex.base;

import android.os.Bundle;

import app.music.ui.LifecyclePresenter;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;

public class MiroBexBaseMusicActivity<V extends BaseMusicView, P extends LifecyclePresenter<V>> extends MiroBexBaseToolBarActivity<V,P> {
    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public boolean isCollapsingToolbar() {
        return false;
    }

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // Zero makes onCreate skip both setContentView and initView.
        return 0;
    }

    @Override
    public void initView() {

    }
}
