/*
 * Shows one speaker's details read from MusicLocalStore and lets the user rename or remove it.
 * initView binds the views, reads the cached SoundBoxInfo and DeviceDate, and fills the fields
 * through onSoundBoxInfo. Renaming opens EditNameActivity, and EventBus events then update the
 * shown name (TextEvent) or fade out the SIM row (LoadEvent). Registration in onCreate and removal
 * in onDestroy must therefore stay paired. Deletion runs a confirm dialog, then a blocking loading
 * dialog, then initActionBar, which asks the server for an hjqDeviceId, builds a device code and
 * calls SmartHomeModuleInterface.deleteDevice.
 */
package com.evrerel.universalapp.andmusic.mirobex.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.mirobex.device.ui.DevicePresenter;
import app.util2.ActivityStack;
import app.util2.StringUtils;
import app.speaker.assistant.dialog.DeleteDeviceDialog;
import app.speaker.assistant.dialog.ProcessDialog;
import app.music.event.LoadEvent;
import app.music.event.TextEvent;
import app.image.glide.MusicLocalStore;
import app.log2.ToastUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.HjqDeviceIdBean;
import com.evrerel.universalapp.andmusic.mirobex.device.contract.SoundBoxInfoListener;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备信息页面：显示设备的 SN、名称、版本信息等。
 */
public class DeviceInfoActivity extends MiroBexBaseMusicActivity<SoundBoxInfoListener,DevicePresenter> implements SoundBoxInfoListener {

    /**
     * Cached device info from MusicLocalStore; while it is null, the name row ignores clicks and
     * no fields are filled.
     */
    private SoundBoxInfo soundBoxInfo;
    /**
     * Created when deletion is confirmed and dismissed on every outcome of initActionBar, which
     * therefore must not run before this dialog exists.
     */
    private ProcessDialog loadingDialog;
    private TextView titleView;
    private ImageView backIcon;
    private ImageView closeAllIcon;

    private TextView deviceNameView;
    private TextView soundBoxSnView;
    private ViewGroup fourGNumberLayout;

    private TextView simView;
    /**
     * Local device date read in initViews. Its device type id is part of the code sent to delete
     * the device, and a null value stops deletion.
     */
    private DeviceDate deviceDate;
    private TextView snView;
    private TextView blueSlaveMacView;
    private TextView versionView;
    private TextView blueMasterMacView;
    private TextView wifiMacView;
    private TextView simLayout;
    /**
     * Kept as a field so onDestroy and the delete callbacks can dismiss it.
     */
    private DeleteDeviceDialog deleteDialog;

