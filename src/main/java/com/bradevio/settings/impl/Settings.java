/*
 * Wraps a settings API client for reading and writing device settings. Reads, both the async and
 * the sync one, take the XML content of a successful result, rewrite it with three text
 * replacements, and deserialize it through XmlUtils into a profile object. Writes by path
 * serialize the given object to XML first and send that text. An empty motion-region list is
 * turned into a local failure result without any request. Reboot, bulk save, watermark and config
 * calls pass straight through to settingsApi.
 */
package com.bradevio.settings.impl;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.impl.device.SettingsApi;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCurrentSettingResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.device.ISettingsApi;
import com.bradevio.clhttpclient.utils.GsonUtils;
import com.bradevio.settings.bean.BaseProfile;
import com.bradevio.settings.bean.MotionRegionValue;
import com.bradevio.settings.bean.MotionRegions;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.protocol.ISettings;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.XmlUtils;

import androidx.annotation.NonNull;

import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class Settings extends BaseRequestWrapper implements ISettings {

    /**
     * Built in the constructor from the same dns and config; every network call in this class goes
     * through it.
     */
    private ISettingsApi settingsApi;
    private static final String TAG = "Settings";

    /**
     * Private, so instances come only from createRequest. The dns and config are also stored in
     * the mDns and mConfig fields inherited from BaseRequestWrapper.
     */
    private Settings(IDns dns, BaseConfiguration baseConfig) {
        settingsApi = SettingsApi.createRequest(dns, baseConfig);
        this.mDns = dns;
        this.mConfig = baseConfig;
    }

    public static ISettings createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Settings(dns, config);
    }

    @Override
    public <T extends BaseProfile> void getCurrentSetting(String deviceId, int channelId, CLCallback<T> clCallback) {

        // clCallback receives null when the raw result is null, its failflag is not 0, its content
        // is empty, or deserialization throws.
        settingsApi.getCurrentSetting(deviceId, channelId, new CLCallback<GetCurrentSettingResult>() {
            @Override
            public void onResponse(GetCurrentSettingResult objects) {
                T result = null;

                // Before parsing, every "scheduleValue" becomes "value", for example
                // "<scheduleValue>" becomes "<value>". The class attribute text and the literal
                // "<motionRegions/></motionRegions>" are removed. replaceAll treats each pattern
                // as a regular expression, so the dots in the class pattern match any character.
                if (objects != null && objects.getFailflag() == 0 && !TextUtils.isEmpty(objects.getContent())) {
                    // refact content
                    String em = objects.getContent().replaceAll("scheduleValue", "value")
                            .replaceAll("class=\"java.util.ArrayList\"", "")
                            .replaceAll("<motionRegions/></motionRegions>", "");

                    try {
                        // The target class comes from the callback's own type. For an anonymous
                        // new CLCallback<Profile>(){...} it is Profile. A lambda, a null
                        // clCallback, or a first interface without a type argument throws here;
                        // the exception is caught below and result stays null.
                        Type superClass = clCallback.getClass().getGenericInterfaces()[0];

                        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];

                        result = XmlUtils.getInstance().deserialize((Class<T>) type, em);
                    } catch (Exception e) {
                        CLLog.d(TAG, String.format("getCurrentSetting error: %s", e.getMessage()));
                    }

                }
                if (clCallback != null) {
                    clCallback.onResponse(result);
                }
            }
        });
    }

    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> clCallback) {
        // Pass-through; the result type is whatever settingsApi delivers.
        settingsApi.rebootDevice(deviceId, clCallback);
    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> models,
            CLCallback<T> clCallback) {
        settingsApi.saveDeviceSetting(deviceId, models, clCallback);
    }

    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelId, String path,
            Object content, CLCallback<T> clCallback) {

        // Motion regions with a null or empty value list are answered locally. A JSON object with
        // failflag "-1" and a fixed failmsg is converted by GsonUtils into the callback's
        // reflected type, and no request is sent. This branch calls clCallback without a null
        // check, so it needs a callback.
        if ("profile/general/motionRegions".equals(path) && content instanceof MotionRegions) {

            List<MotionRegionValue> value = ((MotionRegions) content).getValue();

            if (value == null || value.size() == 0) {
                T result = null;
                try {
                    Type superClass = clCallback.getClass().getGenericInterfaces()[0];
                    Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                    JSONObject object = new JSONObject();
                    object.put("failflag", "-1");
                    object.put("failmsg", "Motion region param ");
                    result = GsonUtils.gsonToModel(object.toString(), ((Class<T>) type));
                } catch (Exception e) {
                }
                clCallback.onResponse(result);
                return;
            }
        }

        // If serialization fails, no request is made and the callback (if any) gets null.
        StringWriter writer = new StringWriter();
        try {
            XmlUtils.getInstance().serialize(content, writer);
        } catch (Exception e) {
            e.printStackTrace();
            if (clCallback != null) {
                clCallback.onResponse(null);
            }
            return;
        }
        // The builder only copies the serialized XML, which is logged and then sent as the setting
        // body for path.
        StringBuilder builder = new StringBuilder();
        builder.append(writer.toString());
        CLLog.d(TAG, "saveSettingByPath : " + builder.toString());
        settingsApi.saveSettingByPath(deviceId, channelId, path, builder.toString(), clCallback);
    }

    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String watermark,
            CLCallback<T> callback) {
        settingsApi.setDeviceWaterMark(deviceId, watermark, callback);
    }

    @Override
    public boolean setSettingConfig(String key, String value) {

        // mSettingConfig is inherited and created on first use. Each call adds one key to the same
        // config and pushes the whole accumulated config to settingsApi. Example:
        // setSettingConfig("a","1") then ("b","2") pushes a config holding both keys. The method
        // always returns true.
        if (mSettingConfig == null) {
            mSettingConfig = new BaseConfiguration();
        }

        mSettingConfig.setString(key, value);
        settingsApi.setSettingConfig(mSettingConfig);

        return true;
    }

    @Override
    public boolean setConfig(String key, String value) {
        return settingsApi.setConfig(key, value);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration baseConfig) {
        // Always null in this class.
        return null;
    }

    @Override
    public BaseProfile getCurrentSettingSync(String deviceId, String path, int type) {
        BaseProfile result = null;
        // Uses the same content rewrite as getCurrentSetting. type is only forwarded to the API
        // and does not choose the result class.
        GetCurrentSettingResult objects = settingsApi.getCurrentSettingSync(deviceId, path, type);

        if (objects != null && objects.getFailflag() == 0 && !TextUtils.isEmpty(objects.getContent())) {
            // refact content
            String em = objects.getContent().replaceAll("scheduleValue", "value")
                    .replaceAll("class=\"java.util.ArrayList\"", "")
                    .replaceAll("<motionRegions/></motionRegions>", "");

            // Unlike the async read, the target class here is always Profile; a parse error is
            // logged and null returned.
            Class<Profile> classType = Profile.class;

            try {
                result = XmlUtils.getInstance().deserialize(classType, em);
            } catch (Exception e) {
                CLLog.d(TAG, String.format("getCurrentSetting error: %s", e.getMessage()));
            }

        }
        return result;
    }
}
