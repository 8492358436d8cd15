/*
 * Router view that receives uplink results: an error, the uplink info, an SSID and password pair,
 * or a warning.
 */
package com.evrerel.universalapp.router.view;

import com.evrerel.universalapp.device.ability.apgroupsetting.model.RouterUplinkInfo;

public interface UplinkView extends BaseView {
    void showUplinkError(String msg);
    void showUplinkInfo(RouterUplinkInfo info);
    void showUplinkPair(String ssid,String password);
    void showUplinkWarning(String macOrEmpty, String desc);
}
