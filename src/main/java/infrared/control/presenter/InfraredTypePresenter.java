/*
 * Fetches the list of supported infrared device types and hands it to a SupportTypeView. A
 * Retrofit service from the shared RetrofitManager requests the types under the static prefix on
 * an IO thread. The result is delivered on the main thread, and the subscription is bound to the
 * activity so it ends when the activity is destroyed. The type list is reversed in place before
 * display.
 */
package infrared.control.presenter;

import app.smarthome.control3.RetrofitManager;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.api.InfraredTypeApi;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SupportTypeView;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * Holds no state between calls besides its collaborators, so loadSupportTypes may be called again
 * to refresh.
 */
public class InfraredTypePresenter {
    private RetrofitManager supportManager;
    private SupportTypeView view;
    private ZBaseActivity activity;


    public InfraredTypePresenter(SupportTypeView view, ZBaseActivity activity) {
        supportManager = RetrofitManager.getInstance();
        this.view = view;
        this.activity = activity;
    }

    public void loadSupportTypes() {
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so onNext cannot
        // reach the view after that.
        supportManager
                .createService(InfraredTypeApi.class)
                .getSupportTypes(SmartHomeConstant.STATIC_PREFIX)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<SupportType>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<SupportType>() {

                    @Override
                    public void onComplete() {

                    }

                    // Errors are ignored, so a failed request leaves the view as it was, with no
                    // message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SupportType value) {
                        // A null result is skipped and showSupportType is not called.
                        if (value != null) {
                            // Reverses the list returned by getTypeList in place, so the view gets
                            // the types in the opposite of server order.
                            Collections.reverse(value.getTypeList());
                            view.showSupportType(value);
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


}
