/*
 * Operations a scan screen exposes: progress and dialogs, toasts, scan success or failure with a
 * hint, showing or resetting the scanner, and finishing, optionally with a result message.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import com.evrerel.universalapp.base.view.BaseView;

public interface ScanQrCodeView extends BaseView{
    void showProgress(int status,int current);

    void showDialog(String hint,String hint2);

    void showToast(String toast);

    void finish();

    void onScanSuccess(String hint);

    void onScanFailed(String hint);

    void showScanner();

    void resetDisplayState();

    void dismissProgressDialog();

    void finishWithResult(String msg);

}
