/*
 * Turns remote-control UI events into infrared commands sent through the IrCodeManager singleton,
 * with no cloud round trip. Every handler except onStart takes the device type from the third
 * dash-separated segment of deviceCode. It then calls sendControlAsync with the stored loading
 * view and activity. Stop sends POWER and a name change sends MUTE. Index events of exactly 1 or
 * -1 pick volume or channel up and down.
 */
package infrared.control.presenter;

import android.app.Activity;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.TvControlListener;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LoadingView;

/**
 * 专用来控制红外码库的控制器
 */

public class IrCodeTvController implements TvControlListener {
    private LoadingView view;
    private String deviceCode;
    private Activity activity;
    private boolean enabled = true;

    /**
     * Keeps the device code, activity and loading view that every send hands on to IrCodeManager.
     */
    public IrCodeTvController(String deviceCode, ZBaseActivity activity, LoadingView view, int irType) {
        this.deviceCode = deviceCode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        if (isEnabled()) {
            setEnabled(false);
        }
        // The device code needs at least three dash-separated parts. For "a-b-tv" this yields
        // "tv", while "a-b" throws ArrayIndexOutOfBoundsException before anything is sent.
        String deviceType = deviceCode.split("-")[2];
        IrCodeManager.getInstance().sendControlAsync(view, activity,
                deviceType, IrCodeManager.TvControl.POWER);
    }

    /**
     * Released and selected events are handled the same way: the item is forwarded unchanged to
     * IrCodeManager.
     */
    @Override
    public void onControlReleased(IrCodeManager.TvControl item) {
        if (isEnabled()) {
            setEnabled(false);
        }
        String deviceType = deviceCode.split("-")[2];
        IrCodeManager.getInstance().sendControlAsync(view, activity,
                deviceType, item);
    }

    @Override
    public void onControlSelected(IrCodeManager.TvControl item) {
        if (isEnabled()) {
            setEnabled(false);
        }
        String deviceType = deviceCode.split("-")[2];
        IrCodeManager.getInstance().sendControlAsync(view, activity,
                deviceType, item);
    }

    @Override
    public void onIndexSet(int index) {
        if (isEnabled()) {
            setEnabled(false);
        }
        String deviceType = deviceCode.split("-")[2];
        // Only exactly 1 or -1 sends a command. A value such as 0 or 2 returns without sending
        // anything.
        if (index == 1) {
            IrCodeManager.getInstance().sendControlAsync(view, activity,
                    deviceType, IrCodeManager.TvControl.VOLUMEPLUS);
        } else if (index == -1) {
            IrCodeManager.getInstance().sendControlAsync(view, activity,
                    deviceType, IrCodeManager.TvControl.VOLUMEMINUS);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (isEnabled()) {
            setEnabled(false);
        }
        String deviceType = deviceCode.split("-")[2];
        // Uses the same ±1 rule as volume, mapped to channel up and down instead.
        if (index == 1) {
            IrCodeManager.getInstance().sendControlAsync(view, activity,
                    deviceType, IrCodeManager.TvControl.CHANNELPLUS);
        } else if (index == -1) {
            IrCodeManager.getInstance().sendControlAsync(view, activity,
                    deviceType, IrCodeManager.TvControl.CHANNELMINUS);
        }
    }

    @Override
    public void onNameChanged(String name) {
        if (isEnabled()) {
            setEnabled(false);
        }
        // The name text is ignored; every call sends MUTE.
        String deviceType = deviceCode.split("-")[2];
        IrCodeManager.getInstance().sendControlAsync(view, activity,
                deviceType, IrCodeManager.TvControl.MUTE);
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean isEnabled() {
        return enabled;
    }
}
