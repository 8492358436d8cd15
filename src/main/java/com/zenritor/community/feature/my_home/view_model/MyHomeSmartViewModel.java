/*
 * Holds the state for the smart-home scene screen: banners, the user's house id, existing and
 * recommended scenes, and flags for whether the butler service and any scenes are present. Each
 * request method sends one EasyHttp call with the user token, then posts its result to LiveData or
 * sets an observable field. getHouseUuid starts the scene flow: when it receives a non-empty id,
 * it fires both the recommended-scene and existing-scene requests. getButlerServiceStatus stores
 * the service address that gotoServiceH5 later opens, so it has to finish first. triggerScene and
 * updateScene report their outcome with toasts.
 */
package com.zenritor.community.feature.my_home.view_model;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.config5.H5UrlConstants;
import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.EventReporter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetBannerList;
import com.zenritor.community.bean.remote.req.GetButlerServiceReq;
import com.zenritor.community.bean.remote.req.GetHoseUuidReq;
import com.zenritor.community.bean.remote.req.GetRecommendSceneReq;
import com.zenritor.community.bean.remote.req.GetSceneListReq;
import com.zenritor.community.bean.remote.req.TriggerSceneReq;
import com.zenritor.community.bean.remote.req.UpdateSceneReq;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.ButlerServiceRsp;
import com.zenritor.community.bean.remote.rsp.GroupSceneInfoBean;
import com.zenritor.community.bean.remote.rsp.SceneInfo;
import com.zenritor.community.bean.remote.rsp.SceneInfoBean;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.CommonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 -> 我的家，智能互联界面  ViewModel
 */
public class MyHomeSmartViewModel extends AppBaseViewModel {

    private static final String TAG = "MyHomeSmartViewModel";
    /**
     * Receives the banner response as it arrives, without replacing a null or empty result.
     */
    public MutableLiveData<List<BannerInfo>> bannerData = new MutableLiveData<>();
    public MutableLiveData<List<SceneInfoBean>> existSceneData = new MutableLiveData<>();
    public MutableLiveData<List<JsonElement>> recommendSceneData = new MutableLiveData<>();
    /**
     * Posted with whatever id the server returns, even an empty one.
     */
    public MutableLiveData<String> houseUuid = new MutableLiveData<>();
    /**
     * Set only by getButlerServiceStatus; while it is empty or unset, gotoServiceH5 shows an error
     * toast instead of opening a page.
     */
    private String butlerServiceUrl;

    /**
     * Starts true, so the service entry is shown until getButlerServiceStatus answers with
     * anything other than "1".
     */
    public final ObservableField<Boolean> isOpen = new ObservableField<>(Boolean.TRUE);
    /**
     * True once getExistSceneList finds at least one scene rule across all groups.
     */
    public final ObservableField<Boolean> hasScene = new ObservableField<>(Boolean.FALSE);

