/*
 * Runs on each subscription. It asks the controller's SDK wrapper to start QR smart-link
 * generation with the login and passport from AccessTokenCallback and the pass id and token from
 * the login result. The emitter is wrapped in a QrCodeEmitterCallback, so the SDK's reply reaches
 * the observer.
 */
package app.camera.hemu;

import com.v3.smartlinkopt.model.CLXSmartLinkResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class QrCodeSubscriber implements ObservableOnSubscribe<CLXSmartLinkResponse> {
    public final String token;
    public final AccessTokenCallback accessTokenCallback;
    public final String passId;

    public QrCodeSubscriber(AccessTokenCallback callback, String passId, String token) {
        this.accessTokenCallback = callback;
        this.passId = passId;
        this.token = token;
    }

    @Override
    public void subscribe(ObservableEmitter<CLXSmartLinkResponse> emitter) throws Exception {
        HeMuCameraController.getSdkWrapperOf(accessTokenCallback.controller).startQrSmartLink(accessTokenCallback.login, accessTokenCallback.passport, passId, token, new QrCodeEmitterCallback(this, emitter));
    }
}
