/*
 * Sends one control command for a device through Retrofit's push-control service and delivers the
 * result to the caller's observer.
 */
package app.speaker.assistant.api;

import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.push.PushControlService;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DeviceApi {

    public static void sendControlCommand(int code, String did, LifecycleProvider modal, AndMusicObserver<AndMusicHttpResult> observer) {
        // controlCode is sent as a decimal string, e.g. code 3 becomes "3", next to the device id.
        HashMap map = new HashMap();
        map.put("did", did);
        map.put("controlCode", code + "");
        // The request runs on the IO scheduler and the results arrive on the main thread.
        // bindUntilEvent(DESTROY) ends the stream when the provider emits the fragment DESTROY
        // event, so the observer gets nothing after that.
        AndMusicApiService.getDefaultRetrofit().create(PushControlService.class).pushControl(map).subscribeOn(Schedulers.io())
                .compose(modal.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
