/*
 * Shows and edits three reminder settings for one voiceprint account: a phone-fee threshold, a
 * mobile-data threshold and a broadband date. On creation it reads the account id from the
 * launching intent, binds the row views and posts a list query. The first entry of the reply is
 * cached in showListBean, and that entry drives each row's visibility, icon and text. Tapping a
 * toggle button posts an edit that flips that row's flag and resends the other two flags
 * unchanged. Tapping an open row shows ValuePickerDialog, and the value chosen there comes back as
 * a ProgressEvent on EventBus and is saved the same way. Each successful save triggers a new
 * query, so the screen is redrawn from the server's reply rather than from local edits.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.devicesettings.ValuePickerDialog;
import app.music.event.ProgressEvent;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.VoiceprintManagementBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderLivingExpensesActivity extends MiroBexBaseMusicActivity {
    /**
     * Account id taken from the launch intent extra and used only by the list query; saves send
     * the id carried in showListBean instead.
     */
    private String voiceAccountId;
    //showListBean：声纹列表中的第一项
    private VoiceprintManagementBean.ShowListBean showListBean;
    //mobileFeeSetting = 手机话费提醒额度
    //mobileDataSetting = 手机流量提醒额度
    private String mobileFeeSetting, mobileDataSetting, broadbandSetting;
    /**
     * Views for the three reminder rows, bound once in initViews: a divider, an unsupported label,
     * an open-state text and a tips line per row.
     */
    private TextView telephoneDivider, trafficDivider, telephoneReminderUnclick, trafficReminderUnclick,
            telephoneReminderOpenText, trafficReminderOpenText, telephoneReminderTips,
            trafficReminderTips, broadbandDivider, broadbandUnclick, broadbandOpenText, broadbandTips;
    /**
     * Toggle icons, each listened to by this activity; setClickable(false) is applied when the
     * reply says the service is unsupported.
     */
    private ImageView telephoneReminderButton, trafficReminderButton, broadbandAlertButton;
    /**
     * Open-state rows, visible only while the matching config equals 0 and the service is
     * supported; tapping one opens the value picker.
     */
    private LinearLayout telephoneReminderOpenLayout, trafficReminderOpenLayout, broadbandAlertOpenLayout;

    /**
     * Starts this screen with the account id under the same "voiceAccountId" key that initViews
     * reads back; whatever id is given goes into the query map as is.
     */
    public static void launch(Context context, String voiceAccountId) {
        Intent intent = new Intent();
        intent.setClass(context, ReminderLivingExpensesActivity.class);
        intent.putExtra("voiceAccountId", voiceAccountId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_reminder_living_expenses);
        // The guard avoids the exception EventBus throws on a second register of the same
        // subscriber; registration must be in place before any picker can post a ProgressEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must run after setContentView because it looks up views in that layout.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Pairs with the registration in onCreate so the default bus stops holding a reference to
        // this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the account id, binds every row view, then starts the list query before attaching
     * click listeners; the reply lands later on the main thread, and taps made before it arrives
     * are dropped in onClick while showListBean is still null.
     */
    private void initViews() {
        initToolBarWithTitle();
        titleText.setText(AppResources.StringRes.voiceprint_living_expenses);
        Intent intent = getIntent();
        voiceAccountId = intent.getStringExtra("voiceAccountId");
        telephoneDivider = (TextView) findViewById(AppResources.IdRes.divider_1);
        trafficDivider = (TextView) findViewById(AppResources.IdRes.divider_2);
        broadbandDivider = (TextView) findViewById(AppResources.IdRes.divider_3);
        telephoneReminderUnclick = (TextView) findViewById(AppResources.IdRes.telephone_reminder_unclick);
        trafficReminderUnclick = (TextView) findViewById(AppResources.IdRes.traffic_reminder_unclick);
        broadbandUnclick = (TextView) findViewById(AppResources.IdRes.broadband_expiration_unclick);

        RelativeLayout telephoneReminderLayout =  (RelativeLayout) findViewById(AppResources.IdRes.telephone_reminder_layout);
        telephoneReminderButton = (ImageView) findViewById(AppResources.IdRes.telephone_reminder_button);
        telephoneReminderOpenLayout = (LinearLayout) findViewById(AppResources.IdRes.telephone_reminder_open_layout);
        telephoneReminderOpenText = (TextView) findViewById(AppResources.IdRes.telephone_reminder_open_text);
        telephoneReminderTips = (TextView) findViewById(AppResources.IdRes.telephone_reminder_tips);


        RelativeLayout trafficReminderLayout =  (RelativeLayout) findViewById(AppResources.IdRes.traffic_reminder_layout);
        trafficReminderButton = (ImageView) findViewById(AppResources.IdRes.traffic_reminder_button);
        trafficReminderOpenLayout = (LinearLayout) findViewById(AppResources.IdRes.traffic_reminder_open_layout);
        trafficReminderOpenText = (TextView) findViewById(AppResources.IdRes.traffic_reminder_open_text);
        trafficReminderTips = (TextView) findViewById(AppResources.IdRes.traffic_reminder_tips);


        RelativeLayout broadbandAlertLayout =  (RelativeLayout) findViewById(AppResources.IdRes.broadband_expiration_alert_layout);
        broadbandAlertButton = (ImageView) findViewById(AppResources.IdRes.broadband_expiration_alert_button);
        broadbandAlertOpenLayout = (LinearLayout) findViewById(AppResources.IdRes.broadband_expiration_alert_open_layout);
        broadbandOpenText = (TextView) findViewById(AppResources.IdRes.broadband_expiration_open_text);
        broadbandTips = (TextView) findViewById(AppResources.IdRes.broadband_expiration_tips);
        TextView broadbandAlertTv = (TextView) findViewById(AppResources.IdRes.broadband_expiration_alert_tv);
        // The query is started only after every view field is assigned, since its success callback
        // writes to all of them.
        refreshVoiceprintList();

        // This activity is the single listener for all six views; onClick tells them apart by view
        // id.
        telephoneReminderOpenLayout.setOnClickListener(this);
        trafficReminderOpenLayout.setOnClickListener(this);
        broadbandAlertOpenLayout.setOnClickListener(this);
        telephoneReminderButton.setOnClickListener(this);
        trafficReminderButton.setOnClickListener(this);
        broadbandAlertButton.setOnClickListener(this);

        //返回按钮
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Does nothing until a query has filled showListBean. Open rows show ValuePickerDialog with
     * the current value and an index 0, 1 or 2, the same indexes onGetDeviceInfo maps to the fee,
     * data and broadband settings. Buttons flip only their own flag: a config of 0 is sent as "1",
     * and any other value is sent as "0". For example, with fee 0, data 1 and broadband 0, tapping
     * the fee button saves ("1", "1", "0").
     */
    @Override
    public void onClick(View view) {
        if (showListBean == null) {
            return;
        }
        if (view.getId() == AppResources.IdRes.telephone_reminder_open_layout) {
            // All three dialogs are shown under the same fragment tag, "repeatFragment".
            ValuePickerDialog.newInstance(showListBean.getMobileFeeSet(), 0).show(getSupportFragmentManager(), "repeatFragment");
        } else if (view.getId() == AppResources.IdRes.traffic_reminder_open_layout) {
            ValuePickerDialog.newInstance(showListBean.getMobileDataSet(), 1).show(getSupportFragmentManager(), "repeatFragment");
        } else if (view.getId() == AppResources.IdRes.broadband_expiration_alert_open_layout) {//宽带到期日
            ValuePickerDialog.newInstance(showListBean.getBroadbandSet(), 2).show(getSupportFragmentManager(), "repeatFragment");
        } else if (view.getId() == AppResources.IdRes.telephone_reminder_button) {
            // Any nonzero fee config, not only 1, becomes "0"; the data and broadband flags are
            // resent from the cached bean so this edit leaves them as they are.
            if (showListBean.getMobileFeeConfig() == 0) {
                saveReminderConfig("1", String.valueOf(showListBean.getMobileDataConfig()), String.valueOf(showListBean.getBroadbandConfig()));
            } else {
                saveReminderConfig("0", String.valueOf(showListBean.getMobileDataConfig()), String.valueOf(showListBean.getBroadbandConfig()));
            }
        } else if (view.getId() == AppResources.IdRes.traffic_reminder_button) {//流量余额提醒
            if (showListBean.getMobileDataConfig() == 0) {
                saveReminderConfig(String.valueOf(showListBean.getMobileFeeConfig()), "1", String.valueOf(showListBean.getBroadbandConfig()));
            } else {
                saveReminderConfig(String.valueOf(showListBean.getMobileFeeConfig()), "0", String.valueOf(showListBean.getBroadbandConfig()));
            }
        } else if (view.getId() == AppResources.IdRes.broadband_expiration_alert_button) {
            if (showListBean.getBroadbandConfig() == 0) {
                saveReminderConfig(String.valueOf(showListBean.getMobileFeeConfig()), String.valueOf(showListBean.getMobileDataConfig()), "1");
            } else {
                saveReminderConfig(String.valueOf(showListBean.getMobileFeeConfig()), String.valueOf(showListBean.getMobileDataConfig()), "0");
            }
        }
    }

    /**
     * 功能：保存提醒设置
     * <p>
     * 参数：
     * <p>
     * mobileFeeConfig：手机话费提醒开关
     * <p>
     * mobileDataConfig：手机流量提醒开关
     * <p>
     * mobileFeeSet：手机话费提醒额度
     * <p>
     * mobileDataSet：手机流量提醒额度
     * <p>
     * broadbandConfig：宽带到期提醒开关
     * <p>
     * broadbandSet：宽带到期日
     */
    private void saveReminderConfig(String mobileFeeConfig, String mobileDataConfig, String broadbandConfig) {
        // Flags come from the caller, while the three thresholds come from the fields. Those
        // fields hold the last query's values unless onGetDeviceInfo has overwritten one. After a
        // failed save a picked value therefore stays in its field and is sent again with the next
        // save.
        HashMap<String, String> map = new HashMap<>();
        // Uses the account id from the loaded bean, not voiceAccountId from the intent.
        map.put("voiceAccountId", showListBean.getVoiceAccountId());
        map.put("mobileFeeConfig", mobileFeeConfig);
        map.put("mobileFeeSet", mobileFeeSetting);
        map.put("mobileDataConfig", mobileDataConfig);
        map.put("mobileDataSet", mobileDataSetting);

        map.put("broadbandConfig", broadbandConfig);
        map.put("broadbandSet", broadbandSetting);

        // Observed on the main thread. On success the edit reply's body is ignored and the list is
        // re-queried to redraw every row. On failure only the server message is toasted and the
        // screen keeps its previous state.
        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/voiceprint/editConf", map,
                        VoiceprintManagementBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<VoiceprintManagementBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<VoiceprintManagementBean> result, String type) {
                        refreshVoiceprintList();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ResourceUtil.showToast(message);
                    }
                });
    }

    /**
     * 功能：查询提醒设置
     */
    private void refreshVoiceprintList() {
        // The only place that assigns showListBean and resets the three threshold fields from
        // server data.
        HashMap<String, String> map = new HashMap<>();
        map.put("voiceAccountId", voiceAccountId);

        AndMusicHttpCallFactory
                .creater()
                .doPost("appservice/voiceprint/getVoiceprintList", map,
                        VoiceprintManagementBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<VoiceprintManagementBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<VoiceprintManagementBean> result, String type) {
                        // Only the first entry of showList is used, and the three threshold fields
                        // are overwritten from it, replacing any value a picker had set.
                        showListBean = result.getData().getShowList().get(0);
                        mobileFeeSetting = showListBean.getMobileFeeSet();
                        mobileDataSetting = showListBean.getMobileDataSet();
                        broadbandSetting = showListBean.getBroadbandSet();

                        // Each refresh hides the divider first, and only the
                        // supported-with-config-0 branch shows it again, so no stale divider
                        // survives a state change.
                        telephoneDivider.setVisibility(View.GONE);
                        // Each row is drawn in one of three ways. Unsupported: label shown, button
                        // not clickable, close icon. Supported with config 0: open row and divider
                        // shown, open icon, threshold text. Supported with any other config: open
                        // row hidden, close icon.
                        if (showListBean.isMobileFeeSupport()) {//支持话费提醒服务
                            telephoneReminderButton.setClickable(true);
                            telephoneReminderUnclick.setVisibility(View.GONE);
                            if (showListBean.getMobileFeeConfig() == 0) {//0 时显示为话费提醒已开启
                                telephoneDivider.setVisibility(View.VISIBLE);
                                telephoneReminderOpenLayout.setVisibility(View.VISIBLE);
                                telephoneReminderButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                                // getString fills the string resource's placeholder with the fee
                                // threshold just read from the bean; for example, a fee set of
                                // "10" is shown inside that tips sentence.
                                telephoneReminderTips.setText(getString(AppResources.StringRes.voiceprint_bind_phone_bill, mobileFeeSetting));
                                telephoneReminderOpenText.setText(showListBean.getMobileFeeSet());
                            } else {
                                telephoneReminderOpenLayout.setVisibility(View.GONE);
                                telephoneReminderButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                                telephoneReminderTips.setText("开启后，当绑定的手机号剩余话费不足时，音箱会播报提醒");
                            }
                        } else {
                            telephoneReminderUnclick.setVisibility(View.VISIBLE);
                            // Only a later refresh that reaches the supported branch makes this
                            // button clickable again.
                            telephoneReminderButton.setClickable(false);
                            telephoneReminderOpenLayout.setVisibility(View.GONE);
                            telephoneReminderButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                            telephoneReminderTips.setText("此手机号所属地区暂不支持此服务");
                        }

                        trafficDivider.setVisibility(View.GONE);
                        // Same three-way layout as the fee row, keyed on the data support flag and
                        // mobileDataConfig.
                        if (showListBean.isMobileDataSupport()) {
                            trafficReminderButton.setClickable(true);
                            trafficReminderUnclick.setVisibility(View.GONE);
                            if (showListBean.getMobileDataConfig() == 0) {
                                trafficDivider.setVisibility(View.VISIBLE);
                                trafficReminderOpenLayout.setVisibility(View.VISIBLE);
                                trafficReminderButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                                // The tips sentence is formatted with the data threshold in the
                                // same way as the fee row.
                                trafficReminderTips.setText(getString(AppResources.StringRes.voiceprint_bind_phone_flow, mobileDataSetting));
                                trafficReminderOpenText.setText(showListBean.getMobileDataSet());
                            } else {
                                trafficReminderOpenLayout.setVisibility(View.GONE);
                                trafficReminderButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                                trafficReminderTips.setText("开启后，当绑定的手机号剩余流量不足时，音箱会播报提醒");
                            }
                        } else {
                            trafficReminderButton.setClickable(false);
                            trafficReminderUnclick.setVisibility(View.VISIBLE);
                            trafficReminderOpenLayout.setVisibility(View.GONE);
                            trafficReminderButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                            trafficReminderTips.setText("此手机号所属地区暂不支持此服务");

                        }

                        // Same pattern again, except that broadbandTips is set only in the
                        // unsupported branch; in the supported branches it keeps whatever text it
                        // already held.
                        broadbandDivider.setVisibility(View.GONE);
                        if (showListBean.isBroadbandSupport()) {
                            broadbandAlertButton.setClickable(true);
                            broadbandUnclick.setVisibility(View.GONE);
                            if (showListBean.getBroadbandConfig() == 0) {
                                broadbandDivider.setVisibility(View.VISIBLE);
                                broadbandAlertOpenLayout.setVisibility(View.VISIBLE);
                                broadbandAlertButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_open);
                                // The broadband open text shows the date value from the bean
                                // exactly as the server returned it.
                                broadbandOpenText.setText(showListBean.getBroadbandSet());
                            } else {
                                broadbandAlertOpenLayout.setVisibility(View.GONE);
                                broadbandAlertButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                            }
                        } else {
                            broadbandAlertButton.setClickable(false);
                            broadbandUnclick.setVisibility(View.VISIBLE);
                            broadbandAlertOpenLayout.setVisibility(View.GONE);
                            broadbandAlertButton.setImageResource(AppResources.DrawableRes.andmusic_hotspot_close);
                            broadbandTips.setText("此手机号所属地区暂不支持此服务");
                        }

                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // A failed query leaves showListBean unchanged, still null on a first
                        // load, so taps stay ignored until a later query succeeds.
                        ResourceUtil.showToast(message);
                    }
                });
    }

    /**
     * 获取 ProgressEvent 数据
     * ProgressEvent：点击事件传值的bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(ProgressEvent progressEvent) {
        if (progressEvent.getIndex() == 0) {
            mobileFeeSetting = progressEvent.getName();
        } else if (progressEvent.getIndex() == 1) {
            mobileDataSetting = progressEvent.getName();
        } else if (progressEvent.getIndex() == 2) {
            broadbandSetting = progressEvent.getName();
        }
        // Reads showListBean without a null check; the pickers are opened only from onClick, which
        // returns early until that bean is loaded.
        saveReminderConfig(String.valueOf(showListBean.getMobileFeeConfig()), String.valueOf(showListBean.getMobileDataConfig()), String.valueOf(showListBean.getBroadbandConfig()));
    }
}
