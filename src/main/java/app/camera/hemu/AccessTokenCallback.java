/*
 * Receives the login library's result for the access-token request that starts QR pairing. A
 * failed result is logged with its code and reported to the controller as a null QR result. A
 * detailed result passes its token and pass id to a QrCodeSubscriber, which starts QR generation
 * when the Observable is subscribed. QrCodeObserver then turns the response into saved images and
 * status callbacks.
 */
package app.camera.hemu;

import com.evrerel.universalapp.login.LoginResultCallback;

import io.reactivex.Observable;

public class AccessTokenCallback implements LoginResultCallback {
    /**
     * login and passport are kept here so QrCodeSubscriber can send them to the SDK together with
     * the token that arrives later.
     */
    public final String login;
    public final String passport;
    public final HeMuCameraController controller;

    public AccessTokenCallback(HeMuCameraController controller, String login, String passport) {
        this.controller = controller;
        this.login = login;
        this.passport = passport;
    }

    @Override
    public void onResult(String resultCode, String message) {
        HeMuCameraController.getLoggerOf(controller).error("getAccessToken not succeed & resultCode is <" + resultCode + ">");
        HeMuCameraController.notifyQrCodeResultOf(controller, null);
    }

    @Override
    public void onResultDetail(String token, String message, String passId) {
        //创建被观察者，在订阅时生成二维码
        Observable.create(new QrCodeSubscriber(this, passId, token))
                // subscribe：被观察者绑定观察者
                .subscribe(new QrCodeObserver(this));
    }
}
