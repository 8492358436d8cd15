/*
 * Describes one look of the connect-success screen: layout, icon and background resources, which
 * parts are visible or loading, and the text, enabled state and click handler of the primary and
 * secondary actions.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.view.View;

/**
 * 状态实例，保存每种UI状态的配置项
 */
public interface ConnectSuccessViewState {
    int getLayoutRes();

    int getIconRes();

    int getBackgroundRes();

    boolean isIconVisible();

    boolean isLoading();

    boolean isTipVisible();

    int getPrimaryTextRes();

    boolean isPrimaryEnabled();

    View.OnClickListener getPrimaryClickListener();

    boolean isSecondaryVisible();

    int getSecondaryTextRes();

    View.OnClickListener getSecondaryClickListener();

}
