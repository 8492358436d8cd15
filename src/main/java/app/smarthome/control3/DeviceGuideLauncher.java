/*
 * Picks and starts the add-device guide for a device type. startGuideFlow either opens the H5
 * guide at once (type 2) or asks DeviceConfigManager for a GuideModel. That answer returns through
 * GuideModelCallback and GuideModelTask on the main thread into startNativeGuide, which chooses by
 * select page and guide type between a native activity, a configured link, the Zigbee gateway flow
 * and the H5 fallback. The "dependencyDeviceTypes" attribute, together with device ids from
 * DeviceGuideState, supplies the gateway parent ids. Most paths post FinishAddEvent on the
 * EventBus and report a numeric index through the IndexCallback.
 */
package app.smarthome.control3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.device.manager.DeviceCache;
import app.device.model.MacModelMapper;
import app.log2.TagLogger;
import app.nav.Router;
import app.smarthome.util.DeviceGuideState;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.UrlHelper;
import app.speaker.AppResources;
import app.bridge.HostBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.activity.HeMuBindActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.XMLGuideNoGatewayActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.ZigbeeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.ApSdkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.SelectModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view.QuickAndlinkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.ChooseParentActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AddAndlink3DevicePreProcess;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.GatewayPrepareActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class DeviceGuideLauncher {
    /**
     * Holds the latest result of resolveLinkPlaceholders and is shared by every call because it is
     * static. The catch block returns it, so a failure after the first replacement still yields
     * the partly filled link.
     */
    private static String resolvedLink;

    /**
     * Returns the first page whose type equals pageType exactly. It returns null when the model,
     * its page list or a match is absent. Pages with a null type are skipped.
     */
    public static GuidePage findPageByType(@NonNull GuideModel guideModel, @NonNull String pageType) {
        if (guideModel != null && guideModel.getPageList() != null) {
            for (GuidePage page : guideModel.getPageList()) {
                if (page.getPageType() != null && page.getPageType().equals(pageType)) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * Uses the hardware config value under SM_ADD_DEVICE_LINK_KEY as the base and falls back to a
     * built-in base when that value is empty. It appends the type id as the first query parameter,
     * or -1 for a null type; for example, type 30 gives base + "/?deviceType=30". openH5Guide
     * therefore appends its further parameters with "&".
     */
    private static String h5Link(SmartHomeDeviceType smartHomeDeviceType) {
        String hardwareConfigValue = SmartHomeUtil.getHardwareConfigValue(SmartHomeConstant.SM_ADD_DEVICE_LINK_KEY);
        if (TextUtils.isEmpty(hardwareConfigValue)) {
            hardwareConfigValue = "https://open.devices.example/ioe/h5/andlink";
        }
        return hardwareConfigValue + "/?deviceType=" + (smartHomeDeviceType != null ? smartHomeDeviceType.getId() : -1);
    }

    /**
     * Returns the value of the attribute stored under key. It gives "" rather than null when the
     * type, its map or the attribute is missing, so callers can test the result with
     * TextUtils.isEmpty.
     */
    public static String getAttributeValue(SmartHomeDeviceType smartHomeDeviceType, String key) {
        if (smartHomeDeviceType != null && smartHomeDeviceType.getAttributeMap() != null) {
            SmartHomeDeviceType.Attribute attribute = (SmartHomeDeviceType.Attribute) smartHomeDeviceType.getAttributeMap().get(key);
            if (attribute != null) {
                return attribute.getValue();
            }
        }
        return "";
    }

    // Fills the ${deviceTypeId} and ${state} placeholders of a guide link.
    private static String resolveLinkPlaceholders(String link, String deviceTypeId, String state) {
        // Each placeholder is replaced at every occurrence. The state step runs on the output of
        // the id step and is skipped when state is null, which leaves ${state} in place. Example:
        // "p/${deviceTypeId}?s=${state}" with "30" and "" gives "p/30?s=". replaceAll gives "$"
        // and "\" a special meaning in the replacement text. When a step throws, the catch returns
        // whatever resolvedLink held at that point.
        try {
            resolvedLink = link;
            Matcher matcher = Pattern.compile("(\\$\\{deviceTypeId\\})").matcher(link);
            if (matcher.find()) {
                resolvedLink = matcher.replaceAll(deviceTypeId);
            }
            Matcher stateMatcher = Pattern.compile("(\\$\\{state\\})").matcher(resolvedLink);
            if (stateMatcher.find() && state != null) {
                resolvedLink = stateMatcher.replaceAll(state);
            }
            return resolvedLink;
        } catch (Exception e) {
            e.printStackTrace();
            return resolvedLink;
        }
    }

    /**
     * Collects the known device ids of every listed type, in the order of typeIds, and keeps
     * duplicates. Entries that fail Integer.parseInt, or whose lookup throws, are skipped
     * silently. A null array or an array of only bad entries yields an empty list, never null.
     */
    public static ArrayList<String> getGatewayDeviceIds(String[] typeIds) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (typeIds != null) {
            for (String typeId : typeIds) {
                try {
                    arrayList.addAll(DeviceGuideState.getInstance().getDeviceIdsByType(Integer.parseInt(typeId)));
                } catch (Exception ignored) {
                }
            }
        }
        return arrayList;
    }

    /**
     * Type 2 opens the H5 guide with accessType "2", so no "&accessType=-1" is added, and reports
     * index 9 right away; this path reads andlinkDataSet.deviceType directly. Any other type
     * starts the asynchronous model request, which later ends in startNativeGuide.
     */
    public static void startGuideFlow(Activity activity, AndlinkDataSet andlinkDataSet, int type, String id, int availabilityResult, IndexCallback indexCallback) {
        if (type != 2) {
            TagLogger.getLogger("AddonitemClick").error("adddevicetime gotoguide" + System.currentTimeMillis());
            requestGuideModel(activity, andlinkDataSet, type, id, availabilityResult, indexCallback);
            return;
        }
        TagLogger.getLogger("jdoe").debug("jdoe deviceTypeId为 GOTO_BY_H5");
        openH5Guide(andlinkDataSet.deviceType, activity, "2");
        if (indexCallback != null) {
            indexCallback.onIndexSelected(9);
        }
    }

    /**
     * Fallback when no usable guide exists. availabilityResult 1 opens the download-failed screen
     * and posts FinishAddEvent here; any other value opens the H5 guide, which posts that event
     * inside openH5Guide.
     */
    private static void handleNoGuideResult(Activity activity, SmartHomeDeviceType smartHomeDeviceType, int availabilityResult, boolean selfDiscovered, IotDevice iotDevice) {
        if (availabilityResult == 1) {
            XMLDownFailedActivity.startForDeviceType(activity, smartHomeDeviceType, selfDiscovered, iotDevice);
            EventBus.getDefault().post(new FinishAddEvent());
            return;
        }
        openH5Guide(smartHomeDeviceType, activity, "");
    }

    /**
     * Expects a JSON object with "h5link" and "typeId". A non-empty h5link wins: it opens in
     * WebViewActivity, marked as an add-device page, with jump parameters that lead back to the
     * hardware tab. An empty json string does nothing.
     */
    public static void openGuideFromJson(Context context, String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jSONObject = JSON.parseObject(json);
            String h5link = jSONObject.getString("h5link");
            String typeId = jSONObject.getString("typeId");
            if (!TextUtils.isEmpty(h5link)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", UrlHelper.appendJumpParams(context, h5link, "hostapp://digitalhome.example/switch/tab?tabbarId=hardware"));
                intent.putExtra("is_add_device", true);
                context.startActivity(intent);
                return;
            }
            // A typeId that MacModelMapper cannot map does nothing. A known type is saved to
            // DeviceCache first. L6_Pro then goes to the gateway preparation screen, and every
            // other model queries its add-device info from AddDeviceModeManager.
            MacModel macModel = MacModelMapper.parseMacModel(typeId);
            if (macModel != null) {
                DeviceCache.getInstance().saveDeviceType(typeId);
                if (macModel.equals(MacModel.L6_Pro)) {
                    GatewayPrepareActivity.start9(context, "hostapp://digitalhome.example/switch/tab?tabbarId=hardware");
                } else {
                    AddDeviceModeManager.getInstance(context).queryAddDeviceInfo(macModel, typeId, "", "hostapp://digitalhome.example/switch/tab?tabbarId=hardware");
                }
            }
        }
    }

    /**
     * Handles a Zigbee sub-device. With no dependency types it falls back to H5 and reports index
     * 5. Otherwise a non-empty parentId is used as the only gateway; if parentId is empty,
     * gateways are collected for all dependency types.
     */
    public static void startZigbeeGuide(AndlinkDataSet andlinkDataSet, String parentId, GuideModel guideModel, Activity activity, String storeUrl, IndexCallback indexCallback) {
        SmartHomeDeviceType smartHomeDeviceType = andlinkDataSet.deviceType;
        String[] dependencyTypeIds = getDependencyTypeIds(smartHomeDeviceType);
        String dependencyTypes = getDependencyTypeString(smartHomeDeviceType);
        if (dependencyTypeIds == null || dependencyTypeIds.length == 0) {
            openH5Guide(smartHomeDeviceType, activity, "");
            if (indexCallback != null) {
                indexCallback.onIndexSelected(5);
            }
            return;
        }
        ArrayList<String> gatewayIds = new ArrayList<>();
        if (!TextUtils.isEmpty(parentId)) {
            gatewayIds.add(parentId);
        } else {
            gatewayIds = getGatewayDeviceIds(dependencyTypeIds);
        }
        TagLogger.getLogger("jdoe").debug("jdoe deviceTypeId为deviceType.getId()" + smartHomeDeviceType.getId());
        if (gatewayIds != null && gatewayIds.size() > 0) {
            TagLogger.getLogger("jdoe").debug("jdoe deviceTypeId为deviceType.getId()");
            // One gateway starts the Zigbee guide with that id. Several open ChooseParentActivity
            // in Zigbee mode so the user picks a parent among the dependency types. The else
            // branch opens the no-gateway screen with the raw comma-separated type list and
            // storeUrl.
            if (gatewayIds.size() == 1) {
                ZigbeeGuideActivity.start(activity, andlinkDataSet, gatewayIds);
            } else {
                ChooseParentActivity.start(activity, ChooseParentActivity.MODE_ZIGBEE, andlinkDataSet, dependencyTypeIds);
            }
        } else {
            TagLogger.getLogger("jdoe").debug("jdoe deviceTypeId为XMLGuideNoGatewayActivity");
            Intent intent = new Intent(activity, XMLGuideNoGatewayActivity.class);
            intent.putExtra("top.device.type.id", dependencyTypes);
            intent.putExtra("sub.device.name", smartHomeDeviceType.getName());
            intent.putExtra("storeUrl", storeUrl);
            activity.startActivity(intent);
        }
        // Posted after any of the three gateway outcomes, before index 9 is reported.
        EventBus.getDefault().post(new FinishAddEvent());
        if (indexCallback != null) {
            indexCallback.onIndexSelected(9);
        }
    }

    public static void startGuideLink(SmartHomeDeviceType smartHomeDeviceType, Activity activity, GuideModel guideModel, boolean selfDiscovered, IotDevice iotDevice, IndexCallback indexCallback) {
        // The production link is used when AppConfig.buildType contains "xianshang" and the test
        // link otherwise. A null model gives "".
        String guideLink = guideModel != null ? AppConfig.buildType.contains("xianshang") ? guideModel.getGuideLink() : guideModel.getGuideTestLink() : "";
        // An empty link opens H5 with accessType "", which adds "&accessType=-1", and reports
        // index 5. The literal "lightapp" opens H5 with "2" and reports 9. Any other link goes to
        // HostBridge, titled with the type name, and reports 9.
        if (TextUtils.isEmpty(guideLink)) {
            openH5Guide(smartHomeDeviceType, activity, "");
            if (indexCallback != null) {
                indexCallback.onIndexSelected(5);
            }
        } else if (guideLink.equals("lightapp")) {
            openH5Guide(smartHomeDeviceType, activity, "2");
            if (indexCallback != null) {
                indexCallback.onIndexSelected(9);
            }
        } else {
            // The state is passed as "", so any ${state} in the link becomes empty.
            // smartHomeDeviceType must be non-null on this branch.
            HostBridge.getInstance().openUrlWithTitle(activity, resolveLinkPlaceholders(guideLink, smartHomeDeviceType.getId() + "", ""), smartHomeDeviceType.getName());
            if (indexCallback != null) {
                indexCallback.onIndexSelected(9);
            }
        }
    }

    /**
     * Builds the link, adds the parent parameters, navigates through Router and then posts
     * FinishAddEvent. Any non-empty accessType, for example "2", only suppresses "&accessType=-1";
     * its own value is never written into the URL.
     */
    public static void openH5Guide(SmartHomeDeviceType smartHomeDeviceType, Activity activity, String accessType) {
        TagLogger.getLogger("jdoe").debug("jdoe deviceTypeId为 gotoH5");
        String link = h5Link(smartHomeDeviceType);
        String[] dependencyTypeIds = getDependencyTypeIds(smartHomeDeviceType);
        // When some dependency types have gateways, the first one in attribute order adds parentId
        // and parentType. When none do, only the first type is added, as parentType. Example: with
        // "101,102" and only 102 owning gateway g, the link gains "&parentId=g&parentType=102";
        // with no gateway it gains "&parentType=101".
        if (dependencyTypeIds != null && dependencyTypeIds.length > 0) {
            Map<String, String> map = map(dependencyTypeIds);
            if (map != null && map.size() != 0) {
                // Use the first dependency type that already has a gateway.
                int length = dependencyTypeIds.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    String typeId = dependencyTypeIds[index];
                    String parentId = map.get(typeId);
                    if (!TextUtils.isEmpty(parentId)) {
                        link = link + "&parentId=" + parentId + "&parentType=" + typeId;
                        break;
                    }
                    index++;
                }
            } else {
                link = link + "&parentType=" + dependencyTypeIds[0];
            }
        }
        // An empty or null accessType marks the link with accessType -1.
        if (TextUtils.isEmpty(accessType)) {
            link = link + "&accessType=-1";
        }
        TagLogger.getLogger("jdoe").debug("link=" + link);
        Router.getInstance().builderFromUrl(link).go(activity);
        EventBus.getDefault().post(new FinishAddEvent());
    }

    /**
     * Maps each parseable type id to the first device id DeviceGuideState holds for it. Types with
     * no devices, or types that fail to parse, get no entry. A repeated type id overwrites its
     * entry with the same value. A null array gives an empty map, never null.
     */
    public static Map<String, String> map(String[] typeIds) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (typeIds != null) {
            for (String typeId : typeIds) {
                try {
                    List<String> deviceIdsByType = DeviceGuideState.getInstance().getDeviceIdsByType(Integer.parseInt(typeId));
                    if (deviceIdsByType.size() > 0) {
                        hashMap.put(typeId, deviceIdsByType.get(0));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return hashMap;
    }

    /**
     * Runs on the main thread from GuideModelTask, after the fetched model has been stored in the
     * data set. It reports index 8, dispatches, and finally reports 9 unless the default fallback
     * reported 5. The Zigbee path may report its own index first, so callers can receive more than
     * one index.
     */
    public static void startNativeGuide(Activity activity, AndlinkDataSet andlinkDataSet, int type, String id, int availabilityResult, IndexCallback indexCallback) {
        // Cleared when the fallback path has already reported its own result.
        boolean reportStarted = true;
        TagLogger.getLogger("jdoe").debug("jdoe gotoNativeXMLActivity");
        TagLogger.getLogger("jdoe").debug("jdoe gotoNativeXMLActivity");
        GuideModel guideModel = andlinkDataSet.guideModel;
        SmartHomeDeviceType deviceType = andlinkDataSet.deviceType;
        String storeUrl = andlinkDataSet.storeUrl;
        boolean selfDiscovered = andlinkDataSet.selfDiscovered;
        IotDevice iotDevice = andlinkDataSet.iotDevice;
        // For device id 12001 without a model, a built-in model of guide type 11 is created. It
        // has no pages, so it skips the select page and reaches BindByScanActivity.
        if (guideModel == null && andlinkDataSet.getDeviceId() == 12001) {
            guideModel = new GuideModel();
            guideModel.setGuideType(11);
            guideModel.setDeviceTypeId("12001");
            guideModel.setDeviceName("荣事达mini网关");
            andlinkDataSet.guideModel = guideModel;
        }
        // With availabilityResult 2 and no model, a null or empty app info list posts only
        // FinishProgressEvent(1). Otherwise the H5 guide opens and FinishProgressEvent(2) is
        // posted. Both report index 4 and return before the final index 9.
        if (availabilityResult == 2 && guideModel == null) {
            if (AppInfoManager.getInstance().getAppInfoList() == null || AppInfoManager.getInstance().getAppInfoList().size() <= 0) {
                EventBus.getDefault().post(new FinishProgressEvent(1));
            } else {
                TagLogger.getLogger("jdoe").debug("jdoe FinishProgressEvent");
                openH5Guide(deviceType, activity, "");
                EventBus.getDefault().post(new FinishProgressEvent(2));
            }
            if (indexCallback != null) {
                indexCallback.onIndexSelected(4);
            }
            return;
        } else {
            if (indexCallback != null) {
                indexCallback.onIndexSelected(8);
            }
            if (guideModel == null) {
                handleNoGuideResult(activity, deviceType, availabilityResult, selfDiscovered, iotDevice);
            } else {
                andlinkDataSet.guideModel = guideModel;
                // "newSelectPage" takes precedence over "selectPage". Any select page leads to
                // mode selection whatever the guide type is.
                GuidePage selectPage = findPageByType(guideModel, "newSelectPage");
                if (selectPage == null) {
                    selectPage = findPageByType(guideModel, "selectPage");
                }
                if (selectPage != null) {
                    SelectModeActivity.startActivity(activity, andlinkDataSet, selectPage);
                } else {
                    // Guide types: 1 Zigbee; 2 and 3 Andlink, split by isSupportCloud; 5 and 9 AP
                    // SDK; 7 and 8 the Andlink3 pre-process; 10 the configured link; 11 bind by
                    // scan; 14 HeMu bind; 18 the JSON route; 20 QR code; 21 scan guide. Every
                    // other type takes the fallback.
                    int guideType = guideModel.getGuideType();
                    if (guideType == 1) {
                        TagLogger.getLogger("jdoe").error("jdoe deviceTypeId为GUIDE_TYPE_ZIGBEE");
                        // Direct-Zigbee and gateway-to-Zigbee models start the Zigbee guide with a
                        // null gateway list. Other models search for gateways through
                        // startZigbeeGuide, using id as the parent id.
                        if (guideModel.isDirectZigbee() || guideModel.isGatewayToZigbee()) {
                            ZigbeeGuideActivity.start(activity, andlinkDataSet, null);
                        } else {
                            startZigbeeGuide(andlinkDataSet, id, guideModel, activity, storeUrl, indexCallback);
                        }
                    } else if (guideType != 2 && guideType != 3) {
                        if (guideType != 5) {
                            if (guideType == 14) {
                                BaseBindInfo baseBindInfo = new BaseBindInfo(deviceType.getName(), deviceType.getId());
                                Intent intent = new Intent(activity, HeMuBindActivity.class);
                                intent.putExtra("info", baseBindInfo);
                                intent.putExtra("guide_model", guideModel);
                                intent.putExtra("storeUrl", storeUrl);
                                // Started for a result with request code 17381, so the calling
                                // activity receives the result. The next line plays the slide-up
                                // enter animation.
                                activity.startActivityForResult(intent, 17381);
                                activity.overridePendingTransition(AppResources.AnimRes.enter_down_to_up, AppResources.AnimRes.exit_stay_still);
                            } else if (guideType == 18) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("typeId", guideModel.getDeviceTypeId());
                                // The build-type choice applies only when getGuideLink is
                                // non-empty; if the production link is empty, h5link is "" even
                                // when a test link exists. openGuideFromJson then routes by typeId
                                // instead of opening a web page.
                                jSONObject.put("h5link", !TextUtils.isEmpty(guideModel.getGuideLink()) ? AppConfig.buildType.contains("xianshang") ? guideModel.getGuideLink() : guideModel.getGuideTestLink() : "");
                                openGuideFromJson(activity, jSONObject.toJSONString());
                            } else if (guideType != 20) {
                                if (guideType == 21) {
                                    ScanGuideActivity.startActivity(activity, andlinkDataSet);
                                } else if (guideType != 7 && guideType != 8) {
                                    switch (guideType) {
                                        case 9:
                                            ApSdkGuideActivity.startActivity(activity, andlinkDataSet);
                                            break;
                                        case 10:
                                            startGuideLink(deviceType, activity, guideModel, selfDiscovered, iotDevice, indexCallback);
                                            break;
                                        case 11:
                                            BindByScanActivity.startActivity(activity, andlinkDataSet);
                                            break;
                                        default:
                                            // Falls back, reports index 5 and clears
                                            // reportStarted, so index 9 is not reported
                                            // afterwards.
                                            handleNoGuideResult(activity, deviceType, availabilityResult, selfDiscovered, iotDevice);
                                            if (indexCallback != null) {
                                                indexCallback.onIndexSelected(5);
                                            }
                                            reportStarted = false;
                                            break;
                                    }
                                } else {
                                    AddAndlink3DevicePreProcess.startActivity(activity, andlinkDataSet);
                                }
                            } else {
                                QRCodeGuideActivity.startActivity(activity, andlinkDataSet);
                            }
                        } else {
                            ApSdkGuideActivity.startActivity(activity, andlinkDataSet);
                        }
                    } else if (!guideModel.isSupportCloud()) {
                        QuickAndlinkGuideActivity.startActivity(activity, andlinkDataSet);
                    } else {
                        TagLogger.getLogger("AddonitemClick").error("adddevicetime startActivity" + System.currentTimeMillis());
                        AddAndlink3DevicePreProcess.startActivity(activity, andlinkDataSet);
                    }
                }
            }
            // With a model present and availabilityResult 2, the finish events are posted after
            // the chosen guide has been started.
            if (availabilityResult == 2) {
                EventBus.getDefault().post(new FinishAddEvent());
                EventBus.getDefault().post(new FinishProgressEvent(0));
            }
        }
        if (reportStarted && indexCallback != null) {
            indexCallback.onIndexSelected(9);
        }
    }

    /**
     * Splits the attribute on commas without trimming, so "101,102" gives ["101","102"], while "
     * 102" would fail Integer.parseInt later and be skipped. A missing or empty attribute gives
     * null, not an empty array.
     */
    public static String[] getDependencyTypeIds(SmartHomeDeviceType smartHomeDeviceType) {
        TagLogger.getLogger("manager").debug("jdoe deviceTypeId为 getDeviceTypeIds");
        String attributeValue = getAttributeValue(smartHomeDeviceType, "dependencyDeviceTypes");
        if (TextUtils.isEmpty(attributeValue)) {
            return null;
        }
        return attributeValue.split(",");
    }

    /**
     * Returns the same attribute unsplit, or "" when it is missing; startZigbeeGuide passes it to
     * the no-gateway screen.
     */
    public static String getDependencyTypeString(SmartHomeDeviceType smartHomeDeviceType) {
        TagLogger.getLogger("manager").debug("jdoe deviceTypeId为 getDeviceTypeIds");
        return getAttributeValue(smartHomeDeviceType, "dependencyDeviceTypes");
    }

    private static void requestGuideModel(Activity activity, AndlinkDataSet andlinkDataSet, int type, String id, int availabilityResult, IndexCallback indexCallback) {
        // Fetches by the data set's device id as a string. The GuideModelCallback keeps every
        // argument so that startNativeGuide can resume with them.
        DeviceConfigManager.getInstance().fetchGuideModel(andlinkDataSet.getDeviceId() + "", indexCallback, new GuideModelCallback(andlinkDataSet, activity, type, id, availabilityResult, indexCallback));
    }
}
