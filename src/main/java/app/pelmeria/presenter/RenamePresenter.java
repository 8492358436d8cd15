/*
 * Renames one camera. saveRemarkName checks the text, renames the device in the smart-home
 * manager, then writes the same name to the camera's profile title and reports the outcome to the
 * view. The camera is found once in the constructor by id or serial, and the view is asked to
 * finish if none matches; the save path reads that camera. getMax and getDif return the fixed
 * values 15 and 3.
 */
package app.pelmeria.presenter;

import android.text.InputFilter;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import app.device.manager.SmartHomeDeviceManager;
import app.log2.ToastUtil;
import app.session2.AppSession;
import app.speaker.AppResources.StringRes;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class RenamePresenter implements ICommonRenameContract.Presenter {

    private ICommonRenameContract.View view;

    private String deviceType;

    private CameraInfo camera;

    public RenamePresenter(ICommonRenameContract.View view , String deviceType , String deviceName , String deviceId) {
        camera = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        this.view = view;
        this.deviceType = deviceType;
        // Construction continues after the view is asked to finish, leaving camera null, so
        // saveRemarkName must not run afterwards.
        if (camera == null){
            view.finishActivity();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void saveRemarkName(String remarkName) {
        // Rejects null, empty and whitespace-only names; e.g. "   " trims to length 0.
        if (TextUtils.isEmpty(remarkName) || remarkName.trim().length() == 0){
            ToastUtil.showShortMessage(AppSession.getInstance().getContext().getString(StringRes.hardware_no_input_tip));
            return;
        }
        // Built from the fixed prefix, the type and the serial, e.g. type "x" with serial "123"
        // gives "cmcc-x-123". It can differ from the id given to the constructor.
        String deviceId = "cmcc-" + deviceType + "-" + camera.getSerialNumber();
        SmartHomeDeviceManager.getInstance().renameDevice(deviceId,remarkName,false);
        updateProfile("profile/general/title" , remarkName , true);
    }

    @Override
    public int getDif() {
        return 3;
    }

    @Override
    public ArrayList<InputFilter> getExtraFilter() {
        return null;
    }


    @Override
    public int getMax() {
        return 15;
    }

    /**
     * Saves one profile setting and refreshes the camera list on any response, success or not.
     * When isShowError is false, failures show no toast, but the spinner is still hidden.
     */
    public void updateProfile(String key, Object value, final boolean isShowError) {
        Observable<EsdRequestResult> observable = CameraDeviceManager.getInstance()
                .saveSettingForPath(camera.getSrcId(), key, value);
        if (observable != null) {
            observable.compose(view.bindUntilEvent2(ActivityEvent.DESTROY)).subscribe(new DisposableObserver<EsdRequestResult>() {
                @Override
                public void onNext(EsdRequestResult esdRequestResult) {
                    view.hideLoading();
                    CameraDeviceManager.getInstance().refreshCameraList();
                    if (esdRequestResult.getFailflag() == 0){
                        int toastRes = 0;
                        if (camera.isOnline()) {
                            toastRes = StringRes.hardware_set_success;
                        } else {
                            toastRes = StringRes.hardware_hemu_next_online;
                        }
                        ToastUtil.showShortToastRes(toastRes);
                        view.setRenameSuccess();
                    }else {
                        if (isShowError) {
                            // Appends the raw fail flag to the message; e.g. flag 2 gives the
                            // request-error text followed by "2".
                            ToastUtil.showShortMessage(AppSession.getInstance().getContext().getString(StringRes.hekanhu_request_error) + esdRequestResult.getFailflag());
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isShowError) {
                        ToastUtil.showShortToastRes(StringRes.hekanhu_request_error);
                    }
                    view.hideLoading();
                }

                @Override
                public void onComplete() {
                    
                }
            });
        }else {
            view.hideLoading();
        }
    }
}
