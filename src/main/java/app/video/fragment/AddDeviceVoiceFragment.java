/*
 * Sends the Wi-Fi name and password to a camera as a played sound wave while a device is being
 * added. On view creation it reads the MAC model, credentials, redirect URI, requested device id
 * and bind-page model from the hosting AddDeviceStartActivity, reads a user id from preferences,
 * and fills the labels from the bind page. The send button plays the wave through SoundWaveUtils,
 * with this fragment as the VoicePlayerListener. The start and end callbacks switch the sending
 * and finished views on the main thread, and Next stays disabled until a playback has ended.
 * onResume and onPause time how long the screen is visible and report that time; onPause stops
 * playback and onDestroy releases the player.
 */
package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.ui.fragment2.BaseNavFragment;
import app.log2.TagLogger;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.NetworkUtils;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.ThreadHelper;
import app.net.api.FlagStore;
import app.smarthome.devicelist.ErrorDialogFragment;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.galsania.sdlib.SoundWaveUtils;

import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 *
 * 发送声波
 */
public class AddDeviceVoiceFragment extends BaseNavFragment implements VoicePlayerListener {

    private static TagLogger logger = TagLogger.getLogger("AddDeviceVoiceFragment");
    private String wifiName, wifiPassword;
    private MacModel macModel;
    private String deviceType;
    /**
     * Read from the "sp_name_app" preferences in bindViews, falling back to an empty string when
     * the key is missing, and sent inside the sound wave.
     */
    private String userId;//camera userId
    private String redirectUri;
    private String deviceId; ///<指定设备ID
    private AddDeviceAllModel bindModel;
    /**
     * Millisecond timestamps taken in onResume and onPause, used to measure how long the screen
     * was visible.
     */
    private long startTime, endTime;

    private TextView sendTextView;
    private Button nextButton;
    private Button sendButton;
    private TextView noConnectTextView;
    private TextView sendingTextView;
    private TextView sendFinishTextView;
    private WaterRippleView waterRippleView;
    private TextView titleTextView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v= inflater.inflate(AppResources.LayoutRes.hekanhu_fragment_add_device_voice, container, false);

        bindViews(v);
        initData();

