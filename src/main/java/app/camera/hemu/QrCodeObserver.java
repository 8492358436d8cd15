/*
 * Consumes the smart-link response for QR pairing. A response with code 0 and at least one QR
 * string is rendered into bitmaps, and each saved result is recorded with addMac. The controller's
 * callbacks then get a success or failure status. Any other response, or an error, is reported as
 * a null QR result.
 */
package app.camera.hemu;

import android.graphics.Bitmap;

import app.qrcode.QrCodeUtil;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.v3.smartlinkopt.model.CLXSmartLinkResponse;

import io.reactivex.observers.DisposableObserver;

public class QrCodeObserver extends DisposableObserver<CLXSmartLinkResponse> {
    public final AccessTokenCallback accessTokenCallback;

    public QrCodeObserver(AccessTokenCallback callback) {
        this.accessTokenCallback = callback;
    }

    @Override
    public void onNext(CLXSmartLinkResponse value) {
        HeMuCameraController.getLoggerOf(accessTokenCallback.controller).info("generateQRCode onNext");
        HeMuCameraController.getLoggerOf(accessTokenCallback.controller).error("generateQRCode result code: " + value.getCode());
        // Only code 0 with a non-empty string array goes on to rendering.
        if (value.getCode() == 0) {
            String[] qrCodeUrls = value.getQrCodeString();
            if (qrCodeUrls != null && qrCodeUrls.length >= 1) {
                // Entries from an earlier generation are cleared first, so the list reflects this
                // response alone.
                HeMuCameraController.getSettingsHelperOf(accessTokenCallback.controller).clearMacList();

                for (String str : qrCodeUrls) {
                    Bitmap bitmap = QrCodeUtil.createQrCodeSimple(str, 800, false);
                    // A string that fails to render is skipped without affecting the others.
                    if (bitmap != null) {
                        HeMuCameraController.getSettingsHelperOf(accessTokenCallback.controller).addMac(HeMuCameraController.saveQrCodeOf(accessTokenCallback.controller, bitmap));
                    }
                }
                // Success needs at least one saved entry. For example, three strings that all fail
                // to render leave the list empty, and QrCodeGenerateFailed is reported.
                if (HeMuCameraController.getSettingsHelperOf(accessTokenCallback.controller).getMacList() != null && !HeMuCameraController.getSettingsHelperOf(accessTokenCallback.controller).getMacList().isEmpty()) {
                    //通知二维码生成结果
                    HeMuCameraController.getCallbacksOf(accessTokenCallback.controller).notifyQrCodeGenerated(HeMuConstant.HeMuStatus.QrCodeGenerateSucceed);
                } else {
                    HeMuCameraController.getCallbacksOf(accessTokenCallback.controller).notifyQrCodeGenerated(HeMuConstant.HeMuStatus.QrCodeGenerateFailed);
                }
                // Returning here means the null-result notification below runs only for a non-zero
                // code or a missing or empty string array.
                return;
            }
        }
        HeMuCameraController.notifyQrCodeResultOf(accessTokenCallback.controller, null);

    }

    @Override
    public void onError(Throwable e) {
        // A null SDK response reaches this method as the exception raised by
        // QrCodeEmitterCallback.
        HeMuCameraController.getLoggerOf(accessTokenCallback.controller).error("generateQRCode onError & errMsg:" + e.getMessage());
        HeMuCameraController.notifyQrCodeResultOf(accessTokenCallback.controller, null);
    }

    @Override
    public void onComplete() {
        HeMuCameraController.getLoggerOf(accessTokenCallback.controller).info("generateQRCode onComplete");
    }
}
