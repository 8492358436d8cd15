/*
 * Supplies the content and behaviour of the connect-success screen: fixed resource ids, visibility
 * flags that all return true, and two click listeners. The fragment, passed in as
 * ConnectSuccessNameInput, provides the name field. The host provides the device id, product name
 * and section name. The primary listener adds the device to SmartHomeDeviceManager if it is not
 * cached yet, connects it through the host and finishes the activity. The secondary listener
 * finishes the activity with RESULT_OK and one extra.
 */
package app.guide.connectsuccess;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.device.manager.SmartHomeDeviceManager;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess.ConnectSuccessNameInput;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess.ConnectSuccessViewState;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class ConnectSuccessSection implements ConnectSuccessViewState {

    /**
     * Activity whose setResult and finish the listeners call.
     */
    private Activity activity;
    private ConnectSuccessNameInput fragment;
    private ConnectDeviceGuideHost device;

    public ConnectSuccessSection(Activity activity, ConnectSuccessNameInput fragment, ConnectDeviceGuideHost device) {
        this.activity = activity;
        this.fragment = fragment;
        this.device = device;
    }

    /**
     * A new listener is built on each call. It reads the name field when clicked, not when it is
     * created.
     */
    @Override
    public View.OnClickListener getPrimaryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (device != null) {
                    SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
                    String deviceId = device.getDeviceId();
                    String productName = device.getProductName();
                    // The typed name, capped at 15 characters, replaces the product name unless it
                    // is empty. For example, an empty field keeps the product name, and "Kitchen"
                    // gives "Kitchen".
                    if (fragment.getNameEditText() != null) {
                        String nickname = fragment.getNameEditText().getText().toString();
                        nickname = truncateName(nickname);
                        if (!nickname.isEmpty()) {
                            productName = nickname;
                        }
                    }
                    // Only a device missing from the cache is created and added. A cached device
                    // is used as it is, so the typed name only affects a new entry.
                    SmartHomeDevice shd = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                    if (shd == null) {
                        // The host's section name is parsed with Integer.valueOf, so it must be
                        // numeric for a new entry.
                        shd = new SmartHomeDevice(deviceId, Integer.valueOf(device.getSectionName()), productName, false);
                        deviceManager.addDevice(shd);
                    }
                    device.connectDevice(activity, shd);
                }
                // Runs even when device is null, so this button always closes the screen.
                getActivity().finish();
            }
        };
    }

    /**
     * Applies the same 15-character cap as the fragment's truncateNickname, so the section needs
     * only the EditText from its fragment.
     */
    private String truncateName(String name) {
        int length = name.length();

        if (length > 15) {
            name = name.substring(0, 15);
        }

        return name;
    }


    /**
     * The fragment uses this as the drawable for its top image.
     */
    @Override
    public int getPrimaryTextRes() {
        return AppResources.DrawableRes.hardware_connect_device_success;
    }

    @Override
    public boolean isPrimaryEnabled() {
        return true;
    }

    @Override
    public int getSecondaryTextRes() {
        return AppResources.StringRes.hardware_add_more;
    }

    /**
     * The fragment uses this as the text of its tip view.
     */
    @Override
    public int getIconRes() {
        return AppResources.StringRes.hardware_set_default_name;
    }

    /**
     * The fragment uses this as the text of its description view.
     */
    @Override
    public int getLayoutRes() {
        return AppResources.StringRes.hardware_add_name_tips;
    }

    @Override
    public boolean isSecondaryVisible() {
        return true;
    }

    /**
     * The fragment uses this as the text of its check-device button.
     */
    @Override
    public int getBackgroundRes() {
        return AppResources.StringRes.hardware_check_device;
    }

    @Override
    public boolean isIconVisible() {
        return true;
    }

    @Override
    public boolean isTipVisible() {
        return true;
    }

    /**
     * Ends the flow with RESULT_OK and an int extra of 0 for the caller to read. Nothing in this
     * listener saves a device.
     */
    @Override
    public View.OnClickListener getSecondaryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("start.activity.for.result.add.xhy.gateway.intent", 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        };
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The fragment reads this as the flag that shows the add-another button.
     */
    @Override
    public boolean isLoading() {
        return true;
    }
}
