/*
 * Loads the sound box info through DeviceInfoFetcher and passes a successful result to the
 * attached SoundBoxInfoListener view.
 */
package app.mirobex.device.ui;

import app.mirobex.device.data.DeviceInfoFetcher;
import app.music.ui.LifecyclePresenter;

import com.evrerel.universalapp.andmusic.mirobex.device.contract.SoundBoxInfoListener;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;

/**
 * 获取设备相关presenter.
 *
 */
public class DevicePresenter extends LifecyclePresenter<SoundBoxInfoListener> {
    private DeviceInfoFetcher fetcher = new DeviceInfoFetcher();

    public DevicePresenter() {

    }

    public void loadSoundBox() {
        fetcher.fetchSoundBox(new RequestCallback<SoundBoxInfo>() {

            @Override
            public void success(SoundBoxInfo result) {
                // The view may already be detached when the response arrives, in which case the
                // result is dropped.
                if (getView() != null) {
                    getView().onSoundBoxInfo(result);
                }
            }

            @Override
            public void start() {

            }

            // Start and error are ignored, so a failed load leaves the view without any update.
            @Override
            public void onError(String failCode, String error) {

            }
        });
    }

}
