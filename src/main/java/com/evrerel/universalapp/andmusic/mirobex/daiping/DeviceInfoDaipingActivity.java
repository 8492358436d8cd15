/*
 * Shows the details of the current sound box and lets the user rename or delete it. initView asks
 * the presenter to load the sound box, and onSoundBoxInfo fills the text views and keeps the
 * result for the rename action. A rename made elsewhere comes back as a TextEvent on EventBus,
 * which updates the name label. Deleting first asks for confirmation, then shows a blocking
 * progress dialog. It then looks up a device id over HTTP, builds a composite id and asks the
 * smart-home module to delete that device; on success every activity on the stack is finished.
 */
package com.evrerel.universalapp.andmusic.mirobex.daiping;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.core.R;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.speaker.assistant.dialog.ProcessDialog;
import app.image.glide.MusicLocalStore;
import app.music.event.TextEvent;
import app.util2.ActivityStack;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;
import app.mirobex.device.ui.DevicePresenter;
import com.evrerel.universalapp.andmusic.mirobex.device.contract.SoundBoxInfoListener;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.HjqDeviceIdBean;
import com.evrerel.universalapp.andmusic.mirobex.device.EditNameActivity;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceInfoDaipingActivity extends MiroBexBaseMusicActivity<SoundBoxInfoListener, DevicePresenter> implements SoundBoxInfoListener {

    /**
     * Created only when the user confirms deletion; only the callbacks in initActionBar dismiss
     * it, because it cannot be cancelled by the user.
     */
    private ProcessDialog progressDialog;

    private TextView deviceNameView;//设备名称
    private TextView soundboxSnView;//音箱SN
    private TextView simView;//4G手机号码
    private ViewGroup fourGNumberView;//4G
    private TextView snView;
    private TextView deviceVersionView;//设备版本
    private TextView blueMasterMacView;//主音箱蓝牙MAC
    private TextView blueSlaveMacView;//次音箱蓝牙MAC
    private TextView wifiMacView;//Wi-Fi MAC

    /**
     * Stays null until onSoundBoxInfo receives a non-null result, so tapping the remark row does
     * nothing before then.
     */
    private SoundBoxInfo soundBoxInfo;

    /**
     * Read from the local store in initViews and used later by initActionBar to build the id of
     * the device to delete.
     */
    private DeviceDate deviceDate;

    /**
     * Recreated on each showDeleteDialog call; onDestroy dismisses it and clears the reference.
     */
    private DeleteDeviceDialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so the label can be set directly; the
     * null check covers an event that arrives before the views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(TextEvent event) {
        if (deviceNameView != null) {
            deviceNameView.setText(event.getText());
        }
    }

    @Override
    public DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_mirobex;
    }

    private void initViews() {
        ViewGroup remarkView = (ViewGroup) findViewById(R.id.layout_device_remark);
        deviceNameView = (TextView) findViewById(R.id.tv_device_name);
        soundboxSnView = (TextView) findViewById(R.id.tv_soundbox_sn);
        simView = (TextView) findViewById(R.id.tv_sim);
        fourGNumberView = (ViewGroup) findViewById(R.id.fourg_number);
        snView = (TextView) findViewById(R.id.tv_sn);
        deviceVersionView = (TextView) findViewById(R.id.tv_dev_version);
        blueMasterMacView = (TextView) findViewById(R.id.tv_blue_master_mac);
        blueSlaveMacView = (TextView) findViewById(R.id.tv_blue_slave_mac);
        wifiMacView = (TextView) findViewById(R.id.tv_wifi_mac);
        TextView deleteDevice = (TextView) findViewById(R.id.btn_delete_device);


        // The result is dereferenced immediately, so the local store must already hold a device
        // date when this screen opens.
        deviceDate = MusicLocalStore.getInstance().findDeviceDate(this);
        // For these three device type ids the toolbar's right icon is hidden; other types keep it.
        if ("31713".equals(deviceDate.getDeviceTypeId()) || "500498".equals(deviceDate.getDeviceTypeId()) || "500273".equals(deviceDate.getDeviceTypeId())) {
            rightIcon.setVisibility(View.GONE);
        }

        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name passed to the editor is whatever the label currently shows: the loaded
                // name, the fallback text or a name set by a TextEvent.
                if (soundBoxInfo != null) {
                    String defaultName = deviceNameView.getText().toString();
                    String deviceId = soundBoxInfo.getDid();
                    EditNameActivity.start(DeviceInfoDaipingActivity.this, deviceId, defaultName);
                }
            }
        });

        deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteDialog();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initToolBarWithTitle();
        // Views are bound before loadSoundBox is called, so onSoundBoxInfo always finds its fields
        // set.
        initViews();
        toolbarLine.setVisibility(View.GONE);
        getMvpPresenter().loadSoundBox();
        setToolBarColor(this, R.color.andmusic_white);
        titleText.setTextColor(getResources().getColor(R.color.text_color_1));
        titleText.setText(R.string.sound_box_info);

        leftIcon.setImageResource(R.drawable.back);
    }

    @Override
    public void onSoundBoxInfo(SoundBoxInfo soundBoxInfo) {
        if (soundBoxInfo != null) {
            this.soundBoxInfo = soundBoxInfo;
            // The fixed fallback name is used only when the name is null; an empty name is shown
            // as empty.
            deviceNameView.setText(soundBoxInfo.getDidName() == null ? "助手音箱（魔百和版）" : soundBoxInfo.getDidName());
            soundboxSnView.setText(soundBoxInfo.getDidSn());

            snView.setText(soundBoxInfo.getDid());
            blueMasterMacView.setText(soundBoxInfo.getBlueMasterMac());
            wifiMacView.setText(soundBoxInfo.getWifiMac());
            // With no SIM number the whole 4G row is hidden; otherwise the number is shown in it.
            if (StringUtils.isEmpty(soundBoxInfo.getSim())) {
                fourGNumberView.setVisibility(View.GONE);
            } else {
                simView.setText(soundBoxInfo.getSim());
            }
            blueSlaveMacView.setText(soundBoxInfo.getBlueSlaveMac());
            deviceVersionView.setText(soundBoxInfo.getDeviceVersion());
        }
    }

    /**
     * Each call builds a fresh confirmation dialog and wires its two buttons. Cancel only closes
     * it. Delete closes it, shows a non-cancelable progress dialog and starts the delete chain.
     */
    private void showDeleteDialog() {
        String msg = getString(R.string.main_user_delete);
        deleteDialog = new DeleteDeviceDialog(this, msg);

        TextView cancle = (TextView) deleteDialog.findViewById(R.id.cancel);
        TextView delete = (TextView) deleteDialog.findViewById(R.id.delete);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                progressDialog = new ProcessDialog(DeviceInfoDaipingActivity.this, "");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                initActionBar();
            }
        });

        deleteDialog.show();

    }

    public void initActionBar() {
        HashMap<String, String> params = new HashMap<>();
        // Posts with an empty parameter map and observes on the main thread, so the callbacks
        // below can touch dialogs and show toasts.
        AndMusicHttpCallFactory.creater().doPost("appservice/hjqaccess/getHjqDeviceIdBySn", params, HjqDeviceIdBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HjqDeviceIdBean>>() {
                    @Override
                    public void onFailed(String code, String message) {
                        progressDialog.dismiss();
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                        SmartHomeUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(AndMusicHttpResult<HjqDeviceIdBean> hjqDeviceIdBeanAndMusicHttpResult, String s) {
                        if (hjqDeviceIdBeanAndMusicHttpResult.getData() != null) {
                            // The id is a fixed prefix, the device type id and the returned id
                            // joined by hyphens; for example, type id 100 and returned id abc give
                            // the prefix followed by -100-abc.
                            String deviceId = "CMCC-" + deviceDate.getDeviceTypeId() + "-" + hjqDeviceIdBeanAndMusicHttpResult.getData().getHjqDeviceId();
                            SmartHomeModuleInterface.getInstance().deleteDevice(deviceId, false, false, false, true, new SmBaseListener<String>() {
                                @Override
                                public void onFailure(int resultCode, String errorMsg) {
                                    progressDialog.dismiss();
                                    if (deleteDialog != null) {
                                        deleteDialog.dismiss();
                                    }
                                    SmartHomeUtil.showToast("code" + errorMsg);
                                }

                                @Override
                                public void onSuccess(int resultCode, String result) {
                                    progressDialog.dismiss();
                                    if (deleteDialog != null) {
                                        deleteDialog.dismiss();
                                    }
                                    SmartHomeUtil.showToast("删除成功！");
                                    // Once the device is deleted, every activity on the stack is
                                    // closed rather than just this screen.
                                    ActivityStack.getInstance().finishAll();
                                }

                            });
                        } else {
                            // When the response carries no data, only the progress dialog is
                            // closed and no message is shown.
                            progressDialog.dismiss();
                        }
                    }
                });

    }
}
