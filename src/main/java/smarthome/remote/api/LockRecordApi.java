/*
 * Wraps five LockService endpoints. Each one forwards its arguments unchanged and returns an
 * Observable that runs the request on the io scheduler and delivers results on the Android main
 * thread. The class keeps no state. Two calls return the generic Result wrapper, typed with a list
 * of LockOpenRecordEntity or with a LockReocrdEnableDay; the others return the base result types
 * directly.
 */
package smarthome.remote.api;

import app.net.api.RetrofitHelper;

import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockReocrdEnableDay;
import com.evrerel.universalapp.smarthome.network.api.LockService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LockRecordApi {

    /**
     * Calls LockService.checkCameraAlive with devSn only.
     */
    public Observable<InnerBaseResult> getLockStatus(String devSn) {
        return RetrofitHelper.getInstance().createService(LockService.class)
                .checkCameraAlive(devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The seven day values go to syncLockTime in Monday-to-Sunday order, so swapping two arguments
     * silently changes which day each value applies to.
     */
    public Observable<YooCamBaseResult> setYooCamSchedule(String devSn, int mon, int tue, int wed, int thur, int fri, int sat, int sun) {
        return RetrofitHelper.getInstance().createService(LockService.class)
                .syncLockTime(devSn, mon, tue, wed, thur, fri, sat, sun)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards devSn and devName to LockService.awakenIpc.
     */
    public Observable<InnerBaseResult> updateLockName(String devSn, String devName) {
        return RetrofitHelper.getInstance().createService(LockService.class)
                .awakenIpc(devSn, devName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * startTime, endTime and id are strings and are forwarded untouched; no parsing or range check
     * happens here.
     */
    public Observable<Result<List<LockOpenRecordEntity>>> getLockOpenRecords(String userId, String devSn, String startTime, String endTime, String id) {
        return RetrofitHelper.getInstance().createService(LockService.class)
                .getUnlockHistory(userId, devSn, startTime, endTime, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result<LockReocrdEnableDay>> getLockRecordEnableDays(String devSn) {
        return RetrofitHelper.getInstance().createService(LockService.class)
                .getLockRecordSpan(devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
