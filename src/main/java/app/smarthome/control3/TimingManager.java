/*
 * Wraps the timing-task HTTP API and keeps the last successfully fetched task list in memory for
 * lookups. fetchTimingList replaces that cache when a subscribed request returns result code 0,
 * and addTiming triggers such a refresh after a successful add; deletes and updates leave the
 * cache as it was. The lookup methods scan the cached list and return null or an empty list until
 * a fetch has succeeded. Entries with schedule type 2 are matched by the find methods and excluded
 * by the getOther methods.
 */
package app.smarthome.control3;

import app.smarthome.util.TimeUtil;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.TimingTaskApi;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 缓存
 */
public class TimingManager {

    private static volatile TimingManager instance;
    /**
     * Service proxy built once, from RetrofitManager, when the singleton instance is created.
     */
    private TimingTaskApi timingApi = RetrofitManager.getInstance().createService(TimingTaskApi.class);

    public static TimingManager getInstance() {
        if (instance == null) {
            synchronized (TimingManager.class) {
                if (instance == null) {
                    instance = new TimingManager();
                }
            }
        }

        return instance;
    }

    // 设置的定时任务列表
    private List<SmTimingEntity> timingEntities;

    /**
     * 1.判断设备是否已配置倒计时
     * 2.如果返回null，说明没有倒计时或已过期；否则返回相应对象
     * @param deviceId
     * @return
     */
    public SmTimingEntity findScheduleByDeviceId(String deviceId) {
        // deviceId must be non-null since it is the receiver of equals; returns the first type-2
        // entry whose next run is zero or more milliseconds away, that is, not yet past.
        if (timingEntities != null) {
            for (SmTimingEntity sm : timingEntities) {
                // scheduleType 为 2 且 时间未到
                if (sm != null && deviceId.equals(sm.getDeviceId())
                        && sm.getScheduleType() == 2 && Long.valueOf(TimeUtil.getMillisUntilNextRun(sm.getSchedule())) >= 0) {
                    return sm;
                }
            }
        }
        return null;
    }

    /**
     * Unlike findScheduleByDeviceId there is no time check, so a past type-2 entry still matches;
     * each entry for this device must have at least one parameter, as get(0) is read.
     */
    public SmTimingEntity findTimingByDeviceAndIndex(String deviceId, String index) {
        if (timingEntities != null) {
            for (SmTimingEntity sm : timingEntities) {
                if (sm != null && deviceId.equals(sm.getDeviceId()) && index.equals(sm.getParamters().get(0).getIndex()) && sm.getScheduleType() == 2) {
                    return sm;
                }
            }
        }
        return null;
    }

    /**
     * The map step runs only when the returned Observable is subscribed and emits; a non-zero
     * result code leaves the previous cache in place.
     */
    public Observable<SmTimingListRspEntity> fetchTimingList() {
        return timingApi.getTimingTasks()
                .compose(new SmBaseTransformer<SmTimingListRspEntity>())
                .map(new Function<SmTimingListRspEntity, SmTimingListRspEntity>() {
                    @Override
                    public SmTimingListRspEntity apply(SmTimingListRspEntity smTimingListRspEntity) throws Exception {
                        if (smTimingListRspEntity.getResultCode() == 0) {
                            // 缓存的定时任务数据
                            timingEntities = smTimingListRspEntity.getTimeTasks();
                        }
                        return smTimingListRspEntity;
                    }
                });
    }

    public Observable<SmBaseEntity> deleteTiming(int timingTaskId) {
        return timingApi.deleteTimingTask(timingTaskId)
                .compose(new SmBaseTransformer<SmBaseEntity>());
    }


    public Observable<SmBaseEntity> updateTiming(int timingTaskId, JSONObject param) {
        // The JSON object is serialized and sent with an application/json body; the cached entry
        // keeps its old values until the next fetchTimingList.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param.toJSONString());
        return timingApi.updateTimingTaskAttrs(timingTaskId, requestBody)
                .compose(new SmBaseTransformer<SmBaseEntity>());
    }

    public Observable<SmBaseEntity> addTiming(JSONObject jsonParams) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams.toJSONString());
        return timingApi.addTimingTask(requestBody)
                .compose(new SmBaseTransformer<SmBaseEntity>())
                .map(new Function<SmBaseEntity, SmBaseEntity>() {
                    @Override
                    public SmBaseEntity apply(SmBaseEntity smBaseEntity) throws Exception {
                        if (smBaseEntity.getResultCode() == 0) {
                            // Fire-and-forget refresh: its errors are swallowed by switching to an
                            // empty stream, and the add result is returned without waiting for the
                            // refresh.
                            fetchTimingList().onErrorResumeNext(Observable.<SmTimingListRspEntity>empty()).subscribe();
                        }
                        return smBaseEntity;
                    }
                });

    }

    /**
     * Returns a new list on each call, empty when nothing is cached; unlike the find methods,
     * entries are not null-checked here.
     */
    public List<SmTimingEntity> getTimingsByDeviceAndTaskType(String deviceId, int taskType) {
        List<SmTimingEntity> list = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity smTimingEntity : timingEntities) {
                if (deviceId.equals(smTimingEntity.getDeviceId()) && taskType == smTimingEntity.getTaskType()) {
                    list.add(smTimingEntity);
                }
            }
        }
        return list;
    }

    /**
     * First cached entry with this id, or null when it is absent or no list has been fetched yet.
     */
    public SmTimingEntity getTimingById(int id) {
        if (timingEntities != null) {
            for (SmTimingEntity smTimingEntity : timingEntities) {
                if (id == smTimingEntity.getId()) {
                    return smTimingEntity;
                }
            }
        }
        return null;
    }

    public Observable<SmBaseEntity> modifyTiming(int id, JSONObject jsonParams) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams.toJSONString());
        return timingApi.updateTimingTask(id, requestBody)
                .compose(new SmBaseTransformer<SmBaseEntity>());
    }

    public List<SmTimingEntity> getTimingsByDeviceId(String deviceId) {
        List<SmTimingEntity> list = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity smTimingEntity : timingEntities) {
                if (deviceId.equals(smTimingEntity.getDeviceId())) {
                    list.add(smTimingEntity);
                }
            }
        }
        return list;
    }

    /**
     * Complement of findTimingByDeviceAndIndex: collects every non-type-2 entry for the device
     * whose first parameter has this index.
     */
    public List<SmTimingEntity> getOtherTimingsByDeviceAndIndex(String deviceId, String index) {
        List<SmTimingEntity> list = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity smTimingEntity : timingEntities) {
                if (deviceId.equals(smTimingEntity.getDeviceId()) && index.equals(smTimingEntity.getParamters().get(0).getIndex()) && smTimingEntity.getScheduleType() != 2) {
                    list.add(smTimingEntity);
                }
            }
        }
        return list;
    }

    /**
     * Same filter without the index: every non-type-2 entry cached for the device.
     */
    public List<SmTimingEntity> getOtherTimingsByDeviceId(String deviceId) {
        List<SmTimingEntity> list = new ArrayList<>();
        if (timingEntities != null) {
            for (SmTimingEntity smTimingEntity : timingEntities) {
                if (deviceId.equals(smTimingEntity.getDeviceId()) && smTimingEntity.getScheduleType() != 2) {
                    list.add(smTimingEntity);
                }
            }
        }
        return list;
    }

}
