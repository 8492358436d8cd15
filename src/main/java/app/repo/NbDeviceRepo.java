/*
 * Keeps a local table of lock devices in step with the server and sends door-open requests. The
 * devices LiveData comes from NbLockRepo's database query, not from the network response. Every
 * read through getDevices starts a server fetch. The fetched list is reconciled against the
 * current local list: rows are inserted, updated or deleted, and each device keeps its local sort
 * value. Reconciliation and sort saving run on this class's single-thread executor, and the
 * database writes they issue are queued again on NbLockRepo's own executor. Open results are
 * published per device id through an event LiveData.
 */
package app.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.OpenDoor;
import com.zenritor.community.bean.remote.req.SearchDeviceListReq;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.feature.nb.NbDoorActivity;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;
import support.livedata.EventLiveData;

import app.logging.LogManager;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NbDeviceRepo {
    /**
     * One worker thread, so reconcile and sort-save jobs run one at a time in the order they were
     * submitted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final NbLockRepo repo;
    private LiveData<List<DeviceRsp>> devices;
    private final EventLiveData<ApiResult<String>> openResult;
    private int identity ;

    public LiveData<List<DeviceRsp>> getDevices() {
        // Every call starts a network refresh, so calling this repeatedly sends repeated requests.
        refreshDevices(identity);
        return devices;
    }

    public EventLiveData<ApiResult<String>> getOpenResult() {
        return openResult;
    }

    public NbDeviceRepo(Context context, String community, int identity) {
        // NbLockRepo is a process-wide singleton, so the community and identity passed here only
        // take effect for the first instance ever created.
        this.repo = NbLockRepo.getInstance(context, community, identity);
        devices = repo.getNbDevices();
        openResult = new EventLiveData<>();
        this.identity = identity;
    }

    private void refreshDevices(int identity) {
        loadDevices(identity);
    }

    private void loadDevices(int identity) {
        SearchDeviceListReq request = new SearchDeviceListReq();
        request.setTypeStr("1,2");
        request.setIdentity(identity);
        EasyHttp.get(request.getPath())
                .headers(Community.getInstance().addToken())
                .params(request.toMap())
                .execute(
                        new SimpleCallBack<List<DeviceRsp>>() {
                            @Override
                            public void onError(ApiException e) {
                                // An error whose message equals this exact text is treated as an
                                // empty list, which clears the local table; any other error leaves
                                // the table unchanged. This branch runs on the callback thread,
                                // not on the executor.
                                if(e.getMessage().equals("无设备")) {
                                    reconcileDevices(new ArrayList<>());
                                }
                            }

                            @Override
                            public void onSuccess(final List<DeviceRsp> deviceRspList) {
                                // Reconciliation reads the LiveData value and loops over both
                                // lists, so it is handed to the executor instead of running in the
                                // callback.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        reconcileDevices(deviceRspList);
                                    }
                                });
                            }
                        }
                );
    }

    private void reconcileDevices(List<DeviceRsp> rsps) {
        // The local list can be null if the database query has not delivered a value yet; in that
        // case every server device is simply inserted.
        List<DeviceRsp> orig = devices.getValue();
        if(rsps != null && rsps.size()>0) {
            if(orig != null && orig.size() > 0) {
                // update
                for(int ir = 0; ir < rsps.size(); ir++) {
                    DeviceRsp nu = rsps.get(ir);
                    // A new device starts at sort 0; a device already stored takes its old sort
                    // value, so the user's ordering survives a refresh.
                    nu.setLocalSort(0);
                    for(DeviceRsp od : orig) {
                        if(nu.getUuid() == od.getUuid()) {
                            // exists
                            nu.setLocalSort(od.getLocalSort());
                            break;
                        }
                    }
                    repo.insertOrUpdate(nu);
                }
                // delete
                for(DeviceRsp od : orig) {
                    boolean needDelete = true;
                    for(DeviceRsp nu : rsps) {
                        if(nu.getUuid() == od.getUuid()) {
                            needDelete = false;
                            break;
                        }
                    }
                    if(needDelete) {
                        repo.deleteDevice(od);
                    }
                }
            } else {
                // insert
                for(DeviceRsp rsp : rsps) {
                    repo.insertOrUpdate(rsp);
                }
            }
        } else {
            // A null or empty server list clears every stored device.
            repo.deleteAllDevices();
        }
    }

    public void saveSortedDevices(final List<DeviceRsp> deviceRspList) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for(int ir = 0; ir < deviceRspList.size(); ir++) {
                    DeviceRsp dsp = deviceRspList.get(ir);
                    // Sort values count down from the list size, e.g. three devices in list order
                    // get 3, 2, 1, so the first device has the highest value.
                    dsp.setLocalSort(deviceRspList.size() - ir);
                    repo.insertOrUpdate(dsp);
                }
            }
        });
    }

    private void openDoor(final String deviceId, int identity) {
        LogManager.getInstance().debug(NbDoorActivity.class.getName(), "send open door request");
        OpenDoor openDoor = new OpenDoor();
        EasyHttp.post(openDoor.getPath())
                .params(openDoor.setDeviceId(deviceId).setIdentity(identity).toMap())
                .headers(Community.getInstance()
                        .addToken())
                .execute(new SimpleCallBack<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        LogManager.getInstance().debug(NbDoorActivity.class.getName(), "receive open door response");
                        // The device id travels with the result so observers can tell which door
                        // the outcome belongs to.
                        openResult.setValue(new ApiResult<>(200, "开门成功", deviceId));
                    }

                    @Override
                    public void onError(ApiException e) {
                        openResult.setValue(new ApiResult<>(e.getCode(), e.getMessage(), deviceId));
                    }
                });
    }

    public void openDevice(DeviceRsp device, int identity) {
        // A null device sends nothing and publishes no result.
        if(device == null) {
            return;
        }
        openDoor(device.getDeviceId(), identity);
    }
}
