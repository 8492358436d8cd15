/*
 * Captures the generic type BaseResponse<SignResponse> for Gson parsing; the constructor ignores
 * its SdkCallback argument.
 */
package app.config;

import com.google.gson.reflect.TypeToken;
import com.jalvevia.cassdk.model.BaseResponse;
import com.jalvevia.cassdk.model.SignResponse;
import com.jalvevia.cassdk.sdk.SdkApi;

public class VerifyTypeToken extends TypeToken<BaseResponse<SignResponse>> {
    public VerifyTypeToken(SdkApi.SdkCallback sdkCallback) {
    }
}
