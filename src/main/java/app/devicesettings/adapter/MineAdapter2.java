/*
 * Shows menu rows built from Mine.DataBean items and turns a tap into navigation, a web page or a
 * device upgrade request. Each row's icon URL is the current speaker connection's baseUrl joined
 * with the item's icon path, and one title gets an extra right-hand label. On tap, URLs starting
 * with cmcc are routed to screens by title first and then by exact URL, and other non-empty URLs
 * open in the web view. An empty URL checks the first device in MirobexDeviceManager.deviceList to
 * either post an upgrade request or show a status toast; a successful upgrade request marks that
 * device as needing no upgrade.
 */
package app.devicesettings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.session.SpeakerSessionManager;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.mirobex.home.AndmusicHomeCareActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.Mine;
import com.evrerel.universalapp.andmusic.mirobex.my.DialoguesActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintManagementActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AlarmActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.RemindingActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.SoundBoxMessageActivity;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.MirobexSmartHomeAndMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * appear after a notify call.
     */
    private List<Mine.DataBean> items = new ArrayList<>();

    public MineAdapter2(Context context, List<Mine.DataBean> displayedItems) {
        this.context = context;
        this.items = displayedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so all rows share one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MineViewHolder viewHolder = (MineViewHolder) holder;
        final Mine.DataBean item = items.get(position);
        // Plain concatenation, so the icon value has to be a path relative to baseUrl.
        String iconUrl = SpeakerSessionManager.getInstance().getConnection().baseUrl + item.getIcon();

        GlideImageLoader2.loadUrlNoAnimate(viewHolder.iconView, iconUrl, R.drawable.andmusic_my_error_icon,
                R.drawable.andmusic_my_error_icon);
        viewHolder.titleView.setText(item.getTitle());
        // Only the row titled 声纹管理 shows the right label, with fixed text; every other row hides
        // it, which also clears a label left on a reused holder.
        if (item.getTitle().equals("声纹管理")) {
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setText("仅支持吉林省");
        } else {
            viewHolder.rightView.setVisibility(View.GONE);
        }
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title checks run before URL checks, so a matching title wins even when its URL
                // would also match; a cmcc URL that matches nothing does nothing.
                if (item.getUrl().startsWith("cmcc")) {
                    if (item.getTitle().equals("智能家居")) {
                        context.startActivity(new Intent(context, MirobexSmartHomeAndMusicActivity.class));
                    } else if (item.getTitle().equals("重新配网")) {
                        // no action for network re-pairing
                    } else if (item.getUrl().equals("cmcc://digitalhome/chat")) {
                        DialoguesActivity.launch(context);
                    } else if (item.getUrl().equals("cmcc://digitalhome/alarm")) {
                        AlarmActivity.start(context);
                    } else if (item.getUrl().equals("cmcc://digitalhome/remind")) {
                        RemindingActivity.start(context);
                    } else if (item.getUrl().equals("cmcc://digitalhome/voiceremind")) {
                        //语音留言
                        SoundBoxMessageActivity.start(context);
                    } else if (item.getUrl().equals("cmcc://digitalhome/monitor")) {
                        AndmusicHomeCareActivity.launch(context);
                    } else if (item.getUrl().equals("cmcc://digitalhome/voiceprint")) {
                        VoiceprintManagementActivity.start(context);
                    }
                } else {
                    if (!StringUtils.isEmpty(item.getUrl())) {
                        // Non-cmcc URLs are passed through the connection's buildUrl before
                        // opening in the web view.
                        MiroBexWebViewActivity.start(context, SpeakerSessionManager.getInstance().getConnection().buildUrl(item.getUrl()), true);
                    } else {
                        // With an empty URL, only the first listed device is examined, and nothing
                        // happens when the list is empty. A network value of 2 gives the offline
                        // toast; otherwise a nonzero upgradeState starts the upgrade request and 0
                        // gives the up-to-date toast.
                        if (!MirobexDeviceManager.deviceList.isEmpty()) {
                            if (MirobexDeviceManager.deviceList.get(0).getNetwork() != 2) {
                                if (MirobexDeviceManager.deviceList.get(0).getUpgradeState() != 0) {
                                    upgradeDevice();
                                    return;
                                }

                                SmartHomeUtil.showToast("已是最新版");
                            }

                            else {
                                SmartHomeUtil.showToast("音箱离线");
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_frament_recyclerview_item, parent, false);

        return new MineViewHolder(itemView);
    }


    public static class MineViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;

        private ImageView iconView;

        private TextView titleView;

        private TextView rightView;


        public MineViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.rl_title);
            iconView = itemView.findViewById(R.id.iv_title_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            rightView = itemView.findViewById(R.id.right_tv);
            ImageView itemRoundRead = itemView.findViewById(R.id.iv_round_read);
        }
    }

    /**
     * Posts an empty parameter map to the upgrade endpoint and handles the reply on the main
     * thread, because the callbacks show toasts and refresh the adapter.
     */
    private void upgradeDevice() {
        Map<String, Object> params = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/upgrade/doDevUpgrade", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> result, String info) {
                        SmartHomeUtil.showToast("开始升级");
                        SoundBoxListMirobex.SoundBoxInfoMirobex soundBoxInfo = MirobexDeviceManager.deviceList.get(0);
                        // Sets the first device's upgradeState to 0, so the next tap on the
                        // empty-URL row shows the up-to-date toast instead of posting again. Index
                        // 0 is read when the reply arrives, so the list must still hold a device
                        // then.
                        soundBoxInfo.setUpgradeState(0);
                        MirobexDeviceManager.deviceList.set(0, soundBoxInfo);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String code, String info) {
                        // Shows the server's message as is and leaves the device state unchanged,
                        // so a later tap posts the request again.
                        SmartHomeUtil.showToast(info);
                    }
                });
    }
}
