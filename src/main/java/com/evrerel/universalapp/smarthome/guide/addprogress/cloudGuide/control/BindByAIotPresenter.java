/*
 * Runs the gateway check step of a cloud bind flow. startProgress acts only while mDataSet.ready
 * is true; it resets, then the check clears ready so repeated calls are ignored. The check shows a
 * waiting step on the main thread, then asks the andlink manager on an io thread whether a gateway
 * is registered. Failure restores ready and restarts the cycle, and success starts the countdown.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import app.devices.filter.DeviceFilter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Uses mDataSet, mView and the step helpers inherited from BindByCommonPresenter.
 */
public class BindByAIotPresenter extends BindByCommonPresenter {

    public BindByAIotPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
    }

    private void checkAIotDeviceReady() {
        // Clearing ready first stops startProgress from launching a second check while this one is
        // pending.
        mDataSet.ready = false;
        // The first siren device is fetched before the chain is subscribed, so getSirenDevices
        // must have a first element at this point.
        Observable.just(DeviceFilter.getSirenDevices().get(0))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SmartHomeDevice>() {
                    @Override
                    public void accept(SmartHomeDevice smartHomeDevice) throws Exception {
                        // Step and progress text go to the view, which is why this runs after the
                        // switch to the main thread.
                        addNewStep(4);
                        mView.switchProgress(getProgress("waiting.connect"));
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<SmartHomeDevice>() {
                    @Override
                    public void accept(SmartHomeDevice device) throws Exception {
                        // Connect the device; retry the progress on failure, start the countdown on success
                        getAndlinkManager().checkRegisteredGateway(new AndlinkCallback() {
                            @Override
                            public void onFailed(String eventCode, Map<String, String> param) {
                                // Ready is set again so the ready check in startProgress lets
                                // the retry through.
                                mDataSet.ready = true;
                                // This reruns reset and the whole check, so a failing gateway
                                // check repeats until it succeeds.
                                startProgress();
                            }

                            @Override
                            public void onProgress(String eventCode, Map<String, String> param) {

                            }

                            @Override
                            public void onSuccess(String eventCode, Map<String, String> param) {
                                // Ready stays false here, so later startProgress calls do nothing.
                                startCountdown();
                            }
                        });
                    }
                })
                .subscribe(new Observer<SmartHomeDevice>() {
                    // Each observer callback is empty, because the work is done in the doOnNext
                    // steps.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmartHomeDevice smartHomeDevice) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void startProgress() {
        // A true ready flag means no check is in flight.
        if (mDataSet.ready) {
            reset();
            checkAIotDeviceReady();
        }
    }

}
