/*
 * Presenter for a CommonView that asks a fresh MirobexDeviceManager to ensure a Mirobex session
 * and maps its callbacks to the view: errors become a message, completion calls finish2, and an
 * empty result calls refresh. Each callback checks getView() for null first and does nothing
 * without a view. refreshDevice only turns on the loading state.
 */
package app.speaker2;

import app.music.ui.LifecyclePresenter;

import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.common.CommonView;

public class SpeakerPresenter extends LifecyclePresenter<CommonView> {

    /**
     * Each call makes a new MirobexDeviceManager, and results arrive only through the callback
     * below.
     */
    public void bindMirobex() {
        MirobexDeviceManager mirobexDeviceManager = new MirobexDeviceManager();
        mirobexDeviceManager.ensureMirobexSession(this, new MirobexDeviceManager.MirobexCallback() {
            // Codes reported by the manager are ignored.
            @Override
            public void onCode(int code) {

            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showMessage(message);
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().finish2();
                }
            }

            @Override
            public void onEmpty() {
                if (getView() != null) {
                    getView().refresh();
                }
            }
        });
    }

    /**
     * Only shows the loading state; no request is started here.
     */
    public void refreshDevice() {
        if (getView() != null) {
            getView().setLoading(true);
        }
    }
}
