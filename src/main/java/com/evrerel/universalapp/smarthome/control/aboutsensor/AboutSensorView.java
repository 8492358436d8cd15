/*
 * Extends BaseView with screen operations: show a name, status, firmware version or titled
 * details, dismiss a popup, signal deletion, finish with a result, show messages or toasts, and
 * look up strings.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import com.evrerel.universalapp.base.view.BaseView;

public interface AboutSensorView extends BaseView {

    void setName(String name);

    void showName(String name);

    void showStatus(String status);

    void showDetail(String title, String content);

    void dismissPopup();

    void showFirmwareVersion(String firmwareVersion);

    void onDeleteSuccess();

    void finishWithResult();


    void showMessage(String msg);

    void showToast(int id);

    String getStringById(int resId);
}
