/*
 * Switches the main speaker device: the new id goes to the session provider, a POST tells the
 * server, and the local device lists are reordered at once. On failure the previous head of
 * deviceList is restored locally and in the session provider; success does nothing more.
 * applyMainDevice moves the chosen device to the front, sets the master flag on the cached list,
 * updates the session serial from the new head and posts a ValueEvent on EventBus.
 */
package app.speaker2;

import app.music.event.ValueEvent;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpeakerManager {
    private static SpeakerManager instance;
    public static SpeakerManager getInstance(){
        if (instance==null){
            instance=new SpeakerManager();
        }
        return instance;
    }

    public void setMainDevice(final String deviceId) {
        // Captured before any reordering so onFailed can restore it; with an empty list it is null
        // and a failure restores nothing.
        final String previousId = MirobexDeviceManager.deviceList.isEmpty() ? null : MirobexDeviceManager.deviceList.get(0).getDeviceId();
        //设置sessionProvide
        AndMusicSessionProvider.setDeviceId(deviceId);
        // No parameters are added; the new id was set on AndMusicSessionProvider just before.
        HashMap<String,String> params=new HashMap<>();
        //设置成主设备
        Observable<AndMusicHttpResult<Object>> observable = AndMusicHttpCallFactory.creater().doPost("appservice/mainDevice/setMainDevice", params, Object.class);
        // The local lists below are reordered at once, without waiting for the reply; a failed
        // reply puts the previous main device back.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
            @Override
            public void onFailed(String code, String error) {
                if (previousId != null) {
                    AndMusicSessionProvider.setDeviceId(previousId);
                    applyMainDevice(previousId);
                }
            }

            @Override
            public void onSuccess(AndMusicHttpResult<Object> result, String json) {
            }
        });
        applyMainDevice(deviceId);
    }

    private void applyMainDevice(String deviceId) {



        // Each match is inserted at index 0 and the rest keep their order, e.g. [A, B, C] with id
        // C gives [C, A, B]; with no match the order is unchanged.
        List<SoundBoxListMirobex.SoundBoxInfoMirobex> newDeviceList=new ArrayList<>();
        for (int i = 0; i < MirobexDeviceManager.deviceList.size(); i++) {
            if (deviceId.equals(MirobexDeviceManager.deviceList.get(i).getDeviceId())){
                newDeviceList.add(0,MirobexDeviceManager.deviceList.get(i));
            }else {
                newDeviceList.add(MirobexDeviceManager.deviceList.get(i));
            }
        }
        //主设备的变动
        List<SoundBoxListMirobex.SoundBoxInfoMirobex> cacheDevices=new ArrayList<>();
        // The master flags are changed on the same objects; only the list holding them is new.
        for (int i = 0; i < MirobexDeviceManager.cachedDeviceList.size(); i++) {
            SoundBoxListMirobex.SoundBoxInfoMirobex soundBoxInfoMirobex = MirobexDeviceManager.cachedDeviceList.get(i);
            if (deviceId.equals(soundBoxInfoMirobex.getDeviceId())){
                soundBoxInfoMirobex.setMaster(true);
            }else {
                soundBoxInfoMirobex.setMaster(false);
            }
            cacheDevices.add(soundBoxInfoMirobex);
        }
        MirobexDeviceManager.cachedDeviceList=cacheDevices;
        MirobexDeviceManager.deviceList=newDeviceList;
        //更改session里的设备id
        AndMusicSessionProvider.setSn(MirobexDeviceManager.deviceList.get(0).getDeviceId());
        // The event carries 0 and the remark of the device now at the head of the list.
        EventBus.getDefault().post(new ValueEvent(0,MirobexDeviceManager.deviceList.get(0).getDeviceRemark()));
    }
}
