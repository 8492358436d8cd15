/*
 * Wraps the DeviceDataApi Retrofit service so callers get RxJava observables for device history,
 * lock users, temporary passwords, fingerprint names, device properties and parameter uploads.
 * Most methods follow one pattern: call an api endpoint, pass the response through
 * SmBaseTransformer, map the wrapper entity to the payload the caller wants when needed, and hand
 * the result to RetrofitManager.bindLifecycle together with a BaseView. Every history query shares
 * HistoryReadingsTransformer, which turns a missing readings list into an empty one. The view
 * stored by the constructor is the one used for binding, except in getDeviceHistory, which binds
 * to its argument, and uploadDeviceData, which is not bound at all.
 */
package app.smarthome.control3;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.smarthome.util.ConfigUtils;

import com.alibaba.fastjson.JSONObject;
import com.bignerdranch.android.myapplication.EncodTool;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmAddTemporaryPasswordEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmGetLockUserInfoEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmTemporaryPasswordListEntity;
import com.evrerel.universalapp.smarthome.http.api.DeviceDataApi;
import com.evrerel.universalapp.smarthome.http.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceManagerImpl implements DeviceManager {
    /**
     * Set by every constructor: the no-argument and one-argument forms build it with
     * createService, the (view, key) form with createRemoteService.
     */
    private DeviceDataApi api;
    /**
     * Passed to bindLifecycle by most methods; it stays null when the no-argument constructor is
     * used.
     */
    private BaseView view;

    public DeviceManagerImpl() {
        this.api = RetrofitManager.getInstance().createService(DeviceDataApi.class);
    }

    public DeviceManagerImpl(BaseView baseView) {
        this.api = RetrofitManager.getInstance().createService(DeviceDataApi.class);
        this.view = baseView;
    }

    /**
     * The int argument only selects this overload, which builds the api through
     * createRemoteService; the value of key itself is never read.
     */
    public DeviceManagerImpl(BaseView baseView, int key) {
        this.api = RetrofitManager.getInstance().createRemoteService(DeviceDataApi.class);
        this.view = baseView;
    }

    /**
     * Binds to the view passed in rather than this.view, so one request can be tied to a different
     * screen. Readings pass through SmBaseTransformer and then HistoryReadingsTransformer, so the
     * emitted list is never null.
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> getDeviceHistory(BaseView view,String devId, int count, long startTime, long endTime, boolean deviceId, List<String> data) {
        return RetrofitManager.bindLifecycle(
                this.api.queryHistoryByCount(devId, count, startTime, endTime, deviceId, data)
                        .compose(new SmBaseTransformer<SmWrapperHistoryRspEntity>())
                        .compose(new HistoryReadingsTransformer()),
                view
        );
    }

    /**
     * The response carries the users in its fingerprint list; the map moves that list into the
     * lock-user slot with the setter and emits it through the getter.
     */
    @Override
    public Observable<List<LockUser>> getLockUsers(String devId) {
        return RetrofitManager.bindLifecycle(
                this.api.getFingerprintInfo(devId)
                        .compose(new SmBaseTransformer<SmGetLockUserInfoEntity>())
                        .map(new Function<SmGetLockUserInfoEntity, List<LockUser>>() {
                            @Override
                            public List<LockUser> apply(SmGetLockUserInfoEntity smGetLockUserInfoEntity) throws Exception {
                                smGetLockUserInfoEntity.setLockUserInfoList(smGetLockUserInfoEntity.getFingerprintInfos());
                                return smGetLockUserInfoEntity.getLockUserInfoList();
                            }
                        }),
                this.view
        );
    }

    /**
     * Sends name and number to the api's deleteTemporaryPassword endpoint and emits the base
     * entity after SmBaseTransformer; no request body is built.
     */
    @Override
    public Observable<SmBaseEntity> sendCommand(String name, int number) {
        return RetrofitManager.bindLifecycle(this.api.deleteTemporaryPassword(name, number).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Builds a JSON body with the keys deviceId, userPrintId and userName and posts it to
     * uploadFingerprintInfo. For devId "d1", number 3 and value "front", the body holds deviceId
     * "d1", userPrintId 3 as a JSON number, and userName "front".
     */
    @Override
    public Observable<SmBaseEntity> sendCommandWithValue(String devId, int number, String value) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("deviceId", devId);
        jSONObject.put("userPrintId", Integer.valueOf(number));
        jSONObject.put("userName", value);
        return RetrofitManager.bindLifecycle(this.api.uploadFingerprintInfo(RequestBody.create(MediaType.parse("application/json"), jSONObject.toJSONString())).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * The body holds isStorageGroup set to code and parameters set to the list, which fastjson
     * writes as a JSON array of Parameter objects. devId travels as a separate argument to
     * uploadParameters, the same endpoint that sendCommand(String, String) uses with a ready-made
     * string.
     */
    @Override
    public Observable<SmBaseEntity> sendCommandWithParams(String devId, int code, List<Parameter> params) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("isStorageGroup", code);
        jSONObject.put("parameters", params);
        return RetrofitManager.bindLifecycle(this.api.uploadParameters(devId, RequestBody.create(MediaType.parse("application/json"), jSONObject.toJSONString())).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Queries readings between startDate and endDate through queryHistoryByDateInterval; the final
     * transformer replaces a null readings list with an empty one.
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> queryHistoryPage(String deviceId, long startDate, long endDate, int valueOfLook) {
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDateInterval(deviceId, Long.valueOf(startDate), endDate, valueOfLook).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    @Override
    public Observable<List<DeviceHistoryInfo>> queryHistoryByDevice(String deviceId, long startDate, long endDate, List<String> data, boolean targetDate) {
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDate(deviceId, Long.valueOf(startDate), data, endDate, targetDate).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    /**
     * A null or empty valueType falls back to queryHistoryByDevice, with factor passed as its
     * targetDate flag. For example, valueType "" takes the fallback, while "temp" calls
     * queryHistoryByDateIndex with valueType appended.
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> queryHistoryByType(String deviceId, long startDate, long endDate, List<String> data, boolean factor, String valueType) {
        if (TextUtils.isEmpty(valueType)) return queryHistoryByDevice(deviceId, startDate, endDate, data, factor);
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDateIndex(deviceId, Long.valueOf(startDate), data, endDate, factor, valueType).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    /**
     * Forwards all ten arguments in the same order to queryHistoryByDateSorted, boxing only
     * startDate.
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> queryHistoryFiltered(String deviceId, long startDate, long endDate, List<String> data, boolean factor, String valueType, String sortField, String sortOrder, int currentPage, int valueOfLook) {
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDateSorted(deviceId, Long.valueOf(startDate), data, endDate, factor, valueType, sortField, sortOrder, currentPage, valueOfLook).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    /**
     * Arguments are passed positionally to queryHistoryByDateSortedIndex in the order given, with
     * earliestRelevantDate boxed to Long; the same two history transformers follow.
     */
    @Override
    public Observable<List<DeviceHistoryInfo>> queryHistoryDetailed(String productId, long earliestRelevantDate, long timeIndex, List<String> groupId, boolean targetDate, String symbolicName, String factor, String valueType, String pageSize, int deviceName, int timeGroup) {
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDateSortedIndex(productId, Long.valueOf(earliestRelevantDate), groupId, timeIndex, targetDate, symbolicName, factor, valueType, pageSize, deviceName, timeGroup).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    @Override
    public Observable<SmWrapperDevicePropertiesEntity> getDeviceProperties(String deviceId, String startDate) {
        return RetrofitManager.bindLifecycle(this.api.getProperties(deviceId, startDate).compose(new SmBaseTransformer<SmWrapperDevicePropertiesEntity>()), this.view);
    }

    /**
     * password must not be null, because its getters are called while the body is built. userId
     * goes under deviceId and time under name, while the password's user id, start and end time
     * strings and available count fill the tmpPwd fields. The response's tmpPwd is stored as its
     * password and returned, so subscribers get the object parsed from the response, not the
     * argument.
     */
    @Override
    public Observable<LockTemporaryPassword> updateTemporaryPassword(String userId, String time, LockTemporaryPassword password) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("deviceId", userId);
        jSONObject.put("tmpPwdUserId", password.getUserId());
        jSONObject.put("tmpPwdStartTime", password.getStartTimeInString());
        jSONObject.put("tmpPwdEndTime", password.getEndTimeInString());
        jSONObject.put("tmpPwdNum", password.getAvailableTimes());
        jSONObject.put("name", time);
        return RetrofitManager.bindLifecycle(this.api.addTemporaryPassword(RequestBody.create(MediaType.parse("application/json"), jSONObject.toJSONString())).compose(new SmBaseTransformer<SmAddTemporaryPasswordEntity>()).map(new Function<SmAddTemporaryPasswordEntity, LockTemporaryPassword>() {
            @Override
            public LockTemporaryPassword apply(SmAddTemporaryPasswordEntity smAddTemporaryPasswordEntity) throws Exception {
                smAddTemporaryPasswordEntity.setPassword(smAddTemporaryPasswordEntity.getTmpPwd());
                return smAddTemporaryPasswordEntity.getPassword();
            }
        }), this.view);
    }

    /**
     * Wraps the list under a single property key and sends that object to updateProperties for
     * productId.
     */
    @Override
    public Observable<SmBaseEntity> setDeviceParams(String productId, List<Param> data) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("property", data);
        return RetrofitManager.bindLifecycle(this.api.updateProperties(productId, RequestBody.create(MediaType.parse("application/json"), jSONObject.toJSONString())).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Logs a timestamp before and after the EncodTool.encrypt step. That step runs only when
     * ConfigUtils.getBlockThreshold returns non-zero, and it receives seed and that threshold.
     * Unlike the other methods, the result is not passed to bindLifecycle.
     */
    @Override
    public Observable<SmBaseEntity> uploadDeviceData(String seed, RequestBody key) {
        TagLogger.getLogger("controlDevice").debug("controlDevice1" + System.currentTimeMillis());
        int size = ConfigUtils.getBlockThreshold();
        if (size != 0) {
            EncodTool.encrypt(seed, size);
        }
        TagLogger.getLogger("controlDevice").debug("controlDevice2" + System.currentTimeMillis());
        return this.api.setParameters(seed, key).compose(new SmBaseTransformer<SmBaseEntity>());
    }

    /**
     * Fetches device attributes for clId; the wrapper is emitted as is after SmBaseTransformer.
     */
    @Override
    public Observable<SmWrapperDeviceTypeEntity> getDeviceType(String clId) {
        return RetrofitManager.bindLifecycle(this.api.getDeviceAttributes(clId).compose(new SmBaseTransformer<SmWrapperDeviceTypeEntity>()), this.view);
    }

    /**
     * count is boxed to Long and sent with startTime to queryHistoryByDateRowCount; readings
     * follow the shared history path.
     */
    public Observable<List<DeviceHistoryInfo>> getHistoryByCount(String deviceId, long count, int startTime) {
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDateRowCount(deviceId, Long.valueOf(count), startTime).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    /**
     * Same shape as getLockUsers: tmpPwds is moved into the password-list slot, and that list is
     * emitted.
     */
    @Override
    public Observable<List<LockTemporaryPassword>> getTemporaryPasswords(String deviceId) {
        return RetrofitManager.bindLifecycle(this.api.getTemporaryPasswords(deviceId).compose(new SmBaseTransformer<SmTemporaryPasswordListEntity>())
                .map(new Function<SmTemporaryPasswordListEntity, List<LockTemporaryPassword>>() {
            @Override
            public List<LockTemporaryPassword> apply(SmTemporaryPasswordListEntity smTemporaryPasswordListEntity) throws Exception {
                smTemporaryPasswordListEntity.setPasswordList(smTemporaryPasswordListEntity.getTmpPwds());
                return smTemporaryPasswordListEntity.getPasswordList();
            }
        }), this.view);
    }

    /**
     * The boolean endTime is forwarded as the flag of queryHistoryByDateIgnoreInit; only startTime
     * is a timestamp here.
     */
    public Observable<List<DeviceHistoryInfo>> getHistoryWithFlag(String deviceId, long startTime, boolean endTime) {
        return RetrofitManager.bindLifecycle(this.api.queryHistoryByDateIgnoreInit(deviceId, Long.valueOf(startTime), endTime).compose(new SmBaseTransformer()).compose(new HistoryReadingsTransformer()), this.view);
    }

    /**
     * A null device list in the response becomes a new empty list, so subscribers can iterate
     * without a null check.
     */
    @Override
    public Observable<List<SmartHomeDevice>> getDevices(String devId) {
        return RetrofitManager.bindLifecycle(this.api.getDeviceParameters(devId).compose(new SmBaseTransformer<SmWrapperDeviceRspEntity>()).map(new Function<SmWrapperDeviceRspEntity, List<SmartHomeDevice>>() {
            @Override
            public List<SmartHomeDevice> apply(SmWrapperDeviceRspEntity smWarpperDeviceRspEntity) throws Exception {
                return smWarpperDeviceRspEntity.getDevices() == null ? new ArrayList() : smWarpperDeviceRspEntity.getDevices();
            }
        }), this.view);
    }

    /**
     * Sends key and value for devId to the api's deleteProperty endpoint.
     */
    public Observable<SmBaseEntity> updateDeviceInfo(String devId, String key, String value) {
        return RetrofitManager.bindLifecycle(this.api.deleteProperty(devId, key, value).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Calls requestParameterSync with the device id; nothing else is sent.
     */
    @Override
    public Observable<SmBaseEntity> removeDevice(String deviceId) {
        return RetrofitManager.bindLifecycle(this.api.requestParameterSync(deviceId).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Posts the given body unchanged to the sendSms endpoint.
     */
    public Observable<SmBaseEntity> addDevice(RequestBody removeBody) {
        return RetrofitManager.bindLifecycle(this.api.sendSms(removeBody).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Takes an already serialized JSON string, wraps it as an application/json body and posts it
     * to uploadParameters; the string is not parsed or checked here.
     */
    public Observable<SmBaseEntity> sendCommand(String deviceId, String parameters) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameters);
        return RetrofitManager.bindLifecycle(this.api.uploadParameters(deviceId, body).compose(new SmBaseTransformer<SmBaseEntity>()), this.view);
    }

    /**
     * Used by every history query in this class: maps each SmWrapperHistoryRspEntity to its
     * readings list and substitutes a fresh empty list when getReadings returns null, so the
     * subscriber gets [] instead of null.
     */
    public class HistoryReadingsTransformer implements ObservableTransformer<SmWrapperHistoryRspEntity, List<DeviceHistoryInfo>> {
        @Override
        public ObservableSource<List<DeviceHistoryInfo>> apply(Observable<SmWrapperHistoryRspEntity> item) {
            return item.map(new Function<SmWrapperHistoryRspEntity, List<DeviceHistoryInfo>>() {
                @Override
                public List<DeviceHistoryInfo> apply(SmWrapperHistoryRspEntity item) throws Exception {
                    return item.getReadings() == null ? new ArrayList() : item.getReadings();
                }
            });
        }
    }
}
