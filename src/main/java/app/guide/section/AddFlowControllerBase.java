/*
 * Abstract ConnectDeviceGuideHost that keeps the AndlinkDataSet model, a title, an override title
 * and an integer progress, and answers most host queries with fixed defaults. Subclasses fill
 * title and progress through setTitle, setProgress or parseFailedType. getDeviceMac and
 * getRouterName read the title back, and getTotalSteps reads the progress. connectDevice starts a
 * view intent built from the device id.
 */
package app.guide.section;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.SectionType;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideHost;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.Gson;

import java.util.Map;

public abstract class AddFlowControllerBase implements ConnectDeviceGuideHost {
    private String title;
    private String overrideTitle;
    private int progress = 0;
    private AndlinkDataSet model;

    public AddFlowControllerBase(AndlinkDataSet model) {
        this.model = model;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String getDeviceMac() {
        // Returns overrideTitle when it holds text, otherwise title, which is null after onFinish
        // or before setTitle.
        return TextUtils.isEmpty(overrideTitle) ? title : overrideTitle;
    }

    @Override
    public String getPassword() {
        return "";
    }

    @Override
    public boolean isSearching() {
        return false;
    }

    @Override
    public void onFinish() {
        // Clearing title makes getRouterName return null, and getDeviceMac too unless
        // overrideTitle holds text.
        title = null;
    }

    @Override
    public void connectDevice(Activity activity, SmartHomeDevice smartHomeDevice) {
        new Gson().toJson(smartHomeDevice);
        // The URI is KEY_OPEN_URL followed by "did=" and the device id, so id 42 gives
        // KEY_OPEN_URL + "did=42"; both activity and device must be non-null.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + smartHomeDevice.getId()));
        activity.startActivity(intent);
    }

    @Override
    public boolean isWifiConnected() {
        return false;
    }

    @Override
    public int getCurrentStep() {
        return 0;
    }

    @Override
    public int getTotalSteps() {
        // Returns the value stored by setProgress or parseFailedType, which is 0 until one of them
        // runs.
        return progress;
    }

    @Override
    public AndlinkDataSet getAndlinkDevice() {
        return model;
    }

    @Override
    public boolean hasNextSection() {
        return false;
    }

    @Override
    public void switchSection(SectionType type) {
    }

    @Override
    public String getRouterName() {
        return title;
    }

    public void setTitle(String title2) {
        title = title2;
    }

    /**
     * Parses "failed.type" as a decimal integer into progress, so "5" sets progress to 5. A null
     * map or a missing key leaves progress unchanged. A non-numeric or null value throws
     * NumberFormatException, which is caught and printed, and progress also stays unchanged.
     */
    public void parseFailedType(Map<String, String> data) {
        if (data != null && data.containsKey("failed.type")) {
            try {
                setProgress(Integer.valueOf(data.get("failed.type")).intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