    /**
     * Uses the same advertising position as the connect screen; errors go only to the base
     * observer.
     */
    public void getBannerList() {
        GetBannerList getBannerList = new GetBannerList();
        getBannerList.setAdvPosition("5");
        EasyHttp.get(getBannerList.getPath())
                .headers(Community.getInstance().addToken())
                .params(getBannerList.toMap())
                .execute(new BaseErrorObserver<List<BannerInfo>>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(final List<BannerInfo> info) {
                        bannerData.postValue(info);
                    }

                });
    }

    /**
     * Asks about the butler service for a fixed province code; the answer drives isOpen and
     * supplies the address for gotoServiceH5.
     */
    public void getButlerServiceStatus(){
        GetButlerServiceReq req = new GetButlerServiceReq();
        req.setProvince("440000");
        EasyHttp.post(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<ButlerServiceRsp>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(final ButlerServiceRsp rsp) {
                        if (TextUtils.equals("1",rsp.getCustomizationDisplay())){
                            isOpen.set(Boolean.TRUE);
                        }else {
                            isOpen.set(Boolean.FALSE);
                        }
                        // The address is stored whatever the display flag says.
                        butlerServiceUrl = rsp.getCustomizationAddress();
                    }

                });
    }
    

    /**
     * 获取当前房屋已经存在的智能场景
     */
    public void getExistSceneList(String houseUuid) {
        GetSceneListReq req = new GetSceneListReq();
        req.setHouseUuid(houseUuid);
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<SceneInfo>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(SceneInfo sceneInfo) {
                        // Flattens the rules of every group into one list. Missing or empty groups
                        // give an empty list, which also sets hasScene false.
                        List<SceneInfoBean> existScenes = new ArrayList<>();
                        List<GroupSceneInfoBean> groups = sceneInfo.getGroup();
                        if (groups != null && groups.size() > 0) {
                            for (int i = 0; i < groups.size(); i++) {
                                existScenes.addAll(groups.get(i).getRules());
                            }
                        }
                        hasScene.set(existScenes.size() > 0);
                        existSceneData.postValue(existScenes);

                    }

                });
    }

    /**
     * 获取用户当前房屋ID
     */
    public void getHouseUuid() {
        GetHoseUuidReq req = new GetHoseUuidReq();
        req.setMobile(getUserInfo().getMobile());
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(final JsonElement info) {
                        // The response is read as a plain string id. Only a non-empty id starts
                        // the two scene requests, which run in parallel and post separately.
                        String uuid = info.getAsString();
                        houseUuid.postValue(uuid);
                        if (!TextUtils.isEmpty(uuid)){
                            getRecommendScene(uuid);
                            getExistSceneList(uuid);
                        }
                    }

                });
    }

    /**
     * 获取推荐场景列表
     */
    public void getRecommendScene(String houseUuid) {
        GetRecommendSceneReq req = new GetRecommendSceneReq();
        req.setHouseUuid(houseUuid);
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // A JSON null leaves recommendSceneData unchanged; otherwise the array
                        // elements are copied into a list in their order.
                        if (!jsonElement.isJsonNull()){
                            JsonArray jsonArray = jsonElement.getAsJsonArray();
                            List<JsonElement> list = new ArrayList<>();
                            for (int i =0;i<jsonArray.size();i++){
                                list.add(jsonArray.get(i));
                            }
                            recommendSceneData.postValue(list);
                        }
                    }

                });
    }
    
    /**
     * Logs the analytics event before opening the fixed guide page in WebActivity.
     */
    public void gotoSceneGuideH5(){
        EventReporter.logEvent(getContext(),"MAIN_HOME_ADD_SCENE_GUIDE");
        WebActivity.launch(getContext(), "OrderList",
                H5UrlConstants.USER_GUIDANCE_URL);
    }

    /**
     * Logs the analytics event first, even when the address is missing and only a toast is shown.
     */
    public void gotoServiceH5(){
        EventReporter.logEvent(getContext(),"MAIN_HOME_ORDER_BUTLER_SERVICE");
        if (TextUtils.isEmpty(butlerServiceUrl)){
            CommonUtil.showShortToast(getContext(),"数据异常");
        }else {
            WebActivity.launch(getContext(), "ButlerService",
                    butlerServiceUrl,false);
        }

    }

    /**
     * Fire-and-forget trigger; onError shows its own toast instead of calling the base error
     * handling.
     */
    public void triggerScene(String sceneUuid){
        TriggerSceneReq req = new TriggerSceneReq();
        req.setUuid(sceneUuid);
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        CommonUtil.showShortToast(getContext(),"触发失败");
                    }

                    @Override
                    public void onSuccess(JsonElement info) {
                        CommonUtil.showShortToast(getContext(),"触发成功");
                    }

                });
    }

    /**
     * status is the scene's current state. The request asks for the opposite (0 becomes 1, any
     * other value becomes 0), and the success toast describes the new state. For example, status 0
     * sends 1 and shows the enabled message. listener is called only on success and must not be
     * null.
     */
    public void updateScene(String sceneUuid, int status, OnUpdateSuccessListener listener){
        UpdateSceneReq req = new UpdateSceneReq();
        req.setUuid(sceneUuid);
        req.setStatus(status==0?1:0);
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .upJson(req.toJson())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        CommonUtil.showShortToast(getContext(),"触发失败");
                    }

                    @Override
                    public void onSuccess(JsonElement info) {
                        CommonUtil.showShortToast(getContext(),status==0?"已开启":"已关闭");
                        listener.onSuccess();
                    }

                });
    }


    /**
     * Callback for updateScene, so the caller can refresh after the server accepts a toggle.
     */
    public interface OnUpdateSuccessListener{
        void onSuccess();
    }
}
