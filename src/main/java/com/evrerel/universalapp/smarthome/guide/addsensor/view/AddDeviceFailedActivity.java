/*
 * Shows why adding a smart device failed and offers retry, close and a bottom sheet of tips for
 * when the device cannot connect. getBundleExtras reads the GuideModel and the failure texts, then
 * initViewsAndEvents finds the views and fills them, and onClick routes the three tappable views.
 * Retry opens an add URL built from the device type id, posts a FinishEvent carrying that id and
 * finishes; close reports its tap and finishes with the same event. The dialog lays tips out in a
 * horizontal pager with a "current/total" counter when there are two or more.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.guide.tip.TipAdapter;
import app.smarthome.util.RequestUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devicelist.model.FinishEvent;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.util.CommonUtil;

import androidx.recyclerview.widget.PagerSnapHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 添加智能设备失败页面
 */

public class AddDeviceFailedActivity extends ZBaseActivity implements View.OnClickListener {

    private ImageView titleBackView;
    private TextView failedDescView;
    private TextView failedTipsView;
    private Button retryButton;
    private TextView notConnectDescView;

    private GuideModel guideModel;
    private String failedReason;
    private String failedMessage;

    private Dialog failedDialog;


    @Override
    public void getBundleExtras(Bundle extras) {
        // finish() only schedules closing, so a model with no pages still lets the rest of this
        // method run.
        guideModel = (GuideModel) extras.getSerializable("tag_guide_model");
        if (guideModel == null || guideModel.getPageList() == null || guideModel.getPageList().size() == 0) {
            finish();
        }
        extras.getStringArrayList("tag_parent_device_id");
        // The reason fills the description line, and a non-empty message replaces the model's
        // default failure tips.
        failedReason = extras.getString("tag_failed_reason");
        failedMessage = extras.getString("tag_failed_message");
        extras.getInt("guide_type", -1);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_device_failed;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Order matters: bindFailedViews writes to the fields that findViews assigns.
        findViews();
        bindFailedViews();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.btn_retry) {
            // Reports the retry tap by name with the device type id before leaving the page.
            RequestUtil.requestWithTypeName("Hardware_Device_BindFailure_Retry",guideModel.getDeviceTypeId());
            openRetryAndFinish();
        } else if (id == AppResources.IdRes.tv_not_connect_desc) {
            showNotConnectDialog();
        } else if (id == AppResources.IdRes.image_title_back) {
            // Close finishes and then posts a FinishEvent with the device type id, so subscribers
            // on the default EventBus learn that the guide for that type ended.
            RequestUtil.requestWithTypeName("Hardware_Device_BindFailure_Close", guideModel.getDeviceTypeId());
            finish();
            EventBus.getDefault().post(new FinishEvent(guideModel.getDeviceTypeId()));
        }
    }

    private void bindFailedViews() {
        failedDescView.setText(failedReason);
        // A null or empty failedMessage falls back to the model's add-failed tips.
        if (TextUtils.isEmpty(failedMessage)) {
            failedTipsView.setText(guideModel.getDeviceAddFailedTips());
        } else {
            failedTipsView.setText(failedMessage);
        }
        // With no cannot-connect description the link is hidden, so the tips dialog cannot be
        // opened from this page.
        if (TextUtils.isEmpty(guideModel.getCannotConnectDesc())) {
            notConnectDescView.setVisibility(View.GONE);
        } else {
            notConnectDescView.setText(guideModel.getCannotConnectDesc());
        }

    }

    private void openRetryAndFinish() {
        // Without a device type id no screen is opened, but the event is still posted and the page
        // still finishes. Example: id "12" gives KEY_ADD_URL + "dType=12" as an ACTION_VIEW URI.
        if (!TextUtils.isEmpty(guideModel.getDeviceTypeId())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + guideModel.getDeviceTypeId()));

            startActivity(intent);
        }
        EventBus.getDefault().post(new FinishEvent(guideModel.getDeviceTypeId()));
        finish();
    }

    private void showNotConnectDialog() {
        // A new Dialog is built on each tap and stored in failedDialog, replacing the earlier
        // reference.
        failedDialog = new Dialog(this, AppResources.StyleRes.dialog_noframe);
        failedDialog.setContentView(AppResources.LayoutRes.hardware_add_failed_dialog);

        failedDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams layoutParams = failedDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Full screen width, height wrapped to content and gravity at the bottom make the dialog a
        // bottom sheet that enters with the bottom animation.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        failedDialog.getWindow().setAttributes(layoutParams);


        final TextView dialogTitle = (TextView) failedDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title);
        TextView dialogCancel = (TextView) failedDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_cancel);
        final RecyclerView deviceList = (RecyclerView) failedDialog.findViewById(AppResources.IdRes.rv_tips);
        final RelativeLayout rightLayout = (RelativeLayout) failedDialog.findViewById(AppResources.IdRes.rl_more_tip);
        final TextView tip_num = (TextView) failedDialog.findViewById(AppResources.IdRes.tip_num_tv);
        TextView dialogTitle1 = (TextView) failedDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_title1);

        // With an empty tip list no adapter is set and the title views keep their layout defaults.
        if (guideModel.getCannotConnectTips().size() > 0) {
            TipAdapter tipAdapter = new TipAdapter(this, guideModel.getCannotConnectTips(), 14, guideModel.getDeviceTypeId(), 2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            deviceList.setLayoutManager(layoutManager);
            // With two or more tips the top title hides, the second title shows the description,
            // items are spaced 12dp apart, PagerSnapHelper snaps one tip at a time, and the
            // counter starts at "1/N".
            if (guideModel.getCannotConnectTips().size() > 1){
                rightLayout.setVisibility(View.VISIBLE);
                dialogTitle.setVisibility(View.GONE);
                dialogTitle1.setText(guideModel.getCannotConnectDesc());
                deviceList.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(this, 12f)));
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(deviceList);
                setTextNum(tip_num, guideModel.getCannotConnectTips().size(), 1);
                deviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The counter changes only once scrolling settles, from the first fully
                        // visible position plus one. Example: settling on the third of four tips
                        // gives first 2 and "3/4"; if no item is fully visible the position is -1
                        // and the counter reads "0/4".
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) deviceList.getLayoutManager();
                            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int end = layoutManager.findLastCompletelyVisibleItemPosition();
                            int count = guideModel.getCannotConnectTips().size();
                            TagLogger.getLogger("XMLZigbeeGuideActivity").debug("jordan=first = " + first + "end = " + end);
                            setTextNum(tip_num, count, first + 1);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }else{
                // A single tip puts the description in the main title and hides the counter area.
                dialogTitle.setVisibility(View.VISIBLE);
                dialogTitle.setText(guideModel.getCannotConnectDesc());
                rightLayout.setVisibility(View.GONE);
            }
            // The adapter is attached after the layout manager and any decoration and snap helper
            // are in place.
            deviceList.setAdapter(tipAdapter);
        }



        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedDialog.dismiss();
            }
        });

        final TextView dialogRetry = (TextView) failedDialog.findViewById(AppResources.IdRes.dialog_camera_ensure_retry);
        if (!guideModel.getDeviceAddFailedRetryShow()) {
            // 不显示“重新添加”按钮
            dialogRetry.setVisibility(View.GONE);
        }
        // A hidden retry view keeps its listener; a tap dismisses the dialog and then takes the
        // same retry-and-finish path as the page button.
        dialogRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedDialog.dismiss();
                openRetryAndFinish();
            }
        });
        failedDialog.show();

    }

    private void findViews() {
        titleBackView = (ImageView) findViewById(AppResources.IdRes.image_title_back);
        failedDescView = (TextView) findViewById(AppResources.IdRes.tv_failed_desc);
        failedTipsView = (TextView) findViewById(AppResources.IdRes.failed_tips);
        retryButton = (Button) findViewById(AppResources.IdRes.btn_retry);
        notConnectDescView = (TextView) findViewById(AppResources.IdRes.tv_not_connect_desc);

        // All three views share this activity as listener, so onClick tells them apart by view id.
        retryButton.setOnClickListener(this);
        notConnectDescView.setOnClickListener(this);
        titleBackView.setOnClickListener(this);
    }

    /**
     * Builds "num/count", for example num 2 and count 5 give "2/5". The colour and size spans
     * cover every digit of num.
     */
    private void setTextNum(TextView textView, int count, int num) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(num + "/" + count);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorRes.hardware_gray_24));
        // SPAN_EXCLUSIVE_INCLUSIVE lets the spans also cover text inserted right after num's
        // digits.
        spannableString.setSpan(colorSpan, 0, String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The size is in pixels, converted from 18dp.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtil.dp2px(this, 18f));
        spannableString.setSpan(sizeSpan, 0, String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }
}
