/*
 * Shows four direction buttons for a pan-tilt camera and forwards presses to the hosting
 * VideoPlayActivity. A short tap goes through sendPtzDirection to the activity's movePtz. A long
 * press sends a start command when it begins and a stop command when it ends, through the
 * activity's PTZ presenter. Both paths map up, down, left and right to the codes "1" to "4", and
 * both do nothing when the host is another activity. A one-time hint image is driven by a stored
 * flag, which is cleared the first time the view is created or when the hint is tapped.
 */
package app.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.smarthome.util.AppStatistics;
import app.smarthome.util.PreferenceStore;
import app.config3.AppConfig;
import app.ui.fragment2.BaseNavFragment;

import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;

public class PtzControlFragment extends BaseNavFragment implements View.OnClickListener, YuntaiControlButton.LongPressListener {

    private YuntaiControlButton btnUp, btnDown, btnLeft, btnRight;
    private ImageView hintView;
    /**
     * Created in onViewCreated. onHiddenChanged reads it and hintView, so both must already be set
     * by the time the fragment is shown again after being hidden.
     */
    public  PreferenceStore prefs;


    /**
     * Sends start (isStart true) or stop (false) for the direction code to the presenter, together
     * with the host's device id. Each call records one pan_clicks event, so a single long press
     * counts twice: once at start and once at end.
     */
    public void sendPtzCommand(String code, boolean isStart) {
        if (getActivity() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getActivity()).getPtzPresenter().sendControlLongClick(((VideoPlayActivity) getActivity()).getDeviceIdValue(),code,isStart);
            //云台控制统计
            AppStatistics.reportEvent("pan_clicks", AppConfig.deviceId, 0);
        }
    }


    /**
     * 云台方向 1/2/3/4
     */
    public void sendPtzDirection(String direction) {
        // Ignored when the fragment is not attached to VideoPlayActivity, including when
        // getActivity() returns null.
        if (getActivity() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getActivity()).movePtz(direction);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // A tap on btn_up sends "1", btn_down "2", btn_left "3" and btn_right "4". Any other id
        // sends nothing.
        if (v.getId() == app.speaker.AppResources.IdRes.btn_up) {
            sendPtzDirection("1");
        } else if (v.getId() == app.speaker.AppResources.IdRes.btn_down) {
            sendPtzDirection("2");
        } else if (v.getId() == app.speaker.AppResources.IdRes.btn_left) {
            sendPtzDirection("3");
        } else if (v.getId() == app.speaker.AppResources.IdRes.btn_right) {
            sendPtzDirection("4");
        }

        if (v.getId() == app.speaker.AppResources.IdRes.btn_up || v.getId() == app.speaker.AppResources.IdRes.btn_down || v.getId() == app.speaker.AppResources.IdRes.btn_left || v.getId() == app.speaker.AppResources.IdRes.btn_right) {
        }
    }

    /**
     * Only inflates the layout; the buttons and the hint are wired in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(app.speaker.AppResources.LayoutRes.hekanhu_fragment_ptz_control, container, false);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the flag each time the fragment becomes visible. Because onViewCreated already
        // stored false, this hides the hint after its first showing.
        if (!hidden) {
            hintView.setVisibility(prefs.getValue("key_first_click_ptz", true).equals(true) ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onLongPressEnd(View lv) {
        // Pairs with onLongPressStart: the same id maps to the same code, sent with isStart false.
        if (lv.getId() == app.speaker.AppResources.IdRes.btn_up) {
            sendPtzCommand("1", false);
        } else if (lv.getId() == app.speaker.AppResources.IdRes.btn_down) {
            sendPtzCommand("2", false);
        } else if (lv.getId() == app.speaker.AppResources.IdRes.btn_left) {
            sendPtzCommand("3", false);
        } else if (lv.getId() == app.speaker.AppResources.IdRes.btn_right) {
            sendPtzCommand("4", false);
        }

    }

    @Override
    public void onLongPressStart(View lv) {
        if (lv.getId() == app.speaker.AppResources.IdRes.btn_up) {
            sendPtzCommand("1", true);
        } else if (lv.getId() == app.speaker.AppResources.IdRes.btn_down) {
            sendPtzCommand("2", true);
        } else if (lv.getId() == app.speaker.AppResources.IdRes.btn_left) {
            sendPtzCommand("3", true);
        } else if (lv.getId() == app.speaker.AppResources.IdRes.btn_right) {
            sendPtzCommand("4", true);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These ids must exist in the inflated layout, since the listener calls below would fail
        // on a null view.
        btnUp = view.findViewById(app.speaker.AppResources.IdRes.btn_up);
        btnDown = view.findViewById(app.speaker.AppResources.IdRes.btn_down);
        btnLeft = view.findViewById(app.speaker.AppResources.IdRes.btn_left);
        btnRight = view.findViewById(app.speaker.AppResources.IdRes.btn_right);
        hintView = view.findViewById(app.speaker.AppResources.IdRes.iv_ptz_hint);
        // This fragment is registered both as tap listener and as long-press listener on each
        // button, so one object handles both kinds of input.
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        //添加长按监听
        btnUp.setOnLongPressActionListener(this);
        btnDown.setOnLongPressActionListener(this);
        btnLeft.setOnLongPressActionListener(this);
        btnRight.setOnLongPressActionListener(this);

        prefs = new PreferenceStore(getContext(), "sp_name_app");
        // The flag defaults to true, so with nothing stored yet the hint is visible.
        hintView.setVisibility(prefs.getValue("key_first_click_ptz", true).equals(true) ? View.VISIBLE : View.GONE);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint stores false and hides it at once.
                prefs.putValue("key_first_click_ptz", false);
                hintView.setVisibility(View.GONE);
            }
        });
        // Clears the flag right after it was read. The hint therefore appears at most on this
        // first view creation, even if it is never tapped.
        prefs.putValue("key_first_click_ptz", false);

    }
}
