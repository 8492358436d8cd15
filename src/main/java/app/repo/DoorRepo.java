/*
 * Loads the door list for the fixed service code "nbDoor" and binds a SIM card, exposing the
 * results through two LiveData fields. A successful bind starts a fresh door load, so observers of
 * the doors LiveData receive the updated list. A failed bind publishes its exception through the
 * bind-error LiveData. A failed door load publishes nothing, so the doors LiveData keeps its last
 * value.
 */
package app.repo;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetDoorList;
import com.zenritor.community.bean.remote.req.USimAddReq;
import com.zenritor.community.bean.remote.rsp.DoorListResult;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

public class DoorRepo {
    private final MutableLiveData<DoorListResult> doors;
    private final MutableLiveData<ApiException> bindError = new MutableLiveData<>();

    public MutableLiveData<DoorListResult> getDoors() {
        return doors;
    }

    public MutableLiveData<ApiException> getBindError() {
        return bindError;
    }

    public DoorRepo() {
        doors = new MutableLiveData<>();
    }

    public void loadDoors() {
        GetDoorList doorList = new GetDoorList();
        doorList.setServiceCode("nbDoor");
        EasyHttp.post(doorList.getPath())
                .headers(Community.getInstance().addToken())
                .params(doorList.toMap())
                .execute(
                        new SimpleCallBack<DoorListResult>() {

                            @Override
                            public void onSuccess(DoorListResult doorListResult) {
                                doors.setValue(doorListResult);
                            }

                            @Override
                            public void onError(ApiException e) {
                            }
                        }
                );
    }

    public void bindSimCard(String sdkId) {
        USimAddReq uSimAddReq = new USimAddReq();
        uSimAddReq.setCardId(sdkId);
        EasyHttp.post(uSimAddReq.getPath())
                .params(uSimAddReq.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new SimpleCallBack<JsonElement>() {

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // The new binding reaches door observers only through this reload; the
                        // body of the bind response is never read.
                        loadDoors();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only bind failures reach this LiveData; door-load failures are never
                        // reported here.
                        bindError.setValue(e);
                    }
                });
    }
}
