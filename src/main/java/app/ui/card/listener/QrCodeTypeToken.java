/*
 * Captures the generic type BaseResponse<CreateQrCodeResponse> so Gson can parse QR code
 * responses; the constructor ignores its callback argument.
 */
package app.ui.card.listener;

import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.CreateQrCodeResponse;
import com.jalvevia.cassdk.ui.card.QrcodeApplyCallback;

public class QrCodeTypeToken extends TypeToken<BaseResponse<CreateQrCodeResponse>> {
    public QrCodeTypeToken(QrcodeApplyCallback qrcodeApplyCallback) {
    }
}