    private void showDeleteDialog() {
        String tips = getString(AppResources.StringRes.main_user_delete);
        deleteDialog = new DeleteDeviceDialog(this, tips);
        // The buttons are looked up by id inside the dialog, so its layout must contain both ids
        // or setting the listeners throws a NullPointerException.
        TextView cancel = deleteDialog.findViewById(AppResources.IdRes.cancel);
        TextView delete = deleteDialog.findViewById(AppResources.IdRes.delete);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes the dialog and shows a loading dialog that neither back
                // presses nor outside touches can cancel. It then starts the delete request; the
                // loading dialog stays until initActionBar's callbacks dismiss it.
                deleteDialog.dismiss();
                loadingDialog = new ProcessDialog(DeviceInfoActivity.this, "");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                initActionBar();
            }
        });
        deleteDialog.show();
    }

    private void initViews() {
        backIcon = findViewById(AppResources.IdRes.left_iv);
        closeAllIcon = findViewById(AppResources.IdRes.right_iv);
        titleView = findViewById(AppResources.IdRes.title_tv);


        // The remark row and the delete button are only needed for their click listeners, so they
        // stay local.
        ViewGroup remarkLayout = findViewById(AppResources.IdRes.layout_device_remark);
        deviceNameView = findViewById(AppResources.IdRes.tv_device_name);
        soundBoxSnView = findViewById(AppResources.IdRes.tv_soundbox_sn);
        simLayout = findViewById(AppResources.IdRes.ll2);

        simView = findViewById(AppResources.IdRes.tv_sim);
        fourGNumberLayout = findViewById(AppResources.IdRes.fourg_number);
        snView = findViewById(AppResources.IdRes.tv_sn);
        versionView = findViewById(AppResources.IdRes.tv_dev_version);
        blueMasterMacView = findViewById(AppResources.IdRes.tv_blue_master_mac);
        blueSlaveMacView = findViewById(AppResources.IdRes.tv_blue_slave_mac);
        wifiMacView = findViewById(AppResources.IdRes.tv_wifi_mac);

        TextView deleteDeviceView = findViewById(AppResources.IdRes.btn_delete_device);
        // Read once here and not refreshed, so deletion uses the device date stored when the page
        // opened.
        deviceDate = MusicLocalStore.getInstance().findDeviceDate(this);
        remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renaming needs the device id, so clicks do nothing until cached info exists. The
                // current name text is passed as the starting value, and the SIM row fades in at
                // the same time.
                if (soundBoxInfo != null) {
                    EditNameActivity.start(DeviceInfoActivity.this, soundBoxInfo.getDid(), deviceNameView.getText().toString());
                    fadeInSimView();
                }
            }
        });
        deleteDeviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        closeAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every activity tracked by ActivityStack, not just this page.
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    private void fadeInSimView() {
        // Both fades run only on API 21 and later; on older versions the SIM row keeps whatever
        // visibility it had.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            simLayout.setVisibility(View.VISIBLE);
            // Makes the row visible first, then animates alpha from 0 to 1 over 250 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(simLayout, "alpha", 0, 1f);
            anim.setDuration(250);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            anim.start();

        }
    }

    private void fadeOutSimView() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The row is made visible first so the fade can be seen even if it was gone; it is set
            // to GONE only when the animation ends.
            simLayout.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(simLayout, "alpha", 1f, 0f);
            anim.setDuration(250);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    simLayout.setVisibility(View.GONE);
                }
            });
            anim.start();

        }
    }

    @Override
    public void onSoundBoxInfo(SoundBoxInfo result) {
        // A null result leaves the views as they are. A missing name shows the default assistant
        // speaker label, and an empty SIM hides the whole 4G number row instead of showing blank
        // text.
        if (result != null) {
            deviceNameView.setText(result.getDidName() == null ? "助手音箱（魔百和版）" : result.getDidName());
            soundBoxSnView.setText(result.getDidSn());
            snView.setText(result.getDid());
            blueMasterMacView.setText(result.getBlueMasterMac());
            wifiMacView.setText(result.getWifiMac());
            if (StringUtils.isEmpty(result.getSim())) {
                fourGNumberLayout.setVisibility(View.GONE);
            } else {
                simView.setText(result.getSim());
            }
            blueSlaveMacView.setText(result.getBlueSlaveMac());
            versionView.setText(result.getDeviceVersion());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The null check covers events that arrive before initViews has
     * bound the name view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(TextEvent event) {
        if (deviceNameView != null)
            deviceNameView.setText(event.getText());
    }

    /**
     * Shares its name with the method above; EventBus chooses by event type. Any LoadEvent fades
     * out the SIM row that the name click faded in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(LoadEvent loadEvent) {
        fadeOutSimView();
    }

    /**
     * 导航进入本页面（按设备ID）。
     *
     * @param context 跳转上下文
     * @param did     设备ID
     */
    public static void start(Context context, String did) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        // Passes the device id under the key "did".
        intent.putExtra("did", did);
        context.startActivity(intent);
    }


    @Override
    public DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_device_info_mirobex;
    }

    @Override
    public void initView() {
        super.initView();
        hideToolBar();
        initViews();
        // The fields are filled only from the local cache; nothing here requests them from the
        // server.
        soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(getActivityContext());
        if (soundBoxInfo != null) {
            onSoundBoxInfo(soundBoxInfo);
        }
        setToolBarColor(this, AppResources.ColorRes.andmusic_white);
        titleView.setTextColor(getResources().getColor(AppResources.ColorRes.text_color_1));
        titleView.setText(AppResources.StringRes.sound_box_info);
    }


    /**
     * 删除设备。
     * 先通过 sn 换 hjqDeviceId，再构建设备编号，最后调用 SmartHome SDK 删除设备。
     */
    public void initActionBar() {
        Map<String, String> map = new HashMap<>();
        // The server maps the current SN to an hjqDeviceId. A null data field or a missing local
        // device date ends the flow after closing the loading dialog.
        AndMusicHttpCallFactory.creater().doPost("appservice/hjqaccess/getHjqDeviceIdBySn", map, HjqDeviceIdBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<HjqDeviceIdBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<HjqDeviceIdBean> t, String sessionId) {
                        // The code joins the fixed prefix, the device type id and the hjqDeviceId
                        // with hyphens. For example, type id 12 and hjqDeviceId 345 give the
                        // prefix followed by -12-345.
                        if (t.getData() != null && deviceDate != null) {
                            String device_code = "CMCC-" + deviceDate.getDeviceTypeId() + "-" + t.getData().getHjqDeviceId();
                            SmartHomeModuleInterface.getInstance().deleteDevice(device_code, false, false, false, true, new SmBaseListener<String>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    // Failure closes both dialogs and shows msg after a fixed
                                    // text; the page stays open.
                                    loadingDialog.dismiss();
                                    if (deleteDialog != null) {
                                        deleteDialog.dismiss();
                                    }
                                    ToastUtil.toast("code" + msg);
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    // Success closes both dialogs, shows a confirmation, then
                                    // closes every activity tracked by ActivityStack, this one
                                    // included.
                                    loadingDialog.dismiss();
                                    if (deleteDialog != null) {
                                        deleteDialog.dismiss();
                                    }
                                    ToastUtil.toast("删除成功！");
                                    ActivityStack.getInstance().finishAll();
                                }

                            });
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // A failed lookup closes both dialogs and shows the server message,
                        // leaving the page open.
                        loadingDialog.dismiss();
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                        ToastUtil.toast(message);
                    }
                });

    }


}
