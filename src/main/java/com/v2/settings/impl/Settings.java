/*
 * Wraps a device settings API and a CDN client, both built from the same DNS and configuration,
 * behind the ISettings calls. Config, save and reboot calls are forwarded to the settings API.
 * Current-setting XML is cleaned up and deserialized into the profile class named by the
 * callback's own type argument. Saving serializes the profile to XML first, and an empty
 * motion-region list is answered locally with a failure result. Share-token calls fetch a token
 * through the CDN, store it in Data under the share id, and set it as the CDN's "token" device
 * parameter.
 */
package com.v2.settings.impl;

import android.text.TextUtils;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.impl.device.Cdn;
import com.v2.clhttpclient.api.impl.device.Data;
import com.v2.clhttpclient.api.impl.device.SettingsApi;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetCurrentSettingResult;
import com.v2.clhttpclient.api.model.ShareIdToTokenResult;
import com.v2.clhttpclient.api.protocol.device.ICdn;
import com.v2.clhttpclient.api.protocol.device.ISettingsApi;
import com.v2.clhttpclient.utils.GsonUtils;
import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.common.utils.XmlUtils;
import com.v2.settings.bean.BaseProfile;
import com.v2.settings.bean.MotionRegionValue;
import com.v2.settings.bean.MotionRegions;
import com.v2.settings.protocol.ISettings;

import androidx.annotation.NonNull;

import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class Settings extends BaseRequestWrapper implements ISettings {

    private static final String TAG = "Settings";

    private ISettingsApi settingsApi;

    private ICdn cdn;

    /**
     * Static accessor so the anonymous callback in setUpSettingShareToken can reach this
     * instance's CDN client.
     */
    public static ICdn getCdn(Settings setting){
        return setting.cdn;
    }

    public static ISettings createRequest(@NonNull IDns mDns, BaseConfiguration config) {
        return new Settings(mDns,config);
    }

    /**
     * Both clients get the same dns and config, which are also stored in the base class fields
     * mDns and mConfig.
     */
    private Settings(IDns dns, BaseConfiguration config){
        this.settingsApi= SettingsApi.createRequest(dns, config);
        super.mDns=dns;
        super.mConfig=config;
        this.cdn=Cdn.createRequest(dns,config);
    }

    @Override
    public boolean setConfig(String key, String value) {
        return settingsApi.setConfig(key,value);
    }

    @Override
    public boolean setSettingConfig(String key, String value) {
        // The setting configuration is created once and kept, so each key accumulates across calls
        // and the whole set is pushed to the settings API every time; the method reports true
        // whatever the API does with it.
        if (mSettingConfig == null){
            mSettingConfig=new BaseConfiguration();
        }
        mSettingConfig.setString(key,value);
        settingsApi.setSettingConfig(mSettingConfig);
        return true;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration mConfig) {
        return null;
    }

    @Override
    public <T extends BaseProfile> void getCurrentSetting(String account, String schedule, int channel,final CLCallback<T> callback) {
        settingsApi.getCurrentSetting(account, schedule, channel, new CLCallback<GetCurrentSettingResult>() {
            @Override
            public void onResponse(GetCurrentSettingResult response) {
                T settings=null;
                // Only a successful reply (failflag 0) with non-empty content is parsed; any other
                // reply reaches the callback as null.
                if (response!=null && response.getFailflag()==0 && !TextUtils.isEmpty(response.getContent())){
                    String content = response.getContent();
                    content=content.replaceAll("scheduleValue","value");//兼容EsdReponse To CameraSetting
                    // Strips the ArrayList class attribute and the literal
                    // "<motionRegions/></motionRegions>" text from the XML before it is
                    // deserialized.
                    content=content.replaceAll("class=\"java.util.ArrayList\"","");
                    content=content.replaceAll("<motionRegions/></motionRegions>","");
                    try{
                        // The target class comes from the callback's class: its first generic
                        // interface must be CLCallback with a concrete class argument, as in an
                        // anonymous class. A lambda or a type-variable argument makes a cast
                        // throw, the exception is logged, and the callback receives null.
                        Type type = ((ParameterizedType)callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        Class<T> clazz = (Class<T>)type;
                        settings=XmlUtils.getInstance().deserialize(clazz,content);
                    }catch (Exception e){
                        CLLog.d(TAG, String.format("getCurrentSetting error: %s",e.getMessage()));
                    }
                }
                if (callback == null) {
                    return;
                }
                callback.onResponse(settings);
            }
        });
    }

    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(final String account, final String schedule, final int channel, final String path, final Object profile, final CLCallback<T> callback) {
        //移动报警区域参数非法截获
        if("profile/general/motionRegions".equals(path) && profile instanceof MotionRegions){
            MotionRegions motion=(MotionRegions)profile;
            List<MotionRegionValue> value= motion.getValue();
            // A null or empty region list is not sent; instead a result with failflag -1 is built
            // as JSON, converted by Gson into the callback's own result class, and returned at
            // once.
            if(value==null || value.size()==0){
                EsdRequestResult result=null;
                try {
                    Type type = ((ParameterizedType)callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    Class<T> clazz = (Class<T>)type;
                    JSONObject json= new JSONObject();
                    json.put("failflag","-1");
                    json.put("failmsg","Motion region param ");
                    // If the result class cannot be resolved or converted, the callback receives
                    // null.
                    result=(EsdRequestResult) GsonUtils.gsonToModel(json.toString(),clazz);
                }catch (Exception e){

                }
                ((CLCallback) callback).onResponse(result);
                return;
            }
        }
        // Every other path or profile is serialized to XML in memory before any request is made.
        StringWriter sr = new StringWriter();
        try {
            XmlUtils.getInstance().serialize(profile, sr);
        } catch (Exception e) {
            // If serialization throws, nothing is sent and the callback receives null.
            e.printStackTrace();
            if (callback!=null) callback.onResponse(null);
            return;
        }
        CharSequence content= sr.toString();
        CLLog.d(TAG,"saveSettingByPath : " + content);
        // The XML text and the caller's callback go straight to the settings API, which delivers
        // the server's result.
        settingsApi.saveSettingByPath(account, schedule, channel, path, content.toString(), callback);
    }


    @Override
    public <T extends EsdRequestResult> void rebootDevice(String account, CLCallback<T> callback) {
        settingsApi.rebootDevice(account,callback);
    }


    @Override
    public void setUpSettingShareToken(String shareId, final CLCallback<Integer> callback) {
        // A null or empty share id is reported as -1 without any network call.
        if(TextUtils.isEmpty(shareId)){
            if (callback!=null) callback.onResponse(-1);
            return;
        }
        cdn.getSharedCameraToken(shareId, new CLCallback<ShareIdToTokenResult>() {
            @Override
            public void onResponse(ShareIdToTokenResult response) {
                // The caller hears the code, or -1 for a null response, before the token is
                // stored, so code in its onResponse runs before the CDN token is set.
                if (callback!=null) callback.onResponse(response==null ? -1 : response.getCode());
                if (response!=null && response.getCode()==0){
                    // On code 0 the token is stored under the share id, then read back from Data
                    // and set as the CDN "token" parameter.
                    Data.putShareToken(shareId, response.getToken());
                    getCdn(Settings.this).setDeviceDataParams("token", Data.getShareToken(shareId));
                }
            }
        });
    }

    @Override
    public boolean clearSettingShareToken(String shareId) {
        // The CDN token parameter is emptied whatever the share id, and the result of removing the
        // stored token is returned.
        cdn.setDeviceDataParams("token", "");
        return Data.removeShareToken(shareId);
    }

}
