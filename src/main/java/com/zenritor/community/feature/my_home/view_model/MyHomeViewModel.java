/*
 * View model for the home screen. It decides whether the scene-recommendation and scene-guide
 * panels show, posts a recommended scene to the house, opens the guide and scene-log web pages,
 * and owns a full-screen dialog that lists recommended scenes in a grid. Callers set
 * hasRecommendData, hasSceneData and isConnectFragment, then call updateVisibility so the bound
 * fields pick up the change. initSceneDialog must run before showDialog, and the dialog's adapter
 * is exposed so callers can fill it.
 */
package com.zenritor.community.feature.my_home.view_model;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config5.H5UrlConstants;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;
import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.AddSceneReq;
import com.zenritor.community.feature.my_home.adapter.CommendSceneAdapter;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.CommonUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

public class MyHomeViewModel extends AppBaseViewModel {
    /**
     * Only read by updateVisibility, so changing it has no visible effect until that method is
     * called again.
     */
    public boolean hasRecommendData=false; //是否有推荐的场景
    public boolean hasSceneData=false;//是否有场景存在
    private static final String TAG = "MyHomeViewModel";
    public final ObservableField<Boolean> isRecommendVisible = new ObservableField<>(false); //showSceneRecommend
    public final ObservableField<Boolean> isGuideVisible = new ObservableField<>(false);
    /**
     * Gates both panels: while this is true, updateVisibility hides both. It must never be set to
     * null, because updateVisibility unboxes it.
     */
    public final ObservableField<Boolean> isConnectFragment = new ObservableField<>(true); // 是不是智控连接后的页面

    private Dialog dialog;

    public CommendSceneAdapter commendSceneAdapter;

    /**
     * Example: isConnectFragment false, hasRecommendData true and hasSceneData false show the
     * recommendation panel and hide the guide.
     */
    public void updateVisibility() {
        isRecommendVisible.set(!isConnectFragment.get() &&hasRecommendData);
        isGuideVisible.set(!isConnectFragment.get() &&hasSceneData);
    }
    /**
     * An empty value makes gotoSceneLogH5 show a toast instead of opening the page.
     */
    public String houseUuid="";

    /**
     * 把推荐的场景添加到家里
     */
    public void addSceneToHouse(JsonElement baseReq) {
        // Sends the given JSON as the request body with the token headers. The outcome is reported
        // only by a toast, and no field of this view model changes.
        EasyHttp.post(new AddSceneReq().getPath())
                .headers(Community.getInstance().addToken())
                .upJson(baseReq.toString())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {

                    @Override
                    public void onError(ApiException ex) {
                        CommonUtil.showShortToast(getContext(), "添加失败");
                    }

                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        CommonUtil.showShortToast(getContext(), "添加成功");
                    }
                });
    }

    public void gotoSceneGuideH5() {
        EventReporter.logEvent(getContext(), "MAIN_HOME_ADD_SCENE_GUIDE");
        WebActivity.launch(getContext(), "SceneGuide", H5UrlConstants.USER_GUIDANCE_URL);
    }

    /**
     * The event is logged even when the page cannot be opened.
     */
    public void gotoSceneLogH5(){
        EventReporter.logEvent(getContext(), "MAIN_HOME_SCENE_LOG");
        if(!TextUtils.isEmpty(houseUuid)){
            // The house id is appended directly to the end of the daily-log URL.
            WebActivity.launch(getContext(), "SceneLog", H5UrlConstants.SCENE_DAILY_URL+houseUuid);
        }else{
            CommonUtil.showShortToast(getContext(),"数据异常");
        }
    }

    /**
     * Each call builds a new dialog and a new, empty adapter, replacing the previous ones in the
     * fields. The listener passed in is handed to the adapter, and the dismiss listener runs
     * however the dialog closes, including through the title click below.
     */
    public void initSceneDialog(CommendSceneAdapter.OnAddSceneListener onAddSceneListener, DialogInterface.OnDismissListener dismissListener) {
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scene_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.scene_menu_animStyle);
        // A value of -1 is MATCH_PARENT, so the dialog fills the screen width and height from the
        // top.
        window.setLayout(-1, -1);
        dialog.findViewById(R.id.cl_bottom_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(dismissListener);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler);
        // Lays the recommended scenes out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        commendSceneAdapter = new CommendSceneAdapter(R.layout.item_scene_bean_commend, new ArrayList<>(), getContext(), onAddSceneListener);
        recyclerView.setAdapter(commendSceneAdapter);
    }

    /**
     * Does nothing if initSceneDialog has not run yet or the dialog is already showing, so
     * repeated calls never stack dialogs.
     */
    public void showDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
