/*
 * Performs four token-authenticated cloud calls for devices: network-quality query, device
 * authentication, token invalidation and token listing. Each method checks its inputs and builds a
 * CustomReqInfo from the caller's token, the base URL plus a path, and HTTPS. It sends that
 * through the account module's sendCustomRequest. Every outcome, input errors included, reaches
 * the caller's callback through a Runnable enqueued on MainThreadExecutor, never by a direct call
 * inside the method. The network-quality path also corrects the reported signal strength for
 * certain firmware, using the rule table built in the constructor, and buckets the result into a
 * SignalLevel.
 */
package com.galdarix.uhome.control.base.service;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.galdarix.uhome.account.api.CustomReqInfo;
import com.galdarix.uhome.account.api.HttpRequestType;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.api.uAccount;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.control.base.device.AuthCallback;
import com.galdarix.uhome.control.base.device.NetQualityCallback;
import com.galdarix.uhome.control.base.model.SignalLevel;
import com.galdarix.uhome.control.base.device.TokenListCallback;
import com.galdarix.uhome.control.base.json.DeviceNetQualityDto;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.control.base.json.DeviceTokenInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Device access related cloud logics.
 * </p>
 * 
 * 
 */
public class DeviceCloud {
    
    /**
     * Matched in correctStrength against the device's hardware type and version joined by an
     * underscore, and against its software type; matchingVersions may be null, leaving only the
     * threshold test.
     */
    public class FirmwareRule {
        public String hardwareKey;//整合了硬件类型和硬件版本
        public String softwareType;
        public String thresholdVersion;//<这个版本的做信号强度校正
        public ArrayList<String> matchingVersions;//额外做信号强度校正的固件版本
        public FirmwareRule(String hardwareKey,String softwareType, String thresholdVersion, ArrayList<String> matchingVersions){
            this.hardwareKey = hardwareKey;
            this.softwareType = softwareType;
            this.thresholdVersion = thresholdVersion;
            this.matchingVersions = matchingVersions;
        }
    }
    
    /**
     * Holder idiom: the DeviceCloud, and with it the rule table, is built on the first getInstance
     * call.
     */
    public static class InstanceHolder {
        
        private static DeviceCloud instance = new DeviceCloud();

        private InstanceHolder() {
            
        }

        public static DeviceCloud getInstance() {
            return instance;
        }
    }

    
    private final static String BASE_URL = "https://device-cloud.example";
    private final static String INVALID_PATH = "/uds/v1/protected/dcd/invalid";
    private final static String AUTH_PATH = "/uds/v1/protected/dcd/auth";
    private final static String NET_QUALITY_PATH = "/uds/v1/protected/{deviceId}/deviceNetQuality";
    private final static String LIST_PATH = "/uds/v1/protected/dcd/list";
    /**
     * The retCode value treated as success in the auth, invalidate and list responses.
     */
    private final static String SUCCESS_CODE = "00000";

    private final static String[] WIFI_TYPES = {"wifi"};
    private final static String[] MODEL_PREFIXES = {"H","G","R"};
    
    /**
     * Filled once in the constructor and only read afterwards; correctStrength takes the first
     * matching entry, so order matters only if two entries share both keys.
     */
    private ArrayList<FirmwareRule> firmwareRules = new ArrayList<>();
    
    private DeviceCloud(){
        // The two R_1.0.00 rules also correct 2.5.00, which lies above their 2.3.30 threshold; the
        // R_3.0.00 rules pass null and correct only versions below their thresholds.
        firmwareRules.add(new FirmwareRule("R_1.0.00","eSDK_WIFI_AC","2.3.30",new ArrayList<String>(){{
            add("2.5.00");
        }}));
        firmwareRules.add(new FirmwareRule("R_1.0.00","UDISCOVERY_UWT","2.3.30",new ArrayList<String>(){{
            add("2.5.00");
        }}));
        firmwareRules.add(new FirmwareRule("R_3.0.00","UHOME_SUNING_AC","2.3.13", null));
        firmwareRules.add(new FirmwareRule("R_3.0.00","UHOME_SUNING_UWT","2.3.13", null));
        firmwareRules.add(new FirmwareRule("R_3.0.00","UHOME_HILINK_AC","2.3.06", null));
        firmwareRules.add(new FirmwareRule("R_3.0.00","UHOME_JOYLINK_UWT","2.3.12", null));
    }
    
