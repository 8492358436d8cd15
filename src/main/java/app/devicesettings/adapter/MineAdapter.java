/*
 * Builds a two-row settings screen: onCreateViewHolder inflates either a user header or a speaker
 * panel by view type, and onBindViewHolder fills them from UserInfo2 and from the first entry of
 * the shared static MirobexDeviceManager.deviceList. The speaker panel shows or hides feature rows
 * by the device's type code, network value and upgrade state. Most row taps go through the
 * adapter's own onClick, which opens activities, web pages, a selection dialog or the upgrade
 * request. A successful upgrade request writes the new state back into deviceList and calls
 * notifyDataSetChanged, so the panel is rebound from that shared list. Each bind attaches a fresh
 * ScrollTouchListener, which reaches the private dispatch methods only through the static
 * notifyScrollBy and notifyScrollState bridges.
 */
package app.devicesettings.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.StopEvent;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;
import app.image.ImageLoaderProxy;
import app.speaker.session.SpeakerSessionManager;
import app.devicesettings.SoundboxSelectDialog;
import app.devicesettings.data.DeviceInfoLoader;
import app.util2.ActivityStack;
import app.util2.StringUtils;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.device.DeviceInfoActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.DialoguesActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.MirobexHotspotActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.NotDisturbModeActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.SoundboxBleActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.WholeTimeReportingActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AlarmActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.RemindingActivity;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.MirobexSmartHomeAndMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Two-row list: row 0 is the user header, row 1 the settings panel for the first speaker in
 * MirobexDeviceManager.deviceList. Scrolling inside that panel reaches scrollListener through
 * ScrollTouchListener and ScrollHandler.
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows, read resources and launch some screens; the switch-speaker branch of
     * onClick also casts it to an activity type.
     */
    private Context context;
    /**
     * May be null; both dispatch methods check it before forwarding synthetic scroll events.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Overwritten with deviceList.get(0) on every speaker-panel bind; the name, network and
     * feature-visibility checks read from it.
     */
    private SoundBoxListMirobex.SoundBoxInfoMirobex soundBoxInfo;
    /**
     * When null, binding leaves the device image and the battery icon untouched.
     */
    private SoundBoxInfo soundBox;

    /**
     * Only stores the arguments; nothing is read from deviceList or UserInfo2 until RecyclerView
     * binds a row.
     */
    public MineAdapter(Context context, RecyclerView.OnScrollListener scrollListener) {
        this.context = context;
        this.scrollListener = scrollListener;
    }

    /**
     * Posts an empty parameter map to the device-upgrade endpoint and observes the result on the
     * Android main thread, so the toast and notifyDataSetChanged in the callbacks run on the UI
     * thread. onClick calls it only after checking that the first device is neither offline nor
     * already in upgrade state 0.
     */
    private void upgradeSoundBox() {

        AndMusicHttpCallFactory.creater().doPost("appservice/upgrade/doDevUpgrade", new HashMap<>(), Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> objectAndMusicHttpResult, String code) {
                        SmartHomeUtil.showToast("开始升级");
                        // Success sets the first device's upgrade state to 0, the value
                        // bindHeadView and onClick treat as up to date; the rebind from
                        // notifyDataSetChanged then hides the upgrade icon, and a second tap only
                        // shows a toast.
                        SoundBoxListMirobex.SoundBoxInfoMirobex deviceDataMirobex = MirobexDeviceManager.deviceList.get(0);
                        deviceDataMirobex.setUpgradeState(0);
                        MirobexDeviceManager.deviceList.set(0, deviceDataMirobex);
                        MineAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String errorId, String failedInfo) {
                        // Failure only shows the server's message; deviceList and the views stay
                        // as they were.
                        SmartHomeUtil.showToast(failedInfo);
                    }
                });
    }

    /**
     * Forwards a synthetic scroll with a null RecyclerView and dx 0, so a listener's onScrolled
     * must not rely on its RecyclerView argument; evenout arrives as dy, and ScrollTouchListener
     * passes 10.
     */
    private void dispatchScrolled(int evenout) {
        if (scrollListener != null) scrollListener.onScrolled(null, 0, evenout);
    }

    /**
     * Fills the speaker panel from deviceList.get(0), so a non-null deviceList must hold at least
     * one entry here. When deviceList is null, only the final three steps (hiding two rows and
     * attaching the touch listener) run.
     */
    private void bindHeadView(final SoundBoxViewHolder soundBoxViewHolder, final int position) {
        if (null != MirobexDeviceManager.deviceList) {
            soundBoxInfo = MirobexDeviceManager.deviceList.get(0);
            // A null remark falls back to a fixed placeholder name; an empty remark is shown as
            // is.
            soundBoxViewHolder.getLoudspeakerBoxName().setText(null == soundBoxInfo.getDeviceRemark() ? "示例音箱" : soundBoxInfo.getDeviceRemark());
            // Network 0 gets the Wi-Fi drawable plus the SSID when one is known, and otherwise
            // keeps the previous text; 1 gets andmusic_network_state_1; any other value, such as
            // 2, gets andmusic_offline.
            int online = soundBoxInfo.getNetwork();
            switch (online) {
                case 0:
                    Drawable drawable = context.getResources().getDrawable(AppResources.DrawableRes.andmusic_wifi_state);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    soundBoxViewHolder.getLoudspeakerBoxType().setCompoundDrawables(drawable, null, null, null);
                    if (!StringUtils.isEmpty(soundBoxInfo.getSsid())) {
                        soundBoxViewHolder.getLoudspeakerBoxType().setText(soundBoxInfo.getSsid());
                    }
                    break;
                default:
                    soundBoxViewHolder.getLoudspeakerBoxType().setText(context.getResources().getString(1 == online ? AppResources.StringRes.andmusic_network_state_1 : AppResources.StringRes.andmusic_offline));
                    break;
            }
            //设备图片和电池
            if (null != soundBox) {
                ImageLoaderProxy.getInstance().loadWithDefault(soundBoxViewHolder.getMyLoudspeakerBoxIcon(), soundBox.getPidPictureUrl());
                // The battery icon appears only when the network value is not 2 and
                // getHasBattery() is 1; in every other case it is hidden.
                if (2 != online && 1 == soundBox.getHasBattery()) {
                    soundBoxViewHolder.getVolumeIcon().setVisibility(View.VISIBLE);
                    // The percent is mapped to four icons: 75–100 gives volume_1, 50–74 gives
                    // volume_4, 25–49 gives volume_3, and anything else gives volume_2. For
                    // example, 60 gives volume_4, while 10, a negative value or 120 all fall to
                    // volume_2.
                    int percent = soundBox.getPower();
                    //电池图标
                    if (percent <= 100 && percent >= 75) {
                        soundBoxViewHolder.getVolumeIcon().setImageResource(AppResources.DrawableRes.volume_1);
                    } else if (percent < 75 && percent >= 50) {
                        soundBoxViewHolder.getVolumeIcon().setImageResource(AppResources.DrawableRes.volume_4);
                    } else if (percent < 50 && percent >= 25) {
                        soundBoxViewHolder.getVolumeIcon().setImageResource(AppResources.DrawableRes.volume_3);
                    } else {
                        soundBoxViewHolder.getVolumeIcon().setImageResource(AppResources.DrawableRes.volume_2);
                    }

                } else {
                    soundBoxViewHolder.getVolumeIcon().setVisibility(View.GONE);
                }
            }
            //按设备型号显示对应的功能入口
            if ("500244".equals(soundBoxInfo.getDeviceType()) || "31788".equals(soundBoxInfo.getDeviceType())) {
                soundBoxViewHolder.getHotspotLayout().setVisibility(View.VISIBLE);
            } else {
                soundBoxViewHolder.getHotspotLayout().setVisibility(View.GONE);
            }
            // The BLE, not-disturb and whole-time rows are each gated by their own list of type
            // codes. For example, type 31788 shows the hotspot, BLE and not-disturb rows and hides
            // whole-time, while a type in none of the lists hides all four. The codes read through
            // deviceList.get(0) come from the same entry held in soundBoxInfo.
            if ("500244".equals(soundBoxInfo.getDeviceType())
                    || "31788".equals(soundBoxInfo.getDeviceType())
                    || "31889".equals(soundBoxInfo.getDeviceType())
                    || "500958".equals(soundBoxInfo.getDeviceType())
                    || "31789".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType())
                    || "501578".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType())) {
                soundBoxViewHolder.getSoundboxBleLayout().setVisibility(View.VISIBLE);
            } else {
                soundBoxViewHolder.getSoundboxBleLayout().setVisibility(View.GONE);
            }
            if ("31788".equals(soundBoxInfo.getDeviceType())
                    || "31889".equals(soundBoxInfo.getDeviceType())
                    || "31789".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType())
                    || "501578".equals(MirobexDeviceManager.deviceList.get(0).getDeviceType())) {
                soundBoxViewHolder.getNotDisturbLayout().setVisibility(View.VISIBLE);
            } else {
                soundBoxViewHolder.getNotDisturbLayout().setVisibility(View.GONE);
            }
            // The re-network row is made visible whatever the device type.
            soundBoxViewHolder.getAgainNetworkLayout().setVisibility(View.VISIBLE);
            if ("31596".equals(soundBoxInfo.getDeviceType()) || "500485".equals(soundBoxInfo.getDeviceType())) {
                soundBoxViewHolder.getWholeTimeLayout().setVisibility(View.VISIBLE);
            } else {
                soundBoxViewHolder.getWholeTimeLayout().setVisibility(View.GONE);
            }
            // The flag is set when the BLE row is tapped; from then on, later binds keep the row's
            // marker icon hidden.
            if (AndMusicSessionProvider.getSounboxBle()) {
                soundBoxViewHolder.getSoundboxBleIcon().setVisibility(View.GONE);
            } else {
                soundBoxViewHolder.getSoundboxBleIcon().setVisibility(View.VISIBLE);
            }
            if (!MirobexDeviceManager.deviceList.isEmpty()) {
                // Upgrade state 0 shows the up-to-date label and hides the icon; any other state
                // only shows the icon and leaves the label text as it was.
                if (0 == MirobexDeviceManager.deviceList.get(0).getUpgradeState()) {
                    soundBoxViewHolder.getUpgradeText().setText("已是最新");
                    soundBoxViewHolder.getUpgradeIcon().setVisibility(View.GONE);
                } else soundBoxViewHolder.getUpgradeIcon().setVisibility(View.VISIBLE);
            }
            // Rows that get this adapter as listener are told apart by view id in onClick, so
            // their ids must match the ones compared there; the four anonymous listeners below
            // handle their own launch.
            soundBoxViewHolder.getLoudspeakerBox().setOnClickListener(this);
            // The alarm and schedule-reminder views are null-checked because findViewById returns
            // null when the inflated layout lacks that id.
            if (soundBoxViewHolder.getAlarmClockLayout() != null) {
                soundBoxViewHolder.getAlarmClockLayout().setOnClickListener(this);
            }
            if (soundBoxViewHolder.getScheduleRemindLayout() != null) {
                soundBoxViewHolder.getScheduleRemindLayout().setOnClickListener(this);
            }
            soundBoxViewHolder.getFixedLineLayout().setOnClickListener(this);
            soundBoxViewHolder.getCustomInterlocutionLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of these anonymous handlers posts a StopEvent before starting its
                    // screen.
                    new StopEvent().post2();
                    MiroBexWebViewActivity.start(MineAdapter.this.context, SpeakerSessionManager.getInstance().getConnection().customInterlocutionUrl, true);
                }
            });
            soundBoxViewHolder.getWholeTimeLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StopEvent().post2();
                    WholeTimeReportingActivity.start(MineAdapter.this.context);
                }
            });
            soundBoxViewHolder.getSoundboxBleLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored and the icon hidden right away, so the change shows
                    // without waiting for a rebind.
                    AndMusicSessionProvider.setSounboxBle(true);
                    soundBoxViewHolder.getSoundboxBleIcon().setVisibility(View.GONE);
                    new StopEvent().post2();
                    SoundboxBleActivity.start(MineAdapter.this.context);
                }
            });
            soundBoxViewHolder.getNotDisturbLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StopEvent().post2();
                    NotDisturbModeActivity.start(MineAdapter.this.context);
                }
            });
            soundBoxViewHolder.getSmartHomeLayout().setOnClickListener(this);
            soundBoxViewHolder.getRoutesListenLayout().setOnClickListener(this);
            soundBoxViewHolder.getAgainNetworkLayout().setOnClickListener(this);
            soundBoxViewHolder.getDialoguesLayout().setOnClickListener(this);
            soundBoxViewHolder.getUpgradeLayout().setOnClickListener(this);
            soundBoxViewHolder.getMyOrderLayout().setOnClickListener(this);
            soundBoxViewHolder.getFeedbackLayout().setOnClickListener(this);
            soundBoxViewHolder.getMyLoudspeakerBoxLayout().setOnClickListener(this);
            soundBoxViewHolder.getSoundboxNameLayout().setOnClickListener(this);
            soundBoxViewHolder.getSwitchSoundboxIcon().setOnClickListener(this);
            soundBoxViewHolder.getHotspotLayout().setOnClickListener(this);
            if (soundBoxViewHolder.getDialogSettingsLayout() != null) {
                soundBoxViewHolder.getDialogSettingsLayout().setOnClickListener(this);
            }
            soundBoxViewHolder.getInstructionsLayout().setOnClickListener(this);
            soundBoxViewHolder.getCommonProblemLayout().setOnClickListener(this);
        }
        // Runs whether or not deviceList is null; no shown path makes these two rows visible
        // again.
        soundBoxViewHolder.getRoutesListenLayout().setVisibility(View.GONE);
        soundBoxViewHolder.getDialogSettingsLayout().setVisibility(View.GONE);
        // A new ScrollTouchListener, with its own Handler and zeroed positions, replaces the
        // previous one on every bind, including the rebind after a successful upgrade.
        soundBoxViewHolder.getScrollView().setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * A non-empty getBirthday() value is passed to the Glide loader as the image source and an
     * empty one shows the default avatar; the listen icon opens the connection's listenSoundboxUrl
     * in the web view.
     */
    private void bindMineView(final MineHeadViewHolder myViewHolder) {
        if (!StringUtils.isEmpty(UserInfo2.getInstance().getBirthday())) {
            GlideImageLoader2.loadUrlSized100(myViewHolder.getHeadImage(),UserInfo2.getInstance().getBirthday());
        } else {
            myViewHolder.getHeadImage().setImageResource(AppResources.DrawableRes.common_morentouxiang);
        }
        myViewHolder.getName().setText(UserInfo2.getInstance().getDisplayName());
        myViewHolder.getListenIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiroBexWebViewActivity.start(MineAdapter.this.context, SpeakerSessionManager.getInstance().getConnection().listenSoundboxUrl, true);
            }
        });
    }

    /**
     * Static bridges that let ScrollTouchListener and ScrollHandler reach the private dispatch
     * methods.
     */
    public static void notifyScrollBy(MineAdapter mineAdapter, int i) {
        mineAdapter.dispatchScrolled(i);
    }

    public static void notifyScrollState(MineAdapter mineAdapter, Object scrollView) {
        mineAdapter.dispatchScrollState(scrollView);
    }

    /**
     * Reports state 0, RecyclerView.SCROLL_STATE_IDLE, with a null RecyclerView; ScrollHandler
     * calls it once the scroll position has stopped changing.
     */
    private void dispatchScrollState(Object scrollView) {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(null, 0);
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows however many devices deviceList holds; the speaker panel binds only
        // index 0.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to view type 1 (user header) and position 1 to type 0 (speaker panel),
        // matching the cases in onCreateViewHolder.
        if (position == 0) return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A non-recyclable holder is kept out of RecyclerView's recycled pool when detached, so it
        // is not reused for another row.
        holder.setIsRecyclable(false);
        if (holder instanceof SoundBoxViewHolder) {
            bindHeadView((SoundBoxViewHolder) holder, position);
        } else if (holder instanceof MineHeadViewHolder)
            bindMineView((MineHeadViewHolder) holder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Most targets launch from the activity on top of ActivityStack; the switch-speaker dialog
        // and the hotspot screen use context instead.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (id == AppResources.IdRes.my_loudspeaker_box_ll || id == AppResources.IdRes.soundbox_name) {
            // Both the speaker row and the name row open device info for the first device's id.
            DeviceInfoActivity.start(activity, MirobexDeviceManager.deviceList.get(0).getDeviceId());
        } else if (id == AppResources.IdRes.switch_soundbox) {
            // context must be a MiroBexBaseMusicActivity here, otherwise the cast throws
            // ClassCastException.
            SoundboxSelectDialog.newInstance().show(((MiroBexBaseMusicActivity) context).getSupportFragmentManager(), "music");
        } else if (id == AppResources.IdRes.loudspeaker_dialogues) {
            DialoguesActivity.launch(activity);
        } else if (id == AppResources.IdRes.loudspeaker_box_alarm_clock) {
            AlarmActivity.start(activity);
        } else if (id == AppResources.IdRes.schedule_remind) {
            RemindingActivity.start(activity);
        } else if (id == AppResources.IdRes.loutes_listen) {
            MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().routesListenUrl, true);
        } else if (id == AppResources.IdRes.fixed_line) {
            MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().telphoneUrl, true);
        } else if (id == AppResources.IdRes.smart_home) {
            // Starts the smart-home screen with an explicit Intent on the top activity.
            Intent intent = new Intent(activity, MirobexSmartHomeAndMusicActivity.class);
            activity.startActivity(intent);

        } else if (id == AppResources.IdRes.again_network) {

        } else if (id == AppResources.IdRes.feedback) {
            MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().feedbackUrl, true);

        } else if (id == AppResources.IdRes.dialog_settings) {

        } else if (id == AppResources.IdRes.instructions) {
            MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().useUrl, true);

        } else if (id == AppResources.IdRes.common_problem) {
            MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().questionUrl, true);

        } else if (id == AppResources.IdRes.loudspeaker_upgrade) {
            // An empty deviceList makes the tap do nothing.
            if (!MirobexDeviceManager.deviceList.isEmpty()) {
                String message = "";
                boolean upgradeable = true;
                // Offline is checked before upgrade state, so a device with network 2 and state 0
                // gets the offline toast. Only a device whose network is not 2 and whose state is
                // not 0 reaches upgradeSoundBox.
                if (2 == MirobexDeviceManager.deviceList.get(0).getNetwork()) {
                    upgradeable = false;
                    message = "音箱离线";
                } else if (0 == MirobexDeviceManager.deviceList.get(0).getUpgradeState()) {
                    upgradeable = false;
                    message = "已是最新版";
                }
                if (upgradeable) {
                    upgradeSoundBox();
                } else {
                    SmartHomeUtil.showToast(message);
                }
            }
        } else if (id == AppResources.IdRes.loudspeaker_box_my_order) {
            MiroBexWebViewActivity.start(activity, SpeakerSessionManager.getInstance().getConnection().buildUrl("order"), true);
        } else if (id == AppResources.IdRes.hotspot_rl) {
            // Starts loading home data before launching the hotspot screen with context.
            DeviceInfoLoader.loadMyHomeData();
            MirobexHotspotActivity.launch(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1; getItemViewType produces only those two.
        RecyclerView.ViewHolder holder = null;
        View root = null;
        switch (viewType) {
            case 0:
                root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_my_frament_head_mirobex, parent, false);
                holder = new SoundBoxViewHolder(root);
                break;
            case 1:
                root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_my_frament_head, parent, false);
                holder = new MineAdapter.MineHeadViewHolder(root);
                break;

        }
        return holder;
    }

    /**
     * Holds the user header's avatar, name and listen icon, looked up once when the row is
     * created.
     */
    public static class MineHeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView name;
        private ImageView listenIcon;

        public MineHeadViewHolder(View itemView) {
            super(itemView);
            TextView head = itemView.findViewById(AppResources.IdRes.my_head);
            headImage = itemView.findViewById(AppResources.IdRes.my_head_iv);
            name = itemView.findViewById(AppResources.IdRes.name);
            listenIcon = itemView.findViewById(AppResources.IdRes.click_listen_soundbox);
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public TextView getName() {
            return name;
        }


        public ImageView getListenIcon() {
            return listenIcon;
        }

    }

    /**
     * Caches the speaker panel's views so bindHeadView can toggle visibility and attach listeners
     * without repeated lookups; a view missing from the inflated layout stays null.
     */
    public static class SoundBoxViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout soundboxBleLayout;
        private ImageView soundboxBleIcon;
        private RelativeLayout notDisturbLayout;
        private RelativeLayout wholeTimeLayout;
        private TextView loudspeakerBoxName;
        private TextView loudspeakerBoxType;
        private RelativeLayout upgradeLayout;
        private ImageView volumeIcon;
        private TextView upgradeText;
        private ImageView upgradeIcon;
        private ViewGroup soundboxNameLayout;
        private ViewGroup myLoudspeakerBoxLayout;
        private ImageView switchSoundboxIcon;
        private ViewGroup loudspeakerBox;
        private ViewGroup alarmClockLayout;
        private ViewGroup scheduleRemindLayout;
        private ViewGroup fixedLineLayout;
        private ViewGroup customInterlocutionLayout;
        private ViewGroup smartHomeLayout;
        private ViewGroup againNetworkLayout;
        private ViewGroup routesListenLayout;
        private ImageView myLoudspeakerBoxIcon;
        private ViewGroup dialoguesLayout;
        private RelativeLayout myOrderLayout;
        private ViewGroup feedbackLayout;
        private ViewGroup dialogSettingsLayout;
        private ViewGroup instructionsLayout;
        private ViewGroup commonProblemLayout;
        private NestedScrollView scrollView;
        private ViewGroup hotspotLayout;

        /**
         * These ids are the ones onClick compares against v.getId(), so a layout change must keep
         * them in step.
         */
        public SoundBoxViewHolder(View view) {
            super(view);
            notDisturbLayout = view.findViewById(AppResources.IdRes.not_disturb_rl);
            ImageView notDisturbUpgradeIcon = view.findViewById(AppResources.IdRes.not_disturb_upgrade_iv);
            soundboxBleLayout = view.findViewById(AppResources.IdRes.sounbox_ble_rl);
            soundboxBleIcon = view.findViewById(AppResources.IdRes.sounbox_ble_iv);
            wholeTimeLayout = view.findViewById(AppResources.IdRes.whole_time);
            upgradeLayout = view.findViewById(AppResources.IdRes.loudspeaker_upgrade);
            loudspeakerBox = view.findViewById(AppResources.IdRes.loudspeaker_box);
            ConstraintLayout title_bar = view.findViewById(AppResources.IdRes.title_bar);
            scrollView = view.findViewById(AppResources.IdRes.scrollView);
            myLoudspeakerBoxIcon = view.findViewById(AppResources.IdRes.my_loudspeaker_box);
            soundboxNameLayout = view.findViewById(AppResources.IdRes.soundbox_name);
            loudspeakerBoxName = view.findViewById(AppResources.IdRes.loudspeaker_box_name);
            myLoudspeakerBoxLayout = view.findViewById(AppResources.IdRes.my_loudspeaker_box_ll);
            loudspeakerBoxType = view.findViewById(AppResources.IdRes.loudspeaker_box_type);
            volumeIcon = view.findViewById(AppResources.IdRes.volume);
            upgradeText = view.findViewById(AppResources.IdRes.tv_loudspeaker_upgrade);
            upgradeIcon = view.findViewById(AppResources.IdRes.loudspeaker_upgrade_iv);
            alarmClockLayout = view.findViewById(AppResources.IdRes.loudspeaker_box_alarm_clock);
            scheduleRemindLayout = view.findViewById(AppResources.IdRes.schedule_remind);
            switchSoundboxIcon = view.findViewById(AppResources.IdRes.switch_soundbox);
            fixedLineLayout = view.findViewById(AppResources.IdRes.fixed_line);
            smartHomeLayout = view.findViewById(AppResources.IdRes.smart_home);
            routesListenLayout = view.findViewById(AppResources.IdRes.loutes_listen);
            dialoguesLayout = view.findViewById(AppResources.IdRes.loudspeaker_dialogues);
            feedbackLayout = view.findViewById(AppResources.IdRes.feedback);
            hotspotLayout = view.findViewById(AppResources.IdRes.hotspot_rl);
            againNetworkLayout = view.findViewById(AppResources.IdRes.again_network);
            dialogSettingsLayout = view.findViewById(AppResources.IdRes.dialog_settings);
            TextView interlocution_dialog_settings_state = view.findViewById(AppResources.IdRes.tv_dialog_settings_state);
            customInterlocutionLayout = view.findViewById(AppResources.IdRes.custom_interlocution);
            instructionsLayout = view.findViewById(AppResources.IdRes.instructions);
            commonProblemLayout = view.findViewById(AppResources.IdRes.common_problem);
            ViewGroup layoutItem = view.findViewById(AppResources.IdRes.layout_item);
            myOrderLayout = view.findViewById(AppResources.IdRes.loudspeaker_box_my_order);


        }

        /**
         * This NestedScrollView gets the ScrollTouchListener, and ScrollHandler reads its scrollY
         * to detect when scrolling stops.
         */
        public NestedScrollView getScrollView() {
            return scrollView;
        }

        public ViewGroup getHotspotLayout() {
            return hotspotLayout;
        }

        public RelativeLayout getSoundboxBleLayout() {
            return soundboxBleLayout;
        }

        public RelativeLayout getNotDisturbLayout() {
            return notDisturbLayout;
        }

        public ViewGroup getAgainNetworkLayout() {
            return againNetworkLayout;
        }

        public RelativeLayout getWholeTimeLayout() {
            return wholeTimeLayout;
        }

        public ImageView getSoundboxBleIcon() {
            return soundboxBleIcon;
        }

        public TextView getLoudspeakerBoxName() {
            return loudspeakerBoxName;
        }

        public TextView getLoudspeakerBoxType() {
            return loudspeakerBoxType;
        }

        public TextView getUpgradeText() {
            return upgradeText;
        }

        public ImageView getUpgradeIcon() {
            return upgradeIcon;
        }

        public ViewGroup getLoudspeakerBox() {
            return loudspeakerBox;
        }

        public ViewGroup getAlarmClockLayout() {
            return alarmClockLayout;
        }

        public ViewGroup getScheduleRemindLayout() {
            return scheduleRemindLayout;
        }

        public ViewGroup getFixedLineLayout() {
            return fixedLineLayout;
        }

        public ViewGroup getCustomInterlocutionLayout() {
            return customInterlocutionLayout;
        }

        public ViewGroup getSmartHomeLayout() {
            return smartHomeLayout;
        }

        public ViewGroup getRoutesListenLayout() {
            return routesListenLayout;
        }

        public ImageView getMyLoudspeakerBoxIcon() {
            return myLoudspeakerBoxIcon;
        }

        public ViewGroup getDialoguesLayout() {
            return dialoguesLayout;
        }

        public RelativeLayout getUpgradeLayout() {
            return upgradeLayout;
        }

        public RelativeLayout getMyOrderLayout() {
            return myOrderLayout;
        }

        public ViewGroup getFeedbackLayout() {
            return feedbackLayout;
        }

        public ImageView getVolumeIcon() {
            return volumeIcon;
        }

        public ViewGroup getMyLoudspeakerBoxLayout() {
            return myLoudspeakerBoxLayout;
        }

        public ViewGroup getSoundboxNameLayout() {
            return soundboxNameLayout;
        }

        public ImageView getSwitchSoundboxIcon() {
            return switchSoundboxIcon;
        }

        public ViewGroup getDialogSettingsLayout() {
            return dialogSettingsLayout;
        }

        public ViewGroup getInstructionsLayout() {
            return instructionsLayout;
        }

        public ViewGroup getCommonProblemLayout() {
            return commonProblemLayout;
        }
    }
}
