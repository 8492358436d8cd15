/*
 * Wraps the InfraredApi Retrofit service for a device's infrared codes: it fetches cookie info and
 * learned codes, and posts or updates learned codes. Each call goes through SmBaseTransformer and
 * RetrofitManager.bindLifecycle with the view given at construction.
 */
package app.smarthome.control3;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.InfraredApi;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeLearnInfoRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class IrcodeService {
    /**
     * Created for each instance at field initialization, before the constructor stores the view.
     */
    private InfraredApi api = RetrofitManager.getInstance().createService(InfraredApi.class);
    private BaseView view;

    public IrcodeService(BaseView baseView) {
        this.view = baseView;
    }

    public Observable<SmIrcodeCookieInfoRspEntity> getIrcodeCookie(String deviceId) {
        return RetrofitManager.bindLifecycle(api.getIrCodeInfo(deviceId).compose(new SmBaseTransformer<SmIrcodeCookieInfoRspEntity>()), view);
    }

    /**
     * Posts the body to postLearnCode; learnIrcode sends its body to updateLearnCode instead.
     */
    public Observable<SmBaseEntity> sendIrcodeCommand(String deviceId, RequestBody body) {
        return RetrofitManager.bindLifecycle(api.postLearnCode(deviceId, body).compose(new SmBaseTransformer<SmBaseEntity>()), view);
    }

    public Observable<SmIrcodeLearnInfoRspEntity> getIrcodeLearnInfo(String deviceId) {
        return RetrofitManager.bindLifecycle(api.getLearnCode(deviceId).compose(new SmBaseTransformer<SmIrcodeLearnInfoRspEntity>()), view);
    }

    public Observable<SmBaseEntity> learnIrcode(String deviceId, RequestBody body) {
        return RetrofitManager.bindLifecycle(api.updateLearnCode(deviceId, body).compose(new SmBaseTransformer<SmBaseEntity>()), view);
    }
}