    /**
     * <p>
     * return singleton of device cloud.
     * </p>
     * 
     * @return device cloud singleton
     */
    public static DeviceCloud getInstance() {
        return InstanceHolder.getInstance();
    }
    
    /**
     * <p>
     * Get device network quality.
     * </p>
     */
    public void queryNetQuality(Context context, String token, String deviceId, final NetQualityCallback callback){
        // Starts as ERR_INTERNAL, so a null deviceId, whose branch is empty, is reported as
        // ERR_INTERNAL.
        ErrorConst error = ErrorConst.ERR_INTERNAL;
        if(context == null) {
            error = ErrorConst.ERR_USDK_NOT_CALL_INIT;
        } else if (token == null) {
            error = ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST;
        } else if (deviceId == null) {
        } else {
            // Substitutes the device id into the path template: device id abc gives
            // /uds/v1/protected/abc/deviceNetQuality.
            String realPath = NET_QUALITY_PATH.replace("{deviceId}",deviceId);
            CustomReqInfo reqInfo = new CustomReqInfo();
            reqInfo.setToken(token);
            reqInfo.setUrl(BASE_URL+realPath);
            reqInfo.setRequestType(HttpRequestType.GET);
            reqInfo.setBody(new HashMap<String, Object>());
            reqInfo.setHttps(true);
            
            uAccount.getSingleInstance().sendCustomRequest(context, reqInfo, new IAccountListener() {
                
                // Used by onResponseSuccess; all checks run inside the enqueued Runnable, so
                // parsing and the callback both happen when the executor runs it.
                public void handleResponse(final String response) {
                    MainThreadExecutor.drain().enqueue(new Runnable(){
                        public void run(){
                            // A null or empty body gives ERR_INTERNAL with a null level and
                            // strength 0, the same shape every failure in this method uses.
                            if(TextUtils.isEmpty(response)){
                                callback.onResult(ErrorConst.ERR_INTERNAL, null, 0);
                                return;
                            }
                            try{
                                // A body without a deviceNetQualityDto field makes quality null,
                                // and the toString call then throws into the catch below, giving
                                // ERR_INTERNAL.
                                JSONObject jsonObject = JSON.parseObject(response);
                                Object quality = jsonObject.get("deviceNetQualityDto");
                                DeviceNetQualityDto netQualityDto = JSON.parseObject(quality.toString(), DeviceNetQualityDto.class);
                                // A missing or empty net type is reported as a different error
                                // from an explicit unknown type, which is checked next.
                                if(netQualityDto == null || TextUtils.isEmpty(netQualityDto.getNetType())){
                                    callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_GET_NETQUALITY, null, 0);
                                    return;
                                }
                        
                                // A net type of unknown, in any letter case, gives
                                // ERR_USDK_DEVICE_NOT_NETQUALITY.
                                if(!isNetTypeKnown(netQualityDto)){
                                    callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_NETQUALITY, null, 0);
                                    return;
                                }
                                // The level is derived from the corrected value, so the two
                                // callback values agree: a corrected 35 is reported as GOOD with
                                // 35.
                                int corrected = correctStrength(netQualityDto);
                                callback.onResult(ErrorConst.RET_USDK_OK, toStrengthLevel(corrected), corrected);
                                
                            }catch(Exception e){
                                // Exceptions from parsing or from correctStrength, such as a null
                                // hardware field or a non-numeric version, all end as
                                // ERR_INTERNAL.
                                e.printStackTrace();
                                callback.onResult(ErrorConst.ERR_INTERNAL, null, 0);
                            }
                        }
                    });
                }
                
                // HTTP errors and failed responses both collapse to ERR_USDK_CLOUD_COMMON_ERROR
                // without reading respCommonModel.
                @Override
                public void onHttpError(RespCommonModel respCommonModel) {
                    MainThreadExecutor.drain().enqueue(new Runnable(){
                        public void run(){
                            callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, null, 0);
                        }
                    });
                }
                
                @Override
                public void onResponseSuccess(Object response) {
                    handleResponse((String)response);
                }
                
                @Override
                public void onResponseFailed(RespCommonModel respCommonModel) {
                    MainThreadExecutor.drain().enqueue(new Runnable(){
                        public void run(){
                            callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, null, 0);
                        }
                    });
                }
            }); 
            
            // Returning here keeps the request path from falling through to the error report
            // below, which would call the callback a second time.
            return;
        }
        
        // Copied into a final local so the Runnable can capture it.
        final ErrorConst finalError = error;
        MainThreadExecutor.drain().enqueue(new Runnable(){
            public void run(){
                callback.onResult(finalError, null, 0);
            }
        });
    }
    /**
     * The null checks throw instead of returning false, so a bad DTO reaches the caller's catch as
     * ERR_INTERNAL; in queryNetQuality they cannot fire, because the net type was already checked
     * as non-empty.
     */
    private boolean isNetTypeKnown(DeviceNetQualityDto netQualityDto) throws Exception {
        if(netQualityDto==null) throw new Exception("null deviceNetQualityDto");
        if(netQualityDto.getNetType()==null) throw new Exception("null deviceNetQualityDto item");
        return !netQualityDto.getNetType().equalsIgnoreCase("unknown");
    }
    /**
     * Buckets are inclusive: up to 20 is WEAK, 21 to 30 MIDDLE, 31 to 40 GOOD, above 40 STRONG; so
     * 20 gives WEAK, 41 gives STRONG, and negative values are WEAK.
     */
    private SignalLevel toStrengthLevel(int strength){
        SignalLevel level;
        if(strength <= 20){
            level = SignalLevel.WEAK;
        }else if(21<=strength && strength<=30){
            level = SignalLevel.MIDDLE;
        }else if(31<=strength && strength<=40){
            level = SignalLevel.GOOD;
        }else{
            level = SignalLevel.STRONG;
        }
        return level;
    }

    /**
     * Piecewise on the scaled value: below 42 a flat 4, from 42 to under 52 it rises from 5 by 1.5
     * per unit, from 52 up it is reduced by 33. Traces: 140 gives 95, scaled 105.545, result 72;
     * 100 gives 67, scaled 74.437, result 41; 60 gives 39, scaled 43.329, result 6.99 cast down to
     * 6.
     */
    private int convertStrength(int strength){
        //先换算成RSSI值并乘以校正系数，再分段换算成自定义的信号强度
        double rssi;
        double correctedRssi;
        rssi = 0.7*(strength - 140) + 95;
        correctedRssi = rssi*1.111;
    
        double mid = 0;
        if(correctedRssi < 42)
            mid = 4;
        else if(42 <= correctedRssi && correctedRssi < 52)
            mid = 5 + (correctedRssi - 42)*1.5;
        else if(52 <= correctedRssi)
            mid = correctedRssi - 33;
        return (int)mid;
    }

    /**
     * Returns the raw strength unless the device matches a rule and its version qualifies; any
     * null hardware or software field throws, which queryNetQuality reports as ERR_INTERNAL.
     */
    private int correctStrength(DeviceNetQualityDto netQualityDto) throws Exception {
        if(netQualityDto==null) throw new Exception("null deviceNetQualityDto");
        if(netQualityDto.getHardwareType()==null 
            || netQualityDto.getSoftwareType()==null 
            || netQualityDto.getSoftwareVers()==null
            || netQualityDto.getHardwareVers() ==null) 
            throw new Exception("null deviceNetQualityDto item");
        // Hardware types not starting with R are never corrected, whatever the rule table holds.
        if(!netQualityDto.getHardwareType().startsWith("R")) return netQualityDto.getStrength();
        
        FirmwareRule tmpRule = null;
        for(FirmwareRule rule:firmwareRules){
            // Type R with version 1.0.00 gives the key R_1.0.00; the software type must match
            // exactly, letter case included.
            if(rule.hardwareKey.equals(netQualityDto.getHardwareType()+"_"+netQualityDto.getHardwareVers()) 
                && rule.softwareType.equals(netQualityDto.getSoftwareType())){
                tmpRule = rule;
                break;
            }
        }
        if(tmpRule==null) return netQualityDto.getStrength(); 
        
        boolean needEffect = false;
        long currentVer = parseVersion(netQualityDto.getSoftwareVers());
        long threshold = parseVersion(tmpRule.thresholdVersion);
        // The comparison is numeric via parseVersion: on an R_1.0.00 eSDK_WIFI_AC device, 2.3.20
        // (2003020) is below 2.3.30 (2003030) and is corrected, 2.5.00 (2005000) is not below it
        // but is caught by the match list, and 2.4.00 stays raw.
        if(currentVer<threshold) needEffect = true;
        ArrayList<String> matchingVersions = tmpRule.matchingVersions;
        // The list is consulted only when the threshold did not already apply; matching is exact
        // string equality, so 2.5.0 would not match 2.5.00.
        if (matchingVersions != null && !needEffect) {
            for(String matchingVersion:matchingVersions){
                if(matchingVersion.equals(netQualityDto.getSoftwareVers())) {
                    needEffect = true;
                    break;
                }
            }
        } 
        if(!needEffect) return netQualityDto.getStrength();
        
        int corrected = convertStrength(netQualityDto.getStrength());
        Logger2.debug("correctionStrength effect %d to %d", netQualityDto.getStrength(),corrected);
        return corrected;
    }
    
    /**
     * Reads the dot-separated numbers right to left and gives each segment three decimal digits:
     * 2.3.30 becomes 30 + 3*1000 + 2*1000000 = 2003030. Null or empty input gives 0, below any
     * real version, and a non-numeric or empty segment makes Long.parseLong throw
     * NumberFormatException.
     */
    private long parseVersion(String versionStr) throws Exception {
        if(TextUtils.isEmpty(versionStr)) return 0;
        
        String[] items = versionStr.split("\\.");
        // A string made only of dots, such as two dots, splits to an empty array because trailing
        // empty strings are dropped, and is rejected here.
        if (items==null || items.length==0) {
            throw new Exception("split softwareVers fail!!!");
        }
        
        long result = 0;
        long multiply = 1;
        for(int i=items.length-1; i>=0; i--) {
            result+=(Long.parseLong(items[i])*multiply);
            multiply=multiply*1000L;
        }
        return result;
    }
    
    /**
     * <p>
     * Authenticate device, and get a device specific token.
     * </p>
     */
    public void requestAuth(Context context, String token, String deviceId, final AuthCallback callback){
        // Any null argument is reported as ERR_INTERNAL with an empty token, still through the
        // executor.
        if(context == null || token == null || deviceId == null){
            MainThreadExecutor.drain().enqueue(new Runnable(){
                public void run(){
                    callback.onResult(ErrorConst.ERR_INTERNAL, "");
                }
            });
            return;
        }
        
        CustomReqInfo reqInfo = new CustomReqInfo();
        reqInfo.setToken(token);
        reqInfo.setUrl(BASE_URL+AUTH_PATH);
        reqInfo.setRequestType(HttpRequestType.POST);
        Map<String, Object> body = new HashMap<>();
        // The device id travels as the deviceId field of the POST body.
        body.put("deviceId", deviceId);
        reqInfo.setBody(body);
        reqInfo.setHttps(true);

        uAccount.getSingleInstance().sendCustomRequest(context, reqInfo, new IAccountListener() {
            
            public void handleResponse(final String response) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        if(TextUtils.isEmpty(response)){
                            callback.onResult(ErrorConst.ERR_INTERNAL, "");
                            return;
                        }
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            String retCode = jsonObject.getString("retCode");
                            // If retCode is absent, getString returns null and equals throws,
                            // which is caught below as ERR_INTERNAL. Only the success code passes
                            // on the deviceToken field; any other code gives a cloud error with an
                            // empty string.
                            if(retCode.equals(SUCCESS_CODE)){
                                String deviceToken = jsonObject.getString("deviceToken");
                                callback.onResult(ErrorConst.RET_USDK_OK, deviceToken);
                            }else{
                                callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, "");
                            }
                            
                        }catch(Exception e){
                            e.printStackTrace();
                            callback.onResult(ErrorConst.ERR_INTERNAL, "");
                        }
                    }
                });
            }
            
            // Transport errors and failed responses both give the cloud error with an empty token.
            @Override
            public void onHttpError(RespCommonModel respCommonModel) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, "");
                    }
                });
            }
            
            @Override
            public void onResponseSuccess(Object response) {
                handleResponse((String)response);
            }
            
            @Override
            public void onResponseFailed(RespCommonModel respCommonModel) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, "");
                    }
                });
            }
        }); 
    }        
    
    /**
     * <p>
     * Invalidate one specific device token.
     * </p>
     */
    public void invalidateDevice(Context context, String token, String deviceId, final OperationCallback callback){
        // Any null argument is reported as ERR_INTERNAL through the executor.
        if(context == null || token == null || deviceId == null){
            MainThreadExecutor.drain().enqueue(new Runnable(){
                public void run(){
                    callback.onResult(ErrorConst.ERR_INTERNAL);
                }
            });
            return;
        }
        
        CustomReqInfo reqInfo = new CustomReqInfo();
        reqInfo.setToken(token);
        reqInfo.setUrl( BASE_URL+ INVALID_PATH);
        reqInfo.setRequestType(HttpRequestType.POST);
        Map<String, Object> body = new HashMap<>();
        body.put("deviceId", deviceId);
        reqInfo.setBody(body);
        reqInfo.setHttps(true);

        uAccount.getSingleInstance().sendCustomRequest(context, reqInfo, new IAccountListener() {
            
            public void handleResponse(final String response) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        if(TextUtils.isEmpty(response)){
                            callback.onResult(ErrorConst.ERR_INTERNAL);
                            return;
                        }
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            String retCode = jsonObject.getString("retCode");
                            if(retCode.equals(SUCCESS_CODE)){
                                callback.onResult(ErrorConst.RET_USDK_OK);
                            }else{
                                callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR);
                            }
                            
                        }catch(Exception e){
                            e.printStackTrace();
                            callback.onResult(ErrorConst.ERR_INTERNAL);
                        }
                    }
                });
            }
            
            @Override
            public void onHttpError(RespCommonModel respCommonModel) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR);
                    }
                });
            }
            
            @Override
            public void onResponseSuccess(Object response) {
                handleResponse((String)response);
            }
            
            @Override
            public void onResponseFailed(RespCommonModel respCommonModel) {
                // Unlike the other methods, this failure path reads the code: a retCode of D00020
                // is reported as success, just like the success code, and any other code as a
                // cloud error. It is read before enqueueing so the Runnable captures a final
                // value.
                final String retCode = respCommonModel.getRetCode();
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        if(retCode.equals("D00020")){
                            callback.onResult(ErrorConst.RET_USDK_OK);
                        }else{
                            callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR);
                        }
                    }
                });
            }
        });         
    }
    
    /**
     * <p>
     * List all device tokens of the user.
     * </p>
     */
    public void listTokens(Context context, String token, final TokenListCallback callback){
        // Only the user token is needed here; a null context or token gives ERR_INTERNAL with a
        // null list.
        if(context == null || token == null){
            MainThreadExecutor.drain().enqueue(new Runnable(){
                public void run(){
                    callback.onResult(ErrorConst.ERR_INTERNAL, null);
                }
            });
            return;
        }
        
        // The log shows a mask in place of the token value.
        Logger2.info("token:******");
        CustomReqInfo reqInfo = new CustomReqInfo();
        reqInfo.setToken(token);
        reqInfo.setUrl(BASE_URL+ LIST_PATH);
        reqInfo.setRequestType(HttpRequestType.POST);
        reqInfo.setBody(new HashMap<String, Object>());
        reqInfo.setHttps(true);

        uAccount.getSingleInstance().sendCustomRequest(context, reqInfo, new IAccountListener() {
            
            public void handleResponse(final String response) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        if(TextUtils.isEmpty(response)){
                            callback.onResult(ErrorConst.ERR_INTERNAL, null);
                            return;
                        }
                        try{
                            // The whole body binds to DeviceTokenInfoList; the list is read before
                            // the retCode check but is passed on only when retCode equals the
                            // success code.
                            DeviceTokenInfoList deviceTokenInfoList = JSON.parseObject(response, DeviceTokenInfoList.class);
                            DeviceTokenInfo[] list = deviceTokenInfoList.getTokenList();
                            if(deviceTokenInfoList.getRetCode().equals(SUCCESS_CODE)){
                                callback.onResult(ErrorConst.RET_USDK_OK, list);
                            }else{
                                callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, null);
                            }
                            
                        }catch(Exception e){
                            e.printStackTrace();
                            callback.onResult(ErrorConst.ERR_INTERNAL, null);
                        }
                    }
                });
            }
            
            @Override
            public void onHttpError(RespCommonModel respCommonModel) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, null);
                    }
                });
            }
            
            @Override
            public void onResponseSuccess(Object response) {
                handleResponse((String)response);
            }
            
            @Override
            public void onResponseFailed(RespCommonModel respCommonModel) {
                MainThreadExecutor.drain().enqueue(new Runnable(){
                    public void run(){
                        callback.onResult(ErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, null);
                    }
                });
            }
        });         
    }
}
