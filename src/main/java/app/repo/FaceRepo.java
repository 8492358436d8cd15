/*
 * Loads the resident's face record, deletes it, and fetches dependants and device lists; each runs
 * an authenticated HTTP call whose callback writes into a LiveData. The face record is wrapped in
 * an ApiResult so observers can tell success (code 200) from failure (the exception's code with
 * null data). faceUrl is mapped from faceData, so it changes whenever faceData is set. A delete
 * chains into a fresh face load, which is how observers are refreshed. Owned and shared device
 * loads both write the same devices LiveData, so the response that arrives last wins.
 */
package app.repo;

import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.zenritor.base.MsgHelper;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.DelFaceUser;
import com.zenritor.community.bean.remote.req.DependentInfoReq;
import com.zenritor.community.bean.remote.req.GetFaceUserInfo;
import com.zenritor.community.bean.remote.req.SearchDeviceListReq;
import com.zenritor.community.bean.remote.rsp.AccompanyInfoRsp;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.bean.remote.rsp.FaceEntity;
import com.zenritor.community.bean.remote.rsp.FaceUserInfoRsp;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.logging.LogManager;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.List;

public class FaceRepo {
    private static final String TAG = "FaceRepo";
    /**
     * Holds the latest face load result; it is null until the first load completes.
     */
    private final MutableLiveData<ApiResult<FaceEntity>> faceData;
    private final MutableLiveData<List<DeviceRsp>> devices;
    private final MutableLiveData<List<AccompanyInfoRsp>> accompanies ;
    /**
     * Derived from faceData and never set directly; it yields null when the result, its data or
     * the picture URL is missing, e.g. after a failed load whose ApiResult carries null data.
     */
    private final LiveData<String> faceUrl;

    public MutableLiveData<ApiResult<FaceEntity>> getFaceData() {
        return faceData;
    }

    public LiveData<String> getFaceUrl() {
        return faceUrl;
    }

    public FaceRepo() {
        faceData = new MutableLiveData<>();
        devices = new MutableLiveData<>();
        accompanies = new MutableLiveData<>();
        faceUrl = Transformations.map(faceData, new Function<ApiResult<FaceEntity>, String>() {
            @Override
            public String apply(ApiResult<FaceEntity> input) {
                FaceEntity entity = input == null ? null : input.getData();
                return entity == null ? null : entity.getPicUrl();
            }
        });
    }

    /**
     * needLoading only decides whether a spinner is shown; both callbacks call dismiss anyway, so
     * callers passing false still get a dismiss call.
     */
    public void loadFaceUser(MsgHelper msgHelper, boolean needLoading) {
        // Captured so the success callback can log the round trip in milliseconds.
        long startTime = System.currentTimeMillis();
        if(needLoading) {
            msgHelper.showLoading("");
        }
        EasyHttp.post(new GetFaceUserInfo().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new SimpleCallBack<FaceUserInfoRsp>() {
                    @Override
                    public void onSuccess(FaceUserInfoRsp rsp) {
                        msgHelper.dismissLoading();
                        // Only the owner entry of the response is kept, and the code 200 is set
                        // here rather than taken from the server.
                        faceData.setValue(new ApiResult<>(200, rsp.getOwner()));
                        LogManager.getInstance().debug("ImagePick", "update cost:" + (System.currentTimeMillis()-startTime));
                    }

                    @Override
                    public void onError(ApiException e) {
                        msgHelper.dismissLoading();
                        // Publishing on failure resets faceUrl to null and passes the error code
                        // to observers.
                        faceData.setValue(new ApiResult<>(e.getCode(), null));
                    }
                });
    }

    /**
     * A null entity is ignored silently: no spinner is shown and no request is sent.
     */
    public void deleteFace(FaceEntity faceEntity, final MsgHelper msgHelper) {
        if (faceEntity != null) {
            msgHelper.showLoading("");
            DelFaceUser delFaceUser = new DelFaceUser();
            delFaceUser.setResidentUuid(faceEntity.getUuid());
            EasyHttp.post(delFaceUser.getPath())
                    .params(delFaceUser.toMap())
                    .headers(Community.getInstance().addToken())
                    .execute(new SimpleCallBack<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement jsonElement) {
                            Log.d(TAG, "onSuccess: del"+jsonElement.toString());
                            // The spinner shown above stays visible, because loadFaceUser with
                            // needLoading true shows it again and dismisses it when the reload
                            // ends.
                            loadFaceUser(msgHelper, true);
                        }

                        @Override
                        public void onError(ApiException e) {
                            // On failure the face data is left unchanged, and the error only goes
                            // to the log.
                            msgHelper.dismissLoading();
                            Log.e(TAG, "onError: del " + e.getCode() + " " + e.getMessage());
                        }
                    });
        }
    }

    public MutableLiveData<List<AccompanyInfoRsp>> getAccompanies() {
        return accompanies;
    }
    public void loadAccompanies() {
        DependentInfoReq dependentInfoReq = new DependentInfoReq();
        EasyHttp.get(dependentInfoReq.getPath())
                .headers(Community.getInstance().addToken())
                .params(dependentInfoReq.toMap())
                .execute(new SimpleCallBack<List<AccompanyInfoRsp>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Null marks a failed load, which is different from an empty list returned
                        // on success.
                        accompanies.setValue(null);
                    }

                    @Override
                    public void onSuccess(List<AccompanyInfoRsp> rsp) {
                        accompanies.setValue(rsp);
                    }
                });
    }

    public MutableLiveData<List<DeviceRsp>> getDevices() {
        return devices;
    }
    public void loadOwnedDevices(int type) {
        SearchDeviceListReq request = new SearchDeviceListReq();
        // The device type is sent as its decimal text, e.g. 2 becomes "2".
        request.setTypeStr(String.valueOf(type));
        // This method sends identity 0 and loadSharedDevices sends 1; otherwise the two requests
        // are identical.
        request.setIdentity(0);
        EasyHttp.get(request.getPath())
                .headers(Community.getInstance().addToken())
                .params(request.toMap())
                .execute(
                        new SimpleCallBack<List<DeviceRsp>>() {
                            @Override
                            public void onError(ApiException e) {
                                // A failure clears the shared devices LiveData, so it also wipes
                                // out a list that loadSharedDevices already published.
                                devices.setValue(null);
                            }
                            @Override
                            public void onSuccess(List<DeviceRsp> deviceRspList) {
                                devices.setValue(deviceRspList);
                            }
                        }
                );
    }

    public void loadSharedDevices(int type) {
        SearchDeviceListReq request = new SearchDeviceListReq();
        request.setTypeStr(String.valueOf(type));
        request.setIdentity(1);
        EasyHttp.get(request.getPath())
                .headers(Community.getInstance().addToken())
                .params(request.toMap())
                .execute(
                        new SimpleCallBack<List<DeviceRsp>>() {
                            @Override
                            public void onError(ApiException e) {
                                devices.setValue(null);
                            }

                            @Override
                            public void onSuccess(List<DeviceRsp> deviceRspList) {
                                devices.setValue(deviceRspList);
                            }
                        }
                );
    }
}