        return v;
    }

    private void bindViews(View v) {
        sendingTextView = (TextView) v.findViewById(AppResources.IdRes.tv_is_sending);
        sendTextView = (TextView) v.findViewById(AppResources.IdRes.tv_send);
        sendFinishTextView = (TextView) v.findViewById(AppResources.IdRes.tv_send_finish);
        sendButton = (Button) v.findViewById(AppResources.IdRes.btn_send);
        nextButton = (Button) v.findViewById(AppResources.IdRes.btn_next);
        waterRippleView = (WaterRippleView) v.findViewById(AppResources.IdRes.wrv_send);
        titleTextView = (TextView) v.findViewById(AppResources.IdRes.tv_title);
        noConnectTextView = (TextView) v.findViewById(AppResources.IdRes.tv_no_connect_success);

        PreferenceStore preferenceStore = new PreferenceStore(getContext(),"sp_name_app");
        // The stored value is cast to String, so this needs the key to hold a string.
        userId = (String) preferenceStore.getValue("key_zdk_user_id","");

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 【Wifi连接】连接设备界面点击发送声波
                AppStatistics.reportEvent("Connection_p4_send", AppConfig.deviceId, 0);

                // With a network connection, the host's releasePlayer is called before
                // sendSoundWave starts a new playback; without one, only an error dialog is shown
                // and nothing is played.
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    ((AddDeviceStartActivity)getActivity()).releasePlayer();
                    sendSoundWave();
                } else {
                    DialogUtils.createSingleButtonDialog(getContext(),
                            getString(AppResources.StringRes.hekanhu_wifi_config_network_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 【Wifi连接】连接设备界面点击下一步
                AppStatistics.reportEvent("Connection_p4_nextstep", AppConfig.deviceId, 0);

                if(FlagStore.getInstance().isEnabled()){
                    AddDeviceWaitActivity.start7(getActivity(), macModel, bindModel,redirectUri,deviceId);
                }else{
                    showToast(getString(AppResources.StringRes.hekanhu_network_error));
                }
            }
        });
        noConnectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 【Wifi连接】连接设备指导界面点击连接失败？
                AppStatistics.reportEvent("Connection_p4_instruction", AppConfig.deviceId, 0);

                ErrorDialogFragment.newInstance(bindModel.getStartBindPage().getErrorImage(),false)
                        .show(getActivity().getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });

        // Next starts disabled and is enabled only in onPlayEnd, so the user cannot reach the wait
        // screen before a playback has finished.
        nextButton.setEnabled(false);
    }

    private void initData() {

        macModel = ((AddDeviceStartActivity)getActivity()).getMacModel();
        wifiName = ((AddDeviceStartActivity)getActivity()).getWifi();
        wifiPassword = ((AddDeviceStartActivity)getActivity()).getPassword();
        redirectUri = ((AddDeviceStartActivity)getActivity()).getBindJumpUrl();
        deviceId = ((AddDeviceStartActivity) getActivity()).getDeviceIdValue();
        // A fixed device type literal, passed unchanged to SoundWaveUtils with every send.
        deviceType = "c80";
        bindModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();

        titleTextView.setText(bindModel.getStartBindPage().getTitle());
        nextButton.setText(bindModel.getStartBindPage().getNextContent());
        sendTextView.setText(bindModel.getStartBindPage().getGuideContent());
        noConnectTextView.setText(bindModel.getStartBindPage().getErrorContent());

    }

    /**
     * Encoding and argument errors from SoundWaveUtils are caught and only printed as stack
     * traces, so the user sees no message when the wave cannot be built.
     */
    private void sendSoundWave() {
        try {
            SoundWaveUtils.sendSoundWave(wifiName, wifiPassword, userId,
                    deviceType, this);
            logger.debug("send sound waveWifiName:"+ wifiName + ", Wifi Password:******" + ", UserId:" + userId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onPause only stops the current playback, while destroyPlay here is the final release
        // when the fragment is destroyed.
        SoundWaveUtils.destroyPlay();
    }

    @Override
    public void onPause() {
        super.onPause();

        SoundWaveUtils.stopPlay();

        endTime = System.currentTimeMillis();
        // Reports only after onResume has set startTime and the clock has not gone backwards. For
        // example, a resume at 10,000 ms and a pause at 12,500 ms report 2500.
        if (endTime >= startTime && startTime > 0)
            AppStatistics.reportEvent("Connection_p4_duration", AppConfig.deviceId,
                (int)(endTime - startTime));
    }

    @Override
    public void onPlayStart(VoicePlayer voicePlayer) {
        // Player callbacks are wrapped in runOnMain, so the view changes run on the main thread
        // whichever thread the callback comes from.
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Resending disables Next again until this playback ends, and shows the ripple
                // animation in place of the guide text.
                nextButton.setEnabled(false);
                sendTextView.setVisibility(View.GONE);
                sendingTextView.setVisibility(View.VISIBLE);
                sendFinishTextView.setVisibility(View.GONE);
                waterRippleView.setVisibility(View.VISIBLE);
                waterRippleView.start();
            }
        });
    }

    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {

        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                // The finished state enables Next and swaps the sending label for the done label.
                nextButton.setEnabled(true);
                sendTextView.setVisibility(View.GONE);
                sendingTextView.setVisibility(View.GONE);
                sendFinishTextView.setVisibility(View.VISIBLE);
                // 发送声波，进度条消失
                waterRippleView.stop();
                waterRippleView.setVisibility(View.GONE);
            }
        });
        // Set directly in the callback rather than in the posted runnable, so it records when
        // playback ended, not when the UI was updated.
        Constant.SOUND_WAVE_FINISH_TIME = System.currentTimeMillis();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so each visible period is timed on its own.
        startTime = System.currentTimeMillis();
    }
}
