/*
 * Shows a settings screen with an SMS switch and a phone switch for user notices, each on a row
 * that can be hidden. onCreate finds the views, makes the back button finish the screen, registers
 * this activity as the listener for both switches and then asks a UserNoticeSettingPresenter to
 * query the current states. Two boolean fields mirror the switches; showSwitchStates and
 * toggleSwitch update them together with the buttons. Each user change sends both flags plus the
 * name of the changed switch to the presenter.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log2.ToastUtil;
import app.sensor.settings.UserNoticeSettingPresenter;
import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class UserNoticeSettingActivity extends ZBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout smsItem;

    private RelativeLayout phoneItem;

    private SwitchButton smsSwitch;

    private SwitchButton phoneSwitch;

    /**
     * Mirrors the SMS button and is passed as the first flag whenever the phone switch changes.
     */
    private boolean smsEnabled;

    private boolean phoneEnabled;

    private UserNoticeSettingPresenter presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserNoticeSettingActivity.class);
        context.startActivity(intent);
    }

    // Inverts the stored state of the named switch and shows it on the matching button.
    public void toggleSwitch(String alarmType) {
        if (alarmType.equals("sms_switch")) {
            smsEnabled = !smsEnabled;
            smsSwitch.setChecked(smsEnabled);
        }
        if (alarmType.equals("phone_switch")) {
            phoneEnabled = !phoneEnabled;
            phoneSwitch.setChecked(phoneEnabled);
        }
    }

    /**
     * Both flags are stored even when a row is hidden, so a hidden switch's value is still sent
     * when the visible one changes; a hidden row's button keeps its previous checked state.
     */
    public void showSwitchStates(boolean smsVisibility, boolean sms, boolean phoneVisibility, boolean phone) {
        smsEnabled = sms;
        phoneEnabled = phone;
        if (smsVisibility) {
            smsItem.setVisibility(View.VISIBLE);
            smsSwitch.setChecked(sms);
        } else {
            smsItem.setVisibility(View.GONE);
        }
        if (phoneVisibility) {
            phoneItem.setVisibility(View.VISIBLE);
            phoneSwitch.setChecked(phone);
        } else {
            phoneItem.setVisibility(View.GONE);
        }
    }

    public void showServerException() {
        ToastUtil.showShortMessage(getString(AppResources.StringRes.hardware_user_notice_server_exception));
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        // This layout must contain the title bar, row and switch ids that onCreate looks up.
        return AppResources.LayoutRes.hardware_activity_device_setting;
    }

    @Override
    public void initViewsAndEvents() {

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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branches on the view id, so only the two switches registered in onCreate reach the
        // presenter. The changed switch sends isChecked and the other sends its stored flag:
        // turning SMS on while phone is off sends (true, false, "sms_switch").
        int i = buttonView.getId();
        if (i == AppResources.IdRes.sb_notice_sms) {
            smsEnabled = isChecked;
            presenter.updateAlarmSwitch(isChecked, phoneEnabled, "sms_switch");

        } else if (i == AppResources.IdRes.sb_notice_phone) {
            phoneEnabled = isChecked;
            presenter.updateAlarmSwitch(smsEnabled, isChecked, "phone_switch");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The public methods that update the switches use fields assigned below, so they depend on
        // onCreate having run.
        presenter = new UserNoticeSettingPresenter(this);
        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        titleText.setText(getString(AppResources.StringRes.hardware_user_notice_set));
        smsItem = (RelativeLayout) findViewById(AppResources.IdRes.rl_item_sms);
        phoneItem = (RelativeLayout) findViewById(AppResources.IdRes.rl_item_phone);
        smsSwitch = (SwitchButton) findViewById(AppResources.IdRes.sb_notice_sms);
        phoneSwitch = (SwitchButton) findViewById(AppResources.IdRes.sb_notice_phone);

        smsSwitch.setOnCheckedChangeListener(this);
        phoneSwitch.setOnCheckedChangeListener(this);

        // Runs last, so the views and listeners exist before any state is queried.
        presenter.queryAlarmSwitch();
    }

}
