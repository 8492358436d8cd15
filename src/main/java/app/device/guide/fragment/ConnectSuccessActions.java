/*
 * Supplies the success section's settings: every flag returns true and each getter returns a fixed
 * resource. The confirm listener reads the typed nickname from the section view and cuts it to 15
 * characters. It then finds or creates the device in the shared device manager's cache, hands the
 * device to the host to connect, and finishes the activity. The add-more listener finishes the
 * activity with RESULT_OK and an intent carrying one extra.
 */
package app.device.guide.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.guide.andlink.view.section.NicknameView;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.Section;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class ConnectSuccessActions implements Section {
    private Activity activity;
    private NicknameView section;
    private ConnectDeviceGuideHost flowListener;

    /**
     * Keeps the first 15 characters. For example, a 20-character name becomes its first 15, and a
     * name of 15 or fewer characters is returned unchanged. A null name throws.
     */
    private String truncateName(String originName) {
        if (originName.length() > 15) {
            return originName.substring(0, 15);
        }
        return originName;
    }

    public ConnectSuccessActions(Activity activity, NicknameView section, ConnectDeviceGuideHost flowListener) {
        this.activity = activity;
        this.section = section;
        this.flowListener = flowListener;

    }

    @Override
    public int getTitleRes() {
        return AppResources.DrawableRes.hardware_connect_device_success;
    }

    @Override
    public boolean isNameEditable() {
        return true;
    }

    @Override
    public int getDefaultNameRes() {
        return AppResources.StringRes.hardware_set_default_name;
    }

    @Override
    public int getNameTipsRes() {
        return AppResources.StringRes.hardware_add_name_tips;
    }

    @Override
    public boolean isNameVisible() {
        return true;
    }

    @Override
    public boolean isDescriptionVisible() {
        return true;
    }

    @Override
    public boolean isCheckDeviceVisible() {
        return true;
    }

    @Override
    public int getCheckDeviceRes() {
        return AppResources.StringRes.hardware_check_device;
    }

    @Override
    public View.OnClickListener createConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no host, nothing is saved or connected, but the activity still finishes
                // below.
                if (flowListener != null) {
                    SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
                    String id = flowListener.getDeviceId();
                    String productName = flowListener.getProductName();
                    // When the section exposes an input, its text replaces the product name, even
                    // when that text is empty.
                    if (section.getNicknameInput() != null) {
                        String newName = section.getNicknameInput().getText().toString();
                        productName = truncateName(newName);
                    }
                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceInCache(id);
                    // A device missing from the cache is created with its type parsed from the
                    // host's section name. That name must therefore be numeric, or Integer.valueOf
                    // throws NumberFormatException.
                    if (device == null) {
                        device = new SmartHomeDevice(id, Integer.valueOf(flowListener.getSectionName()), productName, false);
                        deviceManager.addDevice(device);
                    }
                    flowListener.connectDevice(activity, device);
                }
                activity.finish();
            }
        };
    }

    @Override
    public boolean isAddMoreVisible() {
        return true;
    }

    @Override
    public int getAddMoreText() {
        return AppResources.StringRes.hardware_add_more;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public View.OnClickListener createAddMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries this key with the value 0 alongside RESULT_OK.
                intent.putExtra("start.activity.for.result.add.xhy.gateway.intent", 0);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        };
    }
}
