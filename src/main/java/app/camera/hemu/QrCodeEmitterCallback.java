/*
 * Adapts the smart-link SDK callback to an RxJava emitter. A response is passed on through onNext,
 * a null response becomes onError, and onComplete follows in both cases.
 */
package app.camera.hemu;

import com.v3.smartlinkopt.CLXSmartLinkCallback;
import com.v3.smartlinkopt.model.CLXSmartLinkResponse;

import io.reactivex.ObservableEmitter;

public class QrCodeEmitterCallback implements CLXSmartLinkCallback<CLXSmartLinkResponse> {
    public final ObservableEmitter emitter;

    public QrCodeEmitterCallback(QrCodeSubscriber subscriber, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(CLXSmartLinkResponse result) {
        if (result != null) {
            emitter.onNext(result);
        } else {
            emitter.onError(new Exception("generateQRCode error"));
        }
        // After onError, RxJava's create emitter ignores this onComplete. The observer therefore
        // sees either onNext followed by onComplete, or onError alone.
        emitter.onComplete();
    }

}
