/*
 * Maps a raw HTTP response to a CommonHttpResult whose data is the server clock time, read from
 * the Date header, and whose code comes from the JSON body's resultCode. As an RxJava Function it
 * can serve as the mapping step after a Retrofit call that returns a raw body.
 */
package app.device.response;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.functions.Function;

import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ResponseTimeParser<T extends Response<ResponseBody>> implements Function<T, CommonHttpResult<Long>> {

    /**
     * Returns epoch milliseconds from the Date header, or -1 if reading or parsing the header
     * throws.
     */
    private long parseServerTime(Response response) {
        long serverTime = -1;
        try {
            String timeStr = response.headers().get("Date");
            Date d = new Date(timeStr);
            serverTime = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverTime;
    }

    @Override
    public CommonHttpResult<Long> apply(T datas) throws Exception {
        long serverTime = parseServerTime(datas);
        Log.d("ParserResponseTime", "controlDeviceList data = " + serverTime);
        // body().string() reads and consumes the body, so the response cannot be read again
        // afterwards.
        JSONObject json = JSON.parseObject(datas.body().string());
        if (json == null) {
            throw new IllegalArgumentException("response data is null");
        } else {
            Log.d("ParserResponseTime", "recive time = " + serverTime);
            // A missing resultCode becomes the string "null" through String.valueOf, which the
            // check below treats as a failure.
            String resultCode = String.valueOf(json.getInteger("resultCode"));
            CommonHttpResult<Long> result = new CommonHttpResult<>();
            // A non-zero code is copied into both code and message; 0 is translated to "1000000",
            // the success code that GatewayManager checks for.
            if (!"0".equals(resultCode)) {
                result.setCode(resultCode);
                result.setMessage(resultCode);
            } else {
                result.setCode("1000000");
            }
            // Server time is attached whatever the code, so callers see -1 when the header could
            // not be parsed.
            result.setData(serverTime);
            return result;
        }
    }
}
