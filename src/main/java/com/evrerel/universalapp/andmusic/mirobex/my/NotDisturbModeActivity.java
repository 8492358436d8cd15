/*
 * Shows the speaker's do-not-disturb switch and keeps it in step with the server. On creation it
 * shows the prompt for turning the mode on, then asks the server for the current setting and
 * redraws the icon and prompt from the reply. Tapping the icon flips the shared state field before
 * posting it, so the request carries the new value. A success redraws from that field; a failure
 * puts the field back to its pre-tap value and shows the server's message.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.core.R;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.NoDiturbModeBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.WholeTimeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for toggling the speaker's do-not-disturb mode; state holds 0 (off) or 1 (on), and every
 * text uses the wake word of the first entry in MirobexDeviceManager.deviceList, so that list must
 * not be empty here.
 */
public class NotDisturbModeActivity extends MiroBexBaseMusicActivity implements View.OnClickListener {

    private TextView statusText;

    private ImageView hotSpotButton;

    /**
     * Stays at its default 0 until the config request returns usable data, so a tap before then
     * always requests 1.
     */
    private int state;


    /**
     * Needs only a Context; no extras are put on the intent, so the screen always loads its
     * setting from the server.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, NotDisturbModeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean isCollapsingToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_not_disturb_mode;
    }


    @Override
    public void initView() {
        initToolBarWithTitle();
        titleText.setText(R.string.not_disturb_mode);

        statusText = (TextView) findViewById(R.id.xiaohe_open);
        hotSpotButton = (ImageView) findViewById(R.id.hot_spot_button);
        // The prompt starts as the turn-on phrase, which matches the default state of 0, until
        // initActionBar's reply says otherwise.
        statusText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，打开勿扰模式”");
        bindHotSpotClick();
        initActionBar();
    }

    private void initActionBar() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty parameter map. observeOn moves the callbacks to the main thread because
        // both of them change views.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/noDisturb/getConfig", map, NoDiturbModeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<NoDiturbModeBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<NoDiturbModeBean> result, String msg) {
                        // When the reply has no data, state and the initial prompt are left as
                        // they are.
                        if (result.getData() != null) {
                            state = result.getData().getState();
                            if (state == 1) {
                                hotSpotButton.setImageResource(R.drawable.andmusic_hotspot_open);
                                statusText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，关闭勿扰模式”");
                            } else {
                                hotSpotButton.setImageResource(R.drawable.andmusic_hotspot_close);
                                statusText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，打开勿扰模式”");
                            }
                        }
                    }

                    // A failed load is ignored, so the screen keeps showing the off appearance
                    // whatever the real setting is.
                    @Override
                    public void onFailed(String errorCode, String message) {

                    }
                });
    }

    private void bindHotSpotClick() {
        hotSpotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // network state 2 means the speaker is offline
                if (MirobexDeviceManager.deviceList.get(0).getNetwork() == 2) {
                    ResourceUtil.showToast("音箱已离线");
                    return;
                }
                // The flip happens before the request so that postNotDisturbState reads the new
                // value. For example, state 0 becomes 1 and "state"="1" is posted.
                if (state == 0) {
                    state = 1;
                } else {
                    state = 0;
                }

                //send the new state to the server
                postNotDisturbState();
            }
        });
    }

    private void postNotDisturbState() {
        Map<String, String> map = new HashMap<>();
        map.put("state", String.valueOf(state));
        // Keeps the value actually sent, so the failure path can compute the pre-tap value even if
        // state changes while the request is in flight.
        final int postedState = state;
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/noDisturb/setConfig", map, WholeTimeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<WholeTimeBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<WholeTimeBean> result, String msg) {
                        // Redraws from the current field, not from postedState. A value of 1 shows
                        // the open icon with the turn-off prompt.
                        if (state == 1) {
                            hotSpotButton.setImageResource(R.drawable.andmusic_hotspot_open);
                            statusText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，关闭勿扰模式”");
                        } else {
                            hotSpotButton.setImageResource(R.drawable.andmusic_hotspot_close);
                            statusText.setText("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，打开勿扰模式”");
                        }
                    }

                    // The icon and prompt are not touched here, and state goes back to the value
                    // it had before the tap.
                    @Override
                    public void onFailed(String errorCode, String message) {
                        // Worked case: a tap from 0 posts 1, so postedState is 1 and a failure
                        // sets state back to 0.
                        state = postedState == 1 ? 0 : 1;
                        ResourceUtil.showToast(message);
                    }
                });
    }
}
