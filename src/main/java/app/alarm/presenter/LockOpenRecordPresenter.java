/*
 * Sends lock-related requests for a device through LockRecordApi and routes the outcomes to
 * whichever of three optional views have been attached. Each public request method subscribes
 * immediately and adds its subscription to one shared CompositeDisposable, so dispose cancels
 * everything pending and should be the last call. Views are attached through setters after
 * construction and may stay null; every callback checks for null before using one, so with no
 * views attached requests still run and only log. aliveLock and syncLockTime report nothing to any
 * view, only to the log.
 */
package app.alarm.presenter;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.alarmlock.view.LockRecordView;
import com.evrerel.universalapp.smarthome.alarmlock.view.OperationView;
import com.evrerel.universalapp.smarthome.alarmlock.view.ResultActionView;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockReocrdEnableDay;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import smarthome.remote.api.LockRecordApi;

public class LockOpenRecordPresenter {

    /**
     * Created in the constructor; being public, it can be replaced from outside before requests
     * are issued.
     */
    public LockRecordApi repository;
    public CompositeDisposable disposables;
    public TagLogger log = TagLogger.getLogger("LockOpenRecordPresenter");

    /**
     * After this the composite is disposed, and RxJava then disposes any subscription added later
     * at once, so further request calls no longer reach the views.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void setLockView(ResultActionView lockView) {
        this.lockView = lockView;
    }

    public void setRecordView(LockRecordView recordView) {
        this.recordView = recordView;
    }

    public void setAwakenView(OperationView awakenView) {
        this.awakenView = awakenView;
    }

    /**
     * Receives start, stop or toast results from awakenLock.
     */
    public ResultActionView lockView;

    /**
     * Target for the record list, empty state, record total and errors from getLockOpenRecord and
     * getLockRecordEnableDay.
     */
    public LockRecordView recordView;

    /**
     * Second receiver of awakenLock results; it is notified before lockView in every branch.
     */
    public OperationView awakenView;

    public LockOpenRecordPresenter() {
        this.repository = new LockRecordApi();
        this.disposables = new CompositeDisposable();
    }

    /**
     * @param deviceId device id
     */
    public void aliveLock(String deviceId) {
        // The result only decides which log line is written; code 0 counts as success.
        disposables.add(repository.getLockStatus(deviceId)
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult lockStatus) {
                        if (lockStatus.getCode() == 0) {
                            log.debug("aliveLock success:");
                        } else {
                            log.error("aliveLock fail:" + lockStatus.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error("aliveLock fail");
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The date and time parts are forwarded unchanged to setYooCamSchedule; nothing here checks
     * their ranges, so callers must pass values the server accepts.
     */
    public void syncLockTime(String deviceId, int year, int month, int day, int
            hour, int minute, int second, int timezone) {
        disposables.add(
                repository.setYooCamSchedule(deviceId, year, month, day, hour, minute, second, timezone)
                        .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                            @Override
                            public void onNext(YooCamBaseResult yooCamBaseResult) {
                                // Any emitted result is logged only by its code; success and
                                // failure are not told apart here.
                                log.debug("sync lock time code: " + yooCamBaseResult.getCode());
                            }

                            @Override
                            public void onError(Throwable e) {
                                log.error("sync lock time failed");
                                log.error(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    /**
     * awaken lock
     *
     * @param deviceId
     */
    public void awakenLock(String deviceId, String lockName) {
        // The request actually sent is updateLockName with the given lockName, and its result code
        // drives both views.
        disposables.add(repository.updateLockName(deviceId, lockName)
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult status) {
                        // Code 0 starts the operation on both views; any other code stops it on
                        // both, so a view shows running only after a success.
                        if (status.getCode() == 0) {
                            log.debug("awakenLock success:");
                            if (awakenView != null) {
                                awakenView.startOperation();
                            }
                            if (lockView != null) {
                                lockView.startAction();
                            }
                        } else {
                            if (awakenView != null) {
                                awakenView.stopOperation();
                            }
                            if (lockView != null) {
                                lockView.stopAction();
                            }
                            log.error("awakenLock fail:" + status.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows a toast on both views but calls no stop method,
                        // so an operation already started is left as it was.
                        log.error("awakenLock fail");
                        if (awakenView != null) {
                            awakenView.showToastError(e);
                        }
                        if (lockView != null) {
                            lockView.showToastError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * get lock open record
     */
    public void getLockOpenRecord(String deviceId, String startTime, String endTime, String
            openType, String page) {
        // The time range, open type and page are strings passed straight through; their format is
        // set by LockRecordApi.
        disposables.add(repository.getLockOpenRecords(deviceId,
                startTime, endTime, openType, page)
                .subscribeWith(new DisposableObserver<Result<List<LockOpenRecordEntity>>>() {
                    @Override
                    public void onNext(Result<List<LockOpenRecordEntity>> records) {
                        // On success the data list goes to the view as is; a non-zero code shows
                        // the empty state instead.
                        if (records.getCode() == 0) {
                            log.debug("getLockOpenRecord success:" + records.getData());
                            if (recordView != null) {
                                recordView.showLockRecords(records.getData());
                            }
                        } else {
                            if (recordView != null) {
                                recordView.showEmptyRecords();
                            }
                            log.error("getLockOpenRecord fail" + records.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error("getLockOpenRecord fail");
                        if (recordView != null) {
                            recordView.showToastError(e);
                            // On error the view gets both the toast and the empty state, so the
                            // list falls back to empty as well as reporting the failure.
                            recordView.showEmptyRecords();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void getLockRecordEnableDay(String deviceId) {
        disposables.add(repository.getLockRecordEnableDays(deviceId)
                .subscribeWith(new DisposableObserver<Result<LockReocrdEnableDay>>() {
                    @Override
                    public void onNext(Result<LockReocrdEnableDay> lockReocrdEnableDay) {
                        if (lockReocrdEnableDay.getCode() == 0) {
                            if (recordView != null) {
                                // On a zero code, getSpan is read from the data object and shown
                                // as the record total.
                                recordView.showRecordTotal(lockReocrdEnableDay.getData().getSpan());
                            }
                            log.debug("getLockRecordEnableDay success:");
                        } else {
                            // Non-zero codes are only logged; the view is not told.
                            log.error("getLockRecordEnableDay fail:" + lockReocrdEnableDay.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error("getLockReocrdEnableDay fail");
                        if (recordView != null) {
                            recordView.showToastError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
