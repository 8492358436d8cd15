/*
 * Callbacks the curtain presenter uses to push title, online state and curtain position to the
 * screen.
 */
package com.evrerel.universalapp.smarthome.devices.honyar.curtain.view;

import com.evrerel.universalapp.base.view.BaseView;

public interface HonyarCurtainView extends BaseView {
    
    
    void setTitle(String title);
    
    void updateOnlineState(boolean syncing);

    void setCurtainPosition(int position);
}
