/*
 * Caches the app list returned by the remote app-list endpoint and answers lookups by company id.
 * getAppInfo serves from the in-memory list when the last successful fetch was on the current day
 * and the list is not empty; otherwise it calls fetchAppInfoList and searches what comes back.
 * Both fetch paths run the request on the io scheduler and handle the reply on the Android main
 * thread, and only a success code with non-null app data stores a new refresh time in
 * SharedPreferences and replaces the list. refreshAppInfo repeats that fetch without a callback
 * and also clears the device version cache.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import app.session2.AppSession;
import app.smarthome.util.DeviceInfoCache;
import app.smarthome.util.TimeUtil;
import app.log2.FileUtil;
import app.download.task.DownloadManager;
import app.network.observer.RetrofitProvider;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.http.api.AppConfigApi;
import com.evrerel.universalapp.smarthome.http.model.AppInfo;
import com.evrerel.universalapp.smarthome.http.model.SmPluginListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Lazily created singleton whose list is shared by every caller.
 */
public class AppInfoManager {

    private static AppInfoManager instance;


    /**
     * Replaced by reference on each successful fetch and never set to null by this class.
     */
    private List<AppInfo> appInfoList = new ArrayList<>();

    public static synchronized AppInfoManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoManager.class) {
                if (instance == null) {
                    instance = new AppInfoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Emptying the list makes the next same-day getAppInfo fetch again, because that path checks
     * for size zero.
     */
    public void clearAppInfoList() {
        appInfoList.clear();
    }

    public void fetchAppInfoList(AppInfoListCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"placeId\":\"WZ1011\",\"appType\":\"EQP-XML\"}");
        RetrofitProvider.getDefaultRetrofit().create(AppConfigApi.class)
                .getAppList(UserInfo2.getInstance().getAvatar(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<SmPluginListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<SmPluginListEntity> value) {

                        // Any other code leaves the list and refresh time unchanged, but the
                        // callback below still runs.
                        if ("1000000".equals(value.getCode())) {
                            if (value.getData() != null && value.getData().getAppData() != null) {
                                // commit writes synchronously; the time is stored only when data
                                // arrived, so a failed fetch leaves the old day and the next
                                // getAppInfo fetches again.
                                AppSession.getInstance().getSharedPreferences().edit().putLong("xml_refresh_time", System.currentTimeMillis()).commit();

                                appInfoList = value.getData().getAppData();
                            }
                        }

                        // The callback gets the held list, which is the old one, possibly empty,
                        // when the reply was rejected.
                        callback.onAppInfoList(appInfoList);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors are not passed on; the caller sees the previous list, and
                        // getAppInfo then reports null if it is empty.
                        callback.onAppInfoList(appInfoList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Linear search that returns the first entry whose company id equals companyId; for two
     * entries both with id "x", the first is returned.
     */
    private AppInfo findAppInfoInList(List<AppInfo> list, String companyId) {
        if (list == null || list.size() == 0) {
            return null;
        }

        if (TextUtils.isEmpty(companyId)) {
            return null;
        }

        for (AppInfo appInfo : list) {
            // Null entries and entries without a company id can never match, so they are skipped.
            if (appInfo == null || TextUtils.isEmpty(appInfo.getCompanyId())) {
                continue;
            }
            if (companyId.equals(appInfo.getCompanyId())) {
                return appInfo;
            }
        }

        return null;
    }

    /**
     * For companyId "abc" this removes abc_guide.xml, abc_control.xml and abc.xml in the download
     * directory; an empty id does nothing.
     */
    public void deleteXmlFiles(String companyId) {
        if (!TextUtils.isEmpty(companyId)) {
            String pathGuideXml = DownloadManager.getDownloadDir() + "/" + companyId + "_guide.xml";
            String pathControlXml = DownloadManager.getDownloadDir() + "/" + companyId + "_control.xml";
            String pathXml = DownloadManager.getDownloadDir() + "/" + companyId + ".xml";
            FileUtil.deletePath(pathGuideXml);
            FileUtil.deletePath(pathControlXml);
            FileUtil.deletePath(pathXml);
        }
    }

    /**
     * 从缓存中查询应用信息，如果没可用的缓存，则重新从服务器获取应用相关信息（app列表）
     */
    public void getAppInfo(String companyId, AppInfoCallback callback) {
        // The callback may run synchronously here or in the cached branch, or later on the main
        // thread after a fetch.
        if (TextUtils.isEmpty(companyId)) {
            callback.onAppInfo(null);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // The fallback is used only when no refresh time has been stored yet.
        long sharedTime = AppSession.getInstance().getSharedPreferences().getLong("xml_refresh_time", 948444387L);
        boolean isSameDay = TimeUtil.isSameDay(sharedTime, currentTime);

        // A stored time from an earlier day forces a fetch even when the list is filled.
        if (!isSameDay) {
            fetchAppInfoList(new AppInfoListCallback() {
                @Override
                public void onAppInfoList(List<AppInfo> list) {
                    AppInfo appInfo = findAppInfoInList(list, companyId);
                    callback.onAppInfo(appInfo);
                }
            });
        } else {
            if (appInfoList == null || appInfoList.size() == 0) {
                fetchAppInfoList(new AppInfoListCallback() {
                    @Override
                    public void onAppInfoList(List<AppInfo> list) {
                        AppInfo appInfo = findAppInfoInList(list, companyId);
                        callback.onAppInfo(appInfo);
                    }
                });
            } else {
                // Same day with a filled list: answered from memory with no request.
                AppInfo appInfo = findAppInfoInList(appInfoList, companyId);
                callback.onAppInfo(appInfo);
            }

        }
    }

    /**
     * Errors and rejected replies leave the cache untouched and are not reported to anyone.
     */
    public void refreshAppInfo() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"placeId\":\"WZ1011\",\"appType\":\"EQP-XML\"}");
        RetrofitProvider.getDefaultRetrofit().create(AppConfigApi.class)
                .getAppList(UserInfo2.getInstance().getAvatar(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<SmPluginListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<SmPluginListEntity> value) {
                        if ("1000000".equals(value.getCode())) {
                            if (value.getData() != null && value.getData().getAppData() != null) {
                                AppSession.getInstance().getSharedPreferences().edit().putLong("xml_refresh_time", System.currentTimeMillis()).commit();

                                appInfoList = value.getData().getAppData();


                                // The version cache is cleared only after the new list is in
                                // place.
                                DeviceInfoCache.clearVersionCache();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the held list itself, so a later clearAppInfoList also empties a list a caller kept.
     */
    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    public interface AppInfoListCallback {
        void onAppInfoList(List<AppInfo> list);
    }

    public interface AppInfoCallback {
        void onAppInfo(AppInfo appInfo);
    }
}
