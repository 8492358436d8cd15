/*
 * Shows one shared member of a device and lets the user rename them or revoke their access.
 * start() puts the member and device id into the intent and launches for a result with request
 * code 18. onCreate reads the extras back, fills the views and wires two clicks: the cancel-share
 * text opens a confirm dialog that leads to cancelShare, and the edit icon opens
 * EditMemberNameActivity with request code 1. cancelShare posts a JSON unbind request on the io
 * scheduler and, on code 0, sets a "refresh" result and finishes. onActivityResult takes the new
 * name back from the rename screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import app.core.common.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.RetrofitHelper;
import app.common.util.TimeFormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.RoundImageView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.remote.api.SmartHomeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 分享成员详情
 *
 */
public class SharedMemberDetailActivity extends BaseActivity {

    private RoundImageView avatarView;
    private TextView nameView;
    private TextView numberView;
    private TextView recentTimeView;
    private TextView visitTimeView;
    private TextView cancelShareView;
    private ImageView editNameView;

    private SharedMemberModel member;
    private String deviceId;
    /**
     * Name shown in the header: the member's name, or their phone when the name is empty. It is
     * passed to the rename screen and replaced by that screen's result.
     */
    private String displayName;

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * @param deviceId for delete
     */
    public static void start(BaseActivity context, SharedMemberModel member, String deviceId) {
        Intent intent = new Intent(context, SharedMemberDetailActivity.class);
        intent.putExtra("extra_shared_member_model", member);
        intent.putExtra("extra_device_id", deviceId);
        // The caller receives request code 18. It gets RESULT_OK with extra_result "refresh" only
        // when the unbind succeeds.
        context.startActivityForResult(intent, 18);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_shared_member_detail);
        initTitleBar(getString(R.string.hekanhu_camera_share));

        // Both extras are expected: member is dereferenced below without a null check.
        member = getIntent().getParcelableExtra("extra_shared_member_model");
        deviceId = getIntent().getStringExtra("extra_device_id");


        avatarView = (RoundImageView) findViewById(R.id.riv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        numberView = (TextView) findViewById(R.id.tv_number);
        recentTimeView = (TextView) findViewById(R.id.tv_recent_time);
        visitTimeView = (TextView) findViewById(R.id.tv_visit_time);
        cancelShareView = (TextView) findViewById(R.id.tv_cancel_share);
        editNameView = (ImageView) findViewById(R.id.iv_edit_name);

        // For example, an empty name with phone "123" shows "123", and a name "Mom" shows "Mom".
        displayName = TextUtils.isEmpty(member.getName()) ? member.getPhone() : member.getName();

        nameView.setText(displayName);
        Glide.with(this).load(member.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.hekanhu_default_portrait)
                        .error(R.drawable.hekanhu_default_portrait))
                .into(avatarView);

        // The last-visit time is formatted only when the visit count is above zero. With zero
        // visits the field is blanked instead of showing member.getDate().
        recentTimeView.setText(member.getVisitTimes() > 0 ? TimeFormatUtils.formatDateTimeChinese(member.getDate()) : "");
        numberView.setText(member.getPhone());
        visitTimeView.setText(String.valueOf(member.getVisitTimes()));

        cancelShareView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DialogUtils.createConfirmDialog(SharedMemberDetailActivity.this,
                        getString(R.string.hekanhu_sure_to_cancel_share),
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        null,
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // The unbind request is sent only after the user confirms.
                                cancelShare();
                            }
                        }).show();
            }
        });

        editNameView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(SharedMemberDetailActivity.this, EditMemberNameActivity.class);
                intent.putExtra("extra_origin", "family_member_edit_name");
                intent.putExtra("extra_shared_member_model", member);
                intent.putExtra("extra_device_id", deviceId);
                intent.putExtra("extra_member_name", displayName);
                // Request code 1 matches the check in onActivityResult, which reads the edited
                // name.
                SharedMemberDetailActivity.this.startActivityForResult(intent, 1);
            }
        });

    }



    private void cancelShare() {
        // This dialog is dismissed in both onNext and onError, so it closes whichever way the
        // request ends.
        showLoadingDialog("");
        Map<String, String> params = new ArrayMap<>();
        params.put("device_id", deviceId);
        // user_id comes from AppConfig.deviceId. The shared user is identified by the member's
        // phone number.
        params.put("user_id", AppConfig.deviceId);
        params.put("shared_user_id", member.getPhone());
        // Builds a flat JSON object with three string fields, which is sent as the UTF-8 request
        // body.
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // The subscription is kept in the inherited disposables collection. Network work runs on
        // io and the callbacks run on the main thread, where touching views is allowed.
        disposables.add(RetrofitHelper.getInstance()
                .createService(SmartHomeApi.class)
                .unbindShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {

                    @Override
                    public void onNext(InnerBaseResult response) {
                        dismissLoadingDialog();
                        // Code 0 means success: the refresh result is set before finish() so it
                        // reaches the caller. Any other code logs and shows a toast, and the
                        // screen stays open.
                        if (response.getCode() == 0) {
                            setRefreshResult();
                            finish();
                        } else {
                            logger.debug("取消分享失败" + response.getCode());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.debug(response.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.getMessage());
                        // Transport or parse failures go to the inherited error handler after the
                        // log.
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename result is applied. In that case data is assumed non-null and to
        // carry the new name.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            displayName = data.getStringExtra("EXTRA_SHARE_USER_NAME");
            nameView.setText(displayName);
        }

    }

    /**
     * Marks the result RESULT_OK with extra_result "refresh". It must run before finish() for the
     * caller to see it.
     */
    private void setRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_result", "refresh");
        setResult(Activity.RESULT_OK, intent);
    }
}
