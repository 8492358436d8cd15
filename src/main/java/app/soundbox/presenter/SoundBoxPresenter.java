/*
 * Loads sound box info through DeviceInfoLoader, passing the lifecycle provider, and forwards a
 * successful result to the attached view's onSoundBoxInfo. The start and error callbacks do
 * nothing, and a result that arrives when no view is attached is dropped.
 */
package app.soundbox.presenter;

import app.devicesettings.data.DeviceInfoLoader;
import app.music.ui.LifecyclePresenter;

import com.evrerel.universalapp.andmusic.mirobex.my.view.SoundBoxCallback;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;

/**
 * 音箱设置
 */
public class SoundBoxPresenter extends LifecyclePresenter<SoundBoxCallback> {

    private DeviceInfoLoader model = new DeviceInfoLoader();

    public void loadSoundBox() {
        model.fetchDeviceInfo(
                getLifecycleProvider(),
                new RequestCallback<SoundBoxInfo>() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void success(SoundBoxInfo soundBoxInfo) {
                        if (getView() != null) getView().onSoundBoxInfo(soundBoxInfo);
                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                }
        );
    }

}
