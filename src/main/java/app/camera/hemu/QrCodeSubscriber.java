package app.camera.hemu;

import com.v3.smartlinkopt.model.CLXSmartLinkResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class QrCodeSubscriber implements ObservableOnSubscribe<CLXSmartLinkResponse> {
    public final String resultCode;
    public final AccessTokenCallback accessTokenCallback;
    public final String accessToken;

    public QrCodeSubscriber(AccessTokenCallback callback, String accessToken, String resultCode) {
        this.accessTokenCallback = callback;
        this.accessToken = accessToken;
        this.resultCode = resultCode;
    }

    @Override
    public void subscribe(ObservableEmitter<CLXSmartLinkResponse> emitter) throws Exception {
        HeMuCameraController.getSdkWrapperOf(accessTokenCallback.controller).startQrSmartLink(accessTokenCallback.login, accessTokenCallback.passport, accessToken, resultCode, new QrCodeEmitterCallback(this, emitter));
    }
}
