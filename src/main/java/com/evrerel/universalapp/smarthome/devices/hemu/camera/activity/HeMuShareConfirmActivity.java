/*
 * Confirms sharing one camera (the source id from the intent) with one phone number and submits
 * the share. The user can tick playback access, which decides the privilege value sent. For
 * cat-eye cameras, found through HeMuCameraController, playback is pre-ticked and its row hidden,
 * and different privilege texts are shown. Confirming calls the SDK's batch share with a single
 * entry. A response carrying data finishes with RESULT_OK; any other response shows a toast and
 * keeps the screen open. Back and the back icon finish with RESULT_CANCELED.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.base.R;
import app.log2.ToastUtil;
import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ShareInfo;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.ShareDeviceByBatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 确认分享页面
 */

public class HeMuShareConfirmActivity extends ZBaseActivity implements OnClickListener {

    private String sourceId;
    private String phone;
    private TextView titleView;
    private CheckBox playbackCheck;
    private TextView privView1,privView2,privView3;
    private RelativeLayout playbackLayout;

    /**
     * readExtras requires the source id and phone extras to be non-empty; the screen finishes
     * otherwise.
     */
    public static void start(Activity activity, String srcId , String phone,final String friendPassId, final boolean phoneRegist, int requestCode){
        Intent intent =  new Intent(activity,HeMuShareConfirmActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_phone", phone);
        intent.putExtra("intent_key_friend_passid",friendPassId);
        intent.putExtra("intent_key_phone_regist",phoneRegist);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * Static bridge so the SDK callback can set the result and finish.
     */
    public static void finishWithResult(HeMuShareConfirmActivity activity, int result) {
        activity.finishWith(result);
    }
    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        if(!readExtras(extras)){
            finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_hemu_camera_share_confirm;
    }

    @Override
    public void initViewsAndEvents() {
        findViews();
        bindUserOperateEvents();
    }

    private void bindUserOperateEvents() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        // If the camera info is not found, the default layout and texts stay. For a cat-eye camera
        // the playback box is checked and its row hidden, so submitShare always sends "3".
        CameraItemInfo info = HeMuCameraController.getInstance2().getCameraInfo(sourceId);
        if(info != null && info.isCatEye()){//目前只有猫眼，才有三级权限
            playbackCheck.setChecked(true);
            privView1.setText(getResources().getString(R.string.hardware_fish_eye_share_user_privview_1));
            privView2.setText(getResources().getString(R.string.hardware_fish_eye_share_user_privview_2));
            privView3.setText(getResources().getString(R.string.hardware_fish_eye_share_user_privview_3));
            playbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false, making the activity finish, when the bundle is null or either the id or the
     * phone is empty.
     */
    private boolean readExtras(Bundle extras){
        if(extras == null){
            return false;
        }
        String id = extras.getString("intent_key_src_id");
        String phoneor = extras.getString("intent_key_phone");
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(phoneor)){
            return false;
        }
        sourceId = id;
        phone = phoneor;
        String friendpassId = extras.getString("intent_key_friend_passid");
        boolean phoneRegisted = extras.getBoolean("intent_key_phone_regist");
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is rebuilt from phone each time the screen resumes.
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_ok) {
            submitShare();
        }
    }
    /**
     * Both the keyword list and the info list hold only this phone number. The privilege is "3"
     * when playback is checked and "1" otherwise, so a cat-eye camera always gets "3".
     */
    private void submitShare(){
        List<String> keyWords = new ArrayList<>();
        keyWords.add(phone);
        List<ShareInfo> infos = new ArrayList<>();
        ShareInfo info = new ShareInfo();
        info.setMobile(phone);
        info.setPrivView(playbackCheck.isChecked()?"3":"1");//playback=3，预览和回放
        infos.add(info);
        HeMuCameraController.getInstance2().getSdk().shareDeviceByBatch(sourceId, keyWords, infos, new CLCallback<ShareDeviceByBatchResult>() {
            @Override
            public void onResponse(ShareDeviceByBatchResult returnObject) {
                // Success requires both a response and its data to be non-null; on failure the
                // screen stays so the user can retry.
                if(returnObject != null && returnObject.getData() != null){
                    returnObject.getData();
                    finishWithResult(HeMuShareConfirmActivity.this, RESULT_OK);
                }else{
                    ToastUtil.showErrorToast(HeMuShareConfirmActivity.this, R.string.hardware_hemu_share_user_failed, 0);
                }
            }
        });



    }
    private void updateTitle(){
        // The confirm string is formatted with the phone number as its argument.
        String tips = getResources().getString(R.string.hardware_hemu_share_user_confirm_2, phone);
        titleView.setText(tips);
    }

    private void finishWith(int result){
        setResult(result);
        finish();
    }

    private void findViews() {
        TextView okView = (TextView)findViewById(R.id.tv_ok);
        titleView = (TextView)findViewById(R.id.tv_title);
        playbackCheck = (CheckBox)findViewById(R.id.cb_playback);
        privView1 = (TextView)findViewById(R.id.share_user_privview_1);
        privView2 = (TextView)findViewById(R.id.share_user_privview_2);
        privView3 = (TextView)findViewById(R.id.share_user_privview_3);
        TextView privView4 = (TextView)findViewById(R.id.share_user_privview_4);
        playbackLayout = (RelativeLayout)findViewById(R.id.rl_video_playback);
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // The screen uses the bottom transition style when opening and closing.
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }
}
