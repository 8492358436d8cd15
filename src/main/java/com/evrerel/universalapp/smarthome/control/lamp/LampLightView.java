/*
 * A single callback for showing or hiding the lamp page's title bar.
 */
package com.evrerel.universalapp.smarthome.control.lamp;

public interface LampLightView {
    public void setTitleBarVisible(boolean visible);

}
