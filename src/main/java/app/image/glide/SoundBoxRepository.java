/*
 * Fetches the sound box list through SmartDeviceService using a fresh parameter map from
 * newParams. The request runs on the io scheduler and the AndMusicHttpResult of SoundBoxList is
 * delivered to the observer on the main thread.
 */
package app.image.glide;

import android.content.Context;

import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxList;
import com.evrerel.universalapp.api.SmartDeviceService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SoundBoxRepository {

    /**
     * 通用请求参数
     */
    public static HashMap<String, String> newParams(Context context) {
        // Returns a new empty map on each call, so one request can add fields without touching
        // another's.
        HashMap<String, String> requestParams = new HashMap<>();
        return requestParams;
    }

    /**
     * 获取音箱列表
     */
    public static void fetchSoundBoxes(Context context, AndMusicObserver<AndMusicHttpResult<SoundBoxList>> observer) {
        HashMap<String, String> params = newParams(context);
        SmartDeviceService smartDeviceService = AndMusicApiService.getDefaultRetrofit().create(SmartDeviceService.class);
        // No lifecycle binding is applied here, so the observer stays subscribed until the request
        // finishes or fails.
        smartDeviceService.getSoundBoxInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

}
