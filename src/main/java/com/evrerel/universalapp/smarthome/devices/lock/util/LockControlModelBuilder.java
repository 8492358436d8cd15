/*
 * Builds the LockControlConfig that drives a lock or sensor screen from an integer product type,
 * then optionally overlays settings read from a ControlModel. buildConfig picks one private
 * builder per product code. Each builder sets the locked-state key, status rows, function and
 * additional-function codes, remote-unlock fields and history keys, and installs an anonymous
 * LockControlConfigImpl whose formatHistoryInfos turns raw DeviceHistoryInfo parameter maps into
 * localized LockHistoryItem rows. applyModelProperties runs after the builder and replaces much of
 * that when the model carries an XML lock parameter block. Every history entry gets a level that
 * starts at 3, and many formatters keep every entry for query type 1 but only level-5 ones for
 * other types.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.text.TextUtils;

import app.speaker.AppResources.StringRes;
import app.host.AppHost;
import c.n.b.s.h.device.PacketUtils;
import app.smarthome.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatus;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatusValue;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlXmlParam;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * 门锁控制实体类构建器
 */
public class LockControlModelBuilder {
    /**
     * 生成门锁控制配置实体类
     *
     * @param productType 设备类型
     * @return 门锁控制配置实体类
     */
    public static LockControlConfig buildConfig(int productType, ControlModel controlModel) {

        // The switch decides the whole product-specific setup, and codes sharing case labels share
        // one builder. Example: 500231 through 500234 all reach createStandardLockConfig, while an
        // unlisted code such as 12345 falls to default and gets a config built from the product
        // type alone, with none of the builder settings.
        LockControlConfig lockControlConfig;
        switch (productType) {
            case 20121:
                lockControlConfig = createFenroroLockConfig(productType);
                break;
            case 30689:
                lockControlConfig = createEzvizLockConfig(productType);
                break;
            case 500233:
            case 500231:
            case 500234:
            case 500232:
                lockControlConfig = createStandardLockConfig(productType);
                break;
            case 20259:
                // Both password-length variants, 20259 here and 20218 above, start from the same
                // shared base builder and differ only in the remote-password tip and the minimum
                // and maximum lengths.
                lockControlConfig = createSixToTenPasswordConfig(productType);
                break;
            case 20218:
                lockControlConfig = createSixToEightPasswordConfig(productType);
                break;
            case 10095:
                lockControlConfig = createWulianPasswordLockConfig(productType);
                break;
            case 30707:
                lockControlConfig = createHonyarLockConfig(productType);
                break;
            case 10102:
                lockControlConfig = createWulianSecureLockConfig(productType);
                break;
            case 10112:
                lockControlConfig = createWulianBatteryLockConfig(productType);
                break;
            case 30920:
                lockControlConfig = createVoltagePasswordLockConfig(productType);
                break;
            case 31221:
                lockControlConfig = createLockStatusVoltageConfig(productType);
                break;
            case 31327:
                lockControlConfig = createVoltageStatusLockConfig(productType);
                break;
            case 31284:
                lockControlConfig = createLumiDeviceEventConfig(productType);
                break;
            case 31462:
                lockControlConfig = createLockOpenRecordConfig(productType);
                break;
            case 30943:
                lockControlConfig = createMotionSensorConfig(productType);
                break;
            case 21148:
                lockControlConfig = createBatteryUnlockLockConfig(productType);
                break;
            case 31666:
                lockControlConfig = createBatteryOnlyLockConfig(productType);
                break;
            case 30194:
                lockControlConfig = createUnlockWayWarningConfig(productType);
                break;
            case 30948:
                lockControlConfig = createDoorBellConfig(productType);
                break;
            case 21126:
            case 21127:
            case 21124:
            case 21125:
            case 21143:
            case 21102:
                // Six product codes share this builder, so a change to its status rows or history
                // texts affects all six at once.
                lockControlConfig = createUnlockExceptionLockConfig(productType);
                break;
            default:
                // The fallback config has no history formatter installed by this class, so any
                // history display for it depends only on what the model overlay below may add.
                lockControlConfig = new LockControlConfig(productType);
                break;
        }

        // The model overlay runs last so its values replace what the builder chose. With a null
        // model the builder's config is returned untouched, and the same object is returned in
        // both cases.
        if (controlModel != null) {
            return applyModelProperties(lockControlConfig, productType, controlModel);
        }
        return lockControlConfig;
    }

    /**
     * Overlays a ControlModel's properties on a config already built for productType and returns
     * that same object. The SMS settings are applied first in every case; without a
     * LockControlXmlParam the method stops there. Otherwise it replaces the locked-state key,
     * function buttons and additional functions, and, when the XML lists history parameters, the
     * history keys and the formatter. Status rows and history are only replaced when the XML
     * supplies them, so the builder's values survive wherever the XML is silent.
     */
    private static LockControlConfig applyModelProperties(@NonNull LockControlConfig lockControlConfig, int productType, @NonNull ControlModel controlModel) {
        // Relies on getLockTemporaryPasswordConfig returning an object for every config. A missing
        // or empty tip leaves the builder's SMS success tip in place; only non-empty text
        // overwrites it.
        String sendSmsTips = controlModel.getProperty("send_sms_success_tip");
        if (!TextUtils.isEmpty(sendSmsTips)) {
            lockControlConfig.getLockTemporaryPasswordConfig().setSendSmsSuccessTip(sendSmsTips);
        }
        // Same rule as the tip: an empty template id leaves any existing id unchanged.
        String smsTemplateId = controlModel.getProperty("sms_template_id");
        if (!TextUtils.isEmpty(smsTemplateId)) {
            lockControlConfig.getLockTemporaryPasswordConfig().setSmsTemplateId(smsTemplateId);
        }
        String sendSmsImmediately = controlModel.getProperty("send_sms_immediately");
        // Unlike the two settings above, this one is written every time: only the exact string "1"
        // gives true, so a missing property, "true" or "yes" all reset the flag to false even if a
        // builder had set it.
        lockControlConfig.getLockTemporaryPasswordConfig().setSendSmsImmediately(("1".equals(sendSmsImmediately)));
        LockControlXmlParam lockControlParam = controlModel.getLockControlXmlParam();
        // With no XML block, only the three SMS settings above differ from the builder's output.
        if (lockControlParam == null) {
            return lockControlConfig;
        }

        // Computed once and used twice below: it replaces the status rows with the graphic battery
        // key, and it later sets the open-length remote password tip and limits.
        boolean isGuideType17 = PacketUtils.isGuideType17(String.valueOf(productType));

        // The locked-state key now comes from the XML and is always paired with 0, replacing
        // whatever key and value the builder chose; some builders here use 1, and this overlay
        // discards that.
        lockControlConfig.setIsLockedParam(lockControlParam.getLockStatusParam(), 0);

        // Receives at most one row: a battery row, a voltage row, or nothing.
        List<LockStatus> lockStatusList = new ArrayList<>();
        String batteryLevelKey = lockControlParam.getBatteryLevelParam();
        String keyStatusKey = lockControlParam.getVoltageStatusParam();

        // For guide type 17 no status row is built and only the graphic battery key is set;
        // because the list then stays empty, the builder's existing status rows are kept as well.
        if (isGuideType17) {
            lockControlConfig.setBatteryKeyForGraphicStatus("batteryLevel");
        } else {
            // Battery level wins over voltage status: when both XML keys are set, only the battery
            // row is made and the voltage values and descriptions are ignored.
            if (!TextUtils.isEmpty(batteryLevelKey)) {
                // A single-value row with "100", the same shape the battery-only builders in this
                // class use for their battery rows.
                LockStatus lockBatteryStatus = new LockStatus(
                        batteryLevelKey,
                        new LockStatusValue("100", getResourceString(StringRes.hardware_lock_status_battery))
                );
                lockStatusList.add(lockBatteryStatus);
            } else if (!TextUtils.isEmpty(keyStatusKey)) {
                String[] keyStatus = lockControlParam.getVoltageStatusValue();
                String[] keyStatusDes = lockControlParam.getVoltageStatusDesc();

                // Both arrays must be non-null and non-empty; otherwise no voltage row is added
                // and the builder's rows stay.
                if (keyStatus != null && keyStatus.length > 0 && keyStatusDes != null && keyStatusDes.length > 0) {

                    List<LockStatusValue> values = new ArrayList<>();

                    int i = 0;
                    for (String aKeyStatus : keyStatus) {
                        // Values and descriptions are paired by position, and a shorter
                        // description array gives empty text for the rest. Example: values
                        // ["0","1"] with descriptions ["normal"] yield 0 with "normal" and 1 with
                        // "". Descriptions beyond the value count are never read.
                        String des = i < keyStatusDes.length ? keyStatusDes[i] : "";
                        LockStatusValue lockVoltageStatusDes = new LockStatusValue(aKeyStatus, des);
                        values.add(lockVoltageStatusDes);
                        i++;
                    }
                    LockStatus lockVoltageStatus = new LockStatus(keyStatusKey, values);
                    lockStatusList.add(lockVoltageStatus);
                }
            }
        }

        // An empty list means the XML gave no usable status key, so the builder's rows are left in
        // place instead of being cleared.
        if (lockStatusList.size() > 0) {
            lockControlConfig.setLockStatusList(lockStatusList);
        }

        List<LockControlXmlParam.LockFunctionParam> functionParamList = lockControlParam.getLockFunctionList();
        // Buttons come from two sources in order, the model property first and the XML list
        // second, so a property-driven button always comes before the XML ones.
        List<LockControlConfig.LockFunctionButton> functionButtonList = new ArrayList<>();

        // Enabled only by the exact string "1". It adds a code-5 button labelled by a second
        // property and copies the XML's maximum number of temporary password sets. If the XML also
        // lists a TemporaryPassword entry, that case below appends a second code-5 button.
        if ("1".equals(controlModel.getProperty("nb_temporary_password"))) {
            functionButtonList.add(new LockControlConfig.LockFunctionButton(5, controlModel.getProperty("nb_temporary_password_name")));
            lockControlConfig.getLockTemporaryPasswordConfig().setMaxTemporaryPasswordSets(lockControlParam.getMaxTemporaryPasswordSets());
        }
        // Stored on the config because the history formatter built below reads this flag at format
        // time to decide whether fingerprint entries may show a user's nickname.
        boolean userManagement = "1".equals(controlModel.getProperty("user_management"));
        lockControlConfig.setIsSupportUserManagement(userManagement);
        String fingerPrint = controlModel.getProperty("fingerprint_unlock");
        if (!TextUtils.isEmpty(fingerPrint)) {
            // key|value|history text
            String[] fingerPrintArray = fingerPrint.split("\\|");
            // The property must split into exactly three parts. Example: "unlockWay|1|{nickname}
            // opened" sets the unlock-way key to unlockWay, the fingerprint value to 1 and the
            // history text to "{nickname} opened". Because split drops trailing empty strings,
            // "a|b|" gives two parts and is ignored, as is any string with four or more parts.
            if (fingerPrintArray.length == 3) {
                lockControlConfig.setUnlockWayKey(fingerPrintArray[0]);
                lockControlConfig.setUnlockWayFingerPrintValue(fingerPrintArray[1]);
                lockControlConfig.setFingerprintUnlockHistoryText(fingerPrintArray[2]);
            }
        }

        // Each XML entry maps by its button-type string to a code: remote gives 1 and diary gives
        // 3, both added after the switch; TemporaryPassword gives 5 and adds itself; any other
        // type is skipped without a button.
        if (functionParamList != null && functionParamList.size() > 0) {
            for (LockControlXmlParam.LockFunctionParam param : functionParamList) {
                LockControlConfig.LockFunctionButton functionButton;
                switch (param.getDoorButtonType()) {
                    case "DOOR_TYPE_CONTROL_REMOTE":
                        functionButton = new LockControlConfig.LockFunctionButton(1, param.getDoorButtonLabel());
                        break;
                    case "DOOR_TYPE_CONTROL_DIARY":
                        functionButton = new LockControlConfig.LockFunctionButton(3, param.getDoorButtonLabel());
                        break;
                    // Besides the button, this entry copies the XML maximum of temporary password
                    // sets, the same value the property path above copies.
                    case "DOOR_TYPE_CONTROL_TemporaryPassword":
                        functionButtonList.add(new LockControlConfig.LockFunctionButton(5, param.getDoorButtonLabel()));
                        lockControlConfig.getLockTemporaryPasswordConfig().setMaxTemporaryPasswordSets(lockControlParam.getMaxTemporaryPasswordSets());
                        // continue skips the shared add below because this case has already added
                        // its own button; without it a null functionButton would be used.
                        continue;
                    default:
                        continue;
                }

                functionButtonList.add(functionButton);
            }
        }

        // With no buttons from either source a single code-3 button is used, so the config never
        // receives an empty function list from this path.
        if (functionButtonList.size() == 0) {
            functionButtonList.add(new LockControlConfig.LockFunctionButton(3));
        }
        lockControlConfig.setLockFunctions(functionButtonList);

        // The XML path always sets additional functions to 8 then 7, replacing the builder's array
        // whatever the product.
        lockControlConfig.setLockAdditionalFunctions(new int[]{8, 7});

        // Same tip and 0 to 100 length range that createStandardLockConfig sets, applied here to
        // guide type 17 products whichever builder produced the config.
        if (isGuideType17) {
            lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_password));
            lockControlConfig.setRemoteUnlockPasswordMinLength(0);
            lockControlConfig.setRemoteUnlockPasswordMaxLength(100);
        }

        List<LockControlXmlParam.LockHistoryParam> historyParamList = lockControlParam.getLockHistoryParamList();

        // Only a non-empty XML history list replaces the builder's history keys and formatter;
        // with a null or empty list the builder's formatter stays installed.
        if (historyParamList != null && historyParamList.size() > 0) {
            List<String> historyParam = new ArrayList<>();
            List<String> historyWarn = new ArrayList<>();

            // Splits the XML entries by their warning flag into the plain and the warning key
            // lists, keeping XML order; a name flagged one way in one entry and the other way in
            // another lands in both lists.
            for (LockControlXmlParam.LockHistoryParam param : historyParamList) {
                boolean warningParam = param.isWarningParam();
                String paramName = param.getParamName();

                if (warningParam) {
                    historyWarn.add(paramName);
                } else {
                    historyParam.add(paramName);
                }
            }

            // Passing a zero-length array to toArray lets the list allocate a String array of the
            // right size.
            lockControlConfig.setHistoryParamList(historyParam.toArray(new String[]{}));
            lockControlConfig.setHistoryWarningParamList(historyWarn.toArray(new String[]{}));

            // The formatter closes over historyParamList and lockControlConfig and reads the
            // config's user-management flag, unlock-way key, fingerprint value and history text
            // only when a batch is formatted, not when it is installed.
            lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
                @Override
                public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                    List<LockHistoryItem> resultList = new ArrayList<>();

                    // Each record yields zero or more items; a record with a null or empty map, or
                    // with only an "index" parameter, yields none.
                    for (DeviceHistoryInfo info : history) {
                        Map<String, String> paramMap = info.getInfoParams();

                        if (paramMap != null && paramMap.size() > 0) {
                            // the first entry other than "index" carries the reported parameter
                            Map.Entry<String, String> finalEntry = null;
                            // Which entry counts as first follows the map's own iteration order,
                            // and only that single entry is matched, so any further parameters in
                            // the record are ignored.
                            for (Map.Entry<String, String> infoEntry : paramMap.entrySet()) {
                                if ("index".equals(infoEntry.getKey())) {
                                    continue;
                                }
                                finalEntry = infoEntry;
                                break;
                            }

                            if (finalEntry == null) {
                                continue;
                            }

                            // Every XML entry whose name equals the record's key is tried, so two
                            // XML entries with the same name can each add an item for one record.
                            for (LockControlXmlParam.LockHistoryParam param : historyParamList) {
                                if (param.getParamName().equals(finalEntry.getKey())) {
                                    String paramValue = finalEntry.getValue();
                                    String[] paramValueArray = param.getParamValue();
                                    int i = 0;
                                    // Levels and descriptions are parallel to the value array by
                                    // position, and there is no break on a match, so a value
                                    // listed twice in the array adds two items.
                                    for (String s : paramValueArray) {
                                        if (s.equals(paramValue)) {

                                            // The level falls back to 3 when the level array is
                                            // shorter. Example: values ["0","1"] with levels [5]:
                                            // value "0" gets 5, while value "1" has index 1, past
                                            // the one-element level array, and gets 3.
                                            int paramLevel = 3;
                                            if (i < param.getParamLevel().length) {
                                                paramLevel = param.getParamLevel()[i];
                                            }

                                            // Query type 1 keeps every matched value, while any
                                            // other type keeps only level-5 matches, so value "1"
                                            // from the example above would be dropped for type 2.
                                            if (queryHistoryType == 1 || paramLevel == 5) {
                                                // A missing description at this position gives empty
                                                // text rather than an index error.
                                                String paramDesc = i < param.getParamDesc().length ? param.getParamDesc()[i] : "";

                                                // The nickname swap needs user management on, a
                                                // non-empty property list, and a record whose key
                                                // and value both equal the configured fingerprint
                                                // unlock key and value.
                                                if (lockControlConfig.getIsSupportUserManagement() && properties != null && properties.size() > 0) {
                                                    boolean fingerPrint = finalEntry.getKey().equals(lockControlConfig.getUnlockWayKey()) &&
                                                            finalEntry.getValue().equals(lockControlConfig.getUnlockWayFingerPrintValue());

                                                    if (fingerPrint) {
                                                        // The first property indexed "userId" supplies the
                                                        // nickname, replacing every "{nickname}" in the
                                                        // configured text. Example: text "{nickname} opened"
                                                        // with a userId value of "guest1" gives "guest1
                                                        // opened". Without such a property the XML
                                                        // description stays.
                                                        for (Property property : properties) {
                                                            String index = property.getIndex();
                                                            if ("userId".equals(index)) {
                                                                paramDesc = lockControlConfig.getFingerprintUnlockHistoryText().replace("{nickname}", property.getValue());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                // The item keeps the record's own timestamp, so
                                                // output order follows the order of the history list
                                                // passed in.
                                                LockHistoryItem historyItem = new LockHistoryItem(info.getTimeStampMs(), paramDesc, paramLevel);
                                                resultList.add(historyItem);
                                            }
                                        }
                                        i++;
                                    }
                                }
                            }
                        }
                    }
                    return resultList;
                }
            });
        }

        return lockControlConfig;
    }

    /**
     * Public wrapper over getResourceString, so the anonymous formatters here and outside callers
     * read text through the same AppHost context.
     */
    public static String getLocalizedString(int stringId) {
        return getResourceString(stringId);
    }

    /**
     * Shared by four product codes: locked state from "lockStatus" at 0, the graphic battery from
     * "batteryLevel", functions 1 and 3, additional function 8, and an open-length remote password
     * of 0 to 100 characters. Its formatter turns "unlockException" codes into levelled messages
     * and "unlockWay" codes into opening messages.
     */
    private static LockControlConfig createStandardLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        lockControlConfig.setBatteryKeyForGraphicStatus("batteryLevel");

        lockControlConfig.setLockFunctions(new int[]{1, 3});

        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        // A minimum of 0 lets the remote-unlock password be empty, and 100 is the only upper
        // bound.
        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(0);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(100);

        // The plain key and the warning key named here are the same two keys the formatter below
        // reads from each record.
        lockControlConfig.setHistoryParamList(new String[]{"unlockWay"});

        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();

                    // Every record starts at level 3 with an empty message; only exception codes
                    // raise the level, to 4 or 5.
                    int level = 3;

                    String historyMsg = "";

                    // The exception key is checked first, so a record carrying both an exception
                    // and an unlock way is reported by its exception code only.
                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 1 to 14, 17, 20 and 22 are level 5; 16, 18, 19 and 21 are level 4;
                        // 0 and any unlisted code, for example 15, stay at level 3. A present key
                        // with a null value would reach this switch and throw.
                        switch (unlockException) {
                            case "0":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                level = 5;
                                break;
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_fingerprint_error);
                                level = 5;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                level = 5;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_unlatched);
                                level = 5;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                                level = 5;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_card_error);
                                level = 5;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                level = 5;
                                break;
                            case "8":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_blocking_alarm);
                                level = 5;
                                break;
                            case "9":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_lock_freezing_alarm);
                                level = 5;
                                break;
                            case "10":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_temporary_password_unlock);
                                level = 5;
                                break;
                            case "11":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                level = 5;
                                break;
                            case "12":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_always_open);
                                level = 5;
                                break;
                            case "13":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_unlock);
                                level = 5;
                                break;
                            case "14":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_unlock_from_indoor);
                                level = 5;
                                break;
                            case "16":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_always_open_cancelled);
                                level = 4;
                                break;
                            case "17":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_someone_at_the_door);
                                level = 5;
                                break;
                            case "18":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_someone_leave_the_door);
                                level = 4;
                                break;
                            case "19":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_ring_bell_alarm);
                                level = 4;
                                break;
                            case "20":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_locked_from_inside);
                                level = 5;
                                break;
                            case "21":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_unlocked_from_inside);
                                level = 4;
                                break;
                            case "22":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_fire_alarm);
                                level = 5;
                                break;
                            default:
                                // Unlisted codes are not dropped; they become an all-ok message at
                                // level 3.
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                                break;
                        }
                    } else if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        // A null or empty unlock way leaves the message empty; any other value
                        // first gets the generic opened text.
                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            // Codes 0 to 8, 10 and 11 map to a way label; any other code, such as
                            // 9, keeps the generic opened text because resID stays 0.
                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":
                                    resID = StringRes.hardware_lock_history_unlock_way_app;
                                    break;
                                case "4":
                                    resID = StringRes.hardware_lock_history_unlock_way_key;
                                    break;
                                case "5":
                                    resID = StringRes.hardware_lock_history_unlock_way_super_password;
                                    break;
                                case "6":
                                    resID = StringRes.hardware_lock_history_unlock_way_password_anti_hijack;
                                    break;
                                case "7":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                    break;
                                case "8":
                                    resID = StringRes.hardware_lock_history_unlock_way_inner_handle;
                                    break;
                                case "10":
                                    resID = StringRes.hardware_lock_history_unlock_way_temporary_password;
                                    break;
                                case "11":
                                    resID = StringRes.hardware_lock_history_unlock_way_ble;
                                    break;
                            }

                            // The 'without' format replaces the generic opened text instead of
                            // appending to it, unlike the formatters here that use the plain
                            // opened-way format.
                            if (resID != 0) {
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way_without),
                                        getLocalizedString(resID));
                            }
                        }
                    }

                    // Level 4 entries appear only for query type 1 and level 5 entries for every
                    // type. Example: exception code 16 is kept for type 1 but dropped for type 2,
                    // while code 1 is kept for both.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config driven by one device-event key, used both as the locked-state key and as the only
     * status row, with 0 and 1 shown as the no-move and move texts. Its formatter turns each event
     * code into a message and only emits records that carry that key.
     */
    private static LockControlConfig createLumiDeviceEventConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lumi.deviceEvent", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        List<LockStatusValue> values;
        LockStatus lockBatteryStatus;

        values = new ArrayList<>();
        LockStatusValue normalLockVoltageValue = new LockStatusValue("0", getResourceString(StringRes.hardware_lock_control_model_no_move));
        LockStatusValue lowLockVoltageValue = new LockStatusValue("1", getResourceString(StringRes.hardware_lock_control_model_move));
        values.add(normalLockVoltageValue);
        values.add(lowLockVoltageValue);

        lockBatteryStatus = new LockStatus("lumi.deviceEvent", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);


        // Function 3 only, no additional functions and no plain history keys; the event key is
        // listed only as a warning key.
        lockControlConfig.setLockFunctions(new int[]{3});

        lockControlConfig.setLockAdditionalFunctions(new int[0]);

        lockControlConfig.setHistoryParamList(new String[0]);

        lockControlConfig.setHistoryWarningParamList(new String[]{"lumi.deviceEvent"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;

                    if (paramMap.containsKey("lumi.deviceEvent")) {
                        String event = paramMap.get("lumi.deviceEvent");

                        // Event 1 stays at level 3 while events 2 to 8 are level 4; any other
                        // value leaves an empty message at level 3.
                        switch (event) {
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_knock_door);
                                break;
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_knock_in_control);
                                level = 4;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_device_is_static);
                                level = 4;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_tilt_event);
                                level = 4;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_bed_event);
                                level = 4;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_fall_event);
                                level = 4;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_move_event);
                                level = 4;
                                break;
                            case "8":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_dynamic_event);
                                level = 4;
                                break;
                        }
                    } else {
                        // Records without the event key are skipped entirely rather than added
                        // with an empty message.
                        continue;
                    }

                    // This formatter's threshold is level 4, not 5: type 1 keeps every event and
                    // other types keep only events 2 to 8. Example: event "1" appears only for
                    // type 1.
                    if (queryHistoryType == 1 || level == 4) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Shared base for both password-length variants and not selected directly by buildConfig. It
     * sets a battery-warning status row, functions 1 and 3, additional functions 7 and 8, a
     * remote-unlock key with an empty index, and a formatter that reports warning keys in a fixed
     * priority.
     */
    private static LockControlConfig createHaierLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Value "1" maps to the low-power tip and "0" to normal power, whatever the local variable
        // names suggest.
        LockStatusValue normalLockBatteryValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue lowLockBatteryValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(normalLockBatteryValue);
        values.add(lowLockBatteryValue);

        lockBatteryStatus = new LockStatus("haier.batteryWarn", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);


        lockControlConfig.setLockFunctions(new int[]{1, 3});

        lockControlConfig.setLockAdditionalFunctions(new int[]{7, 8});

        lockControlConfig.setRemoteUnlockKey("haier.remotePassword");
        lockControlConfig.setRemoteUnlockIndex("");

        // The lock-status key is a plain history key here, and the open-way key is only read
        // alongside it inside an opened record.
        lockControlConfig.setHistoryParamList(new String[]{"haier.openWay", "lockStatus"});

        lockControlConfig.setHistoryWarningParamList(new String[]{"haier.doorLockWarn", "haier.damageWarn", "haier.forcedDoorWarn", "haier.violenceWarn", "haier.batteryWarn"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    // Unlike the standard formatter, entries default to not being added and each
                    // branch opts in, so a warning key whose value is not "1" produces nothing.
                    boolean addToResult = false;

                    // Keys are tested in a fixed priority: forced door, violence, damage, battery,
                    // then lock status; a record is reported only under the first of these it
                    // contains.
                    if (paramMap.containsKey("haier.forcedDoorWarn")) {
                        String forcedDoorWarn = paramMap.get("haier.forcedDoorWarn");

                        if ("1".equals(forcedDoorWarn)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("haier.violenceWarn")) {
                        String violenceWarn = paramMap.get("haier.violenceWarn");

                        if ("1".equals(violenceWarn)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("haier.damageWarn")) {
                        String damageWarn = paramMap.get("haier.damageWarn");

                        if ("1".equals(damageWarn)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_false_unlock);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("haier.batteryWarn")) {
                        String batteryWarn = paramMap.get("haier.batteryWarn");
                        // Battery records are always added, at level 5 for "1" and level 3
                        // otherwise, so a return to normal power shows only for query type 1.
                        addToResult = true;

                        if ("1".equals(batteryWarn)) {
                            level = 5;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_battery_warning);
                        } else {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_battery_warning);
                        }
                    } else if (paramMap.containsKey("lockStatus")) {

                        String lockStatus = paramMap.get("lockStatus");
                        // A present lock-status key with a null value skips the record without an
                        // item.
                        if (lockStatus == null) {
                            continue;
                        }

                        // Lock status 0 and 1 are level 3, 2 is level 4, and any other value adds
                        // nothing.
                        if ("0".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_closed);
                        } else if ("1".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);

                            // When the same record also carries an open-way code 0 to 4, its label
                            // is appended to the opened text via the opened-way format; any other
                            // code leaves the plain opened text.
                            if (paramMap.containsKey("haier.openWay")) {
                                String openWay = paramMap.get("haier.openWay");
                                int openResID = 0;
                                switch (openWay) {
                                    case "0":
                                        openResID = StringRes.hardware_lock_history_unlock_way_app;
                                        break;
                                    case "1":
                                        openResID = StringRes.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "2":
                                        openResID = StringRes.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "3":
                                        openResID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "4":
                                        openResID = StringRes.hardware_lock_history_unlock_way_key;
                                        break;
                                }
                                if (openResID != 0) {
                                    historyMsg = historyMsg + String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way),
                                            getLocalizedString(openResID));
                                }
                            }
                        } else if ("2".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                            level = 4;
                        }
                    } else {
                        // A record with none of the known keys is still added as an all-ok message
                        // at level 3.
                        historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                        level = 3;
                        addToResult = true;
                    }

                    // Both the opt-in flag and the level test must pass, so the level-4
                    // door-unclosed entry and every level-3 entry only appear for query type 1.
                    if (addToResult && (queryHistoryType == 1 || level == 5)) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Reuses the shared base and only sets the remote-password tip and a length of 6 to 8
     * characters, so its status row, functions and formatter match createSixToTenPasswordConfig.
     */
    private static LockControlConfig createSixToEightPasswordConfig(int productType) {
        LockControlConfig lockControlConfig = createHaierLockConfig(productType);
        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_six_eight_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(6);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(8);

        return lockControlConfig;
    }

    /**
     * Same shared base as createSixToEightPasswordConfig, differing only in the tip text and the
     * 10-character maximum.
     */
    private static LockControlConfig createSixToTenPasswordConfig(int productType) {
        LockControlConfig lockControlConfig = createHaierLockConfig(productType);
        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_six_ten_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(6);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(10);

        return lockControlConfig;
    }

    /**
     * Config with battery levels 0 to 3, tongue and inside-lock keys, functions 1 to 4, additional
     * functions 5 to 9, lock-status checking off, a six-character remote password sent under a
     * control key and index, and a nickname key. Its formatter has no query-type filter, so every
     * recognised record is returned for every query type.
     */
    private static LockControlConfig createWulianSecureLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("wulian.lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Level 0 shows the low-power tip and levels 1 to 3 all show normal power.
        LockStatusValue lowLockBatteryValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue normalLockBatteryValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockBatteryValue2 = new LockStatusValue("2", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockBatteryValue3 = new LockStatusValue("3", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(lowLockBatteryValue);
        values.add(normalLockBatteryValue);
        values.add(normalLockBatteryValue2);
        values.add(normalLockBatteryValue3);

        lockBatteryStatus = new LockStatus("batteryLevel", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        // Each key is paired with the value the config compares it with: 0 for the tongue-status
        // key and 1 for the inside-lock key.
        lockControlConfig.setIsLockSecureKey("wulian.lockTongueStatus");
        lockControlConfig.setIsLockSecuredValue(0);

        lockControlConfig.setIsLockFromInsideKey("wulian.lockedFromInsideStatus");
        lockControlConfig.setIsLockFromInsideValue(1);

        lockControlConfig.setLockFunctions(new int[]{1, 2, 3, 4});

        lockControlConfig.setLockAdditionalFunctions(new int[]{5, 6, 7, 8, 9});

        lockControlConfig.setCheckLockStatus(false);

        // Remote unlock goes out under the lock-control key with the "passwordUnlock" index, and
        // the password must be exactly six characters because minimum and maximum are both 6.
        lockControlConfig.setRemoteUnlockKey("wulian.lockControl");
        lockControlConfig.setRemoteUnlockIndex("passwordUnlock");


        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_six_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(6);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(6);

        lockControlConfig.setHistoryParamList(new String[]{"wulian.lockOpenRecord", "wulian.lockStatus"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"wulian.intrusionAlarmStatus", "wulian.preventStatus", "wulian.tryLockStatus"});

        // The "uname" key is the nickname key for this config's users.
        lockControlConfig.setLockUserNicknameKey("uname");

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    boolean addToResult = false;

                    // Three alarm keys come before the open record and the lock status; a record
                    // is reported under the first key it has, and an alarm value other than "1"
                    // adds nothing.
                    if (paramMap.containsKey("wulian.intrusionAlarmStatus")) {
                        String breachAlarm = paramMap.get("wulian.intrusionAlarmStatus");

                        if ("1".equals(breachAlarm)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("wulian.preventStatus")) {
                        String preventAlarm = paramMap.get("wulian.preventStatus");

                        if ("1".equals(preventAlarm)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("wulian.tryLockStatus")) {
                        String forcedAlarm = paramMap.get("wulian.tryLockStatus");

                        if ("1".equals(forcedAlarm)) {
                            addToResult = true;
                            level = 5;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_false_unlock);
                        }
                    } else if (paramMap.containsKey("wulian.lockOpenRecord")) {
                        // Newlines are removed before parsing, and this runs before the emptiness
                        // check, so a record made only of newlines counts as empty and is skipped.
                        String lockOpenRecord = paramMap.get("wulian.lockOpenRecord").replace("\n", "");

                        if (!TextUtils.isEmpty(lockOpenRecord)) {
                            try {
                                // Parsed with fastjson; the record is expected to carry the id,
                                // role and way fields read next.
                                JSONObject lockOpenRecordJson = JSON.parseObject(lockOpenRecord);
                                String userID = lockOpenRecordJson.getString("id");
                                String userRole = lockOpenRecordJson.getString("role");
                                String userUnlockWay = lockOpenRecordJson.getString("way");

                                String user = "";

                                // The first property whose index equals the record's user id and
                                // whose value is non-empty supplies the display name; a null
                                // property list skips the lookup.
                                if (!TextUtils.isEmpty(userID) && properties != null) {
                                    for (Property property : properties) {
                                        String propertyValue = property.getValue();
                                        String propertyIndex = property.getIndex();

                                        if (userID.equals(propertyIndex) && !TextUtils.isEmpty(propertyValue)) {
                                            user = propertyValue;
                                            break;
                                        }
                                    }
                                }

                                // Without a stored name the role picks a label and the id is
                                // appended. Example: id "3", role "01" and no matching property
                                // give the normal-user label followed by "3"; an unknown role such
                                // as "05" uses the guest label.
                                if (TextUtils.isEmpty(user)) {
                                    int nameResId;
                                    switch (userRole) {
                                        case "00":
                                            nameResId = StringRes.hardware_user_admin;
                                            break;
                                        case "01":
                                            nameResId = StringRes.hardware_user_normal;
                                            break;
                                        case "02":
                                            nameResId = StringRes.hardware_user_guest;
                                            break;
                                        default:
                                            nameResId = StringRes.hardware_user_guest;
                                            break;
                                    }

                                    user = getLocalizedString(nameResId) + userID;
                                }


                                int unlockResId;
                                // Way codes are two-digit strings 00 to 03; any other code uses
                                // the default way label instead of dropping the record.
                                switch (userUnlockWay) {
                                    case "00":
                                        unlockResId = StringRes.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "01":
                                        unlockResId = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "02":
                                        unlockResId = StringRes.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "03":
                                        unlockResId = StringRes.hardware_lock_history_unlock_way_app;
                                        break;
                                    default:
                                        unlockResId = StringRes.hardware_lock_history_unlock_way_default;
                                        break;
                                }

                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock), user, getLocalizedString(unlockResId));
                                // The flag is set only after the message is built, so any
                                // exception above, including a role or way missing from the JSON
                                // that makes its switch throw, leaves the record out.
                                addToResult = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (paramMap.containsKey("wulian.lockStatus")) {

                        String lockStatus = paramMap.get("wulian.lockStatus");
                        // A present lock-status key with a null value is skipped without an item.
                        if (lockStatus == null) {
                            continue;
                        }

                        // Status 0 and 1 are level 3 and 2 is level 4; any other value adds
                        // nothing.
                        if ("0".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                            level = 4;
                        }
                    }

                    // No query-type filter: every record that opted in is returned, whether level
                    // 3, 4 or 5.
                    if (addToResult) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with graphic signal and battery keys, function 3, additional functions 7 and 8, an
     * open-record key and a lock-mode key as plain history, and the exception key as the warning
     * key.
     */
    private static LockControlConfig createHonyarLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);
        lockControlConfig.setSignalKeyForGraphicStatus("signalStrength");
        lockControlConfig.setBatteryKeyForGraphicStatus("batteryLevel");

        lockControlConfig.setLockFunctions(new int[]{3});

        lockControlConfig.setLockAdditionalFunctions(new int[]{7, 8});

        lockControlConfig.setHistoryParamList(new String[]{"lockOpenRecord", "honyar.lockStatusMode"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();

                    int level = 3;

                    String historyMsg = "";

                    // The exception key comes first, then the open record, then the lock mode; a
                    // record is reported under the first one it has.
                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 1, 5, 7, 8 and 9 are level 5; 0 gives a no-error message; every
                        // other code gives all-ok at level 3.
                        switch (unlockException) {
                            case "0":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                level = 5;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                                level = 5;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                level = 5;
                                break;
                            case "8":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_blocking_alarm);
                                level = 5;
                                break;
                            case "9":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_lock_freezing_alarm);
                                level = 5;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                                break;
                        }
                    } else if (paramMap.containsKey("lockOpenRecord")) {
                        String lockOpenRecord = paramMap.get("lockOpenRecord");

                        try {
                            // The open record is JSON; its user id is read but not used in the
                            // message, and only the user type decides the way label.
                            JSONObject lockOpenRecordJson = JSON.parseObject(lockOpenRecord);

                            lockOpenRecordJson.getString("UserId");
                            String userType = lockOpenRecordJson.getString("UserType");

                            int unlockWay = 0;

                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);

                            // Types 1 to 4 map to fingerprint, password, card and key, appended to
                            // the generic opened text; any other type leaves just the opened text.
                            switch (userType) {
                                case "1":
                                    unlockWay = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    unlockWay = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "3":
                                    unlockWay = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "4":
                                    unlockWay = StringRes.hardware_lock_history_unlock_way_key;
                                    break;
                            }

                            if (unlockWay != 0) {
                                historyMsg = historyMsg + String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way),
                                        getLocalizedString(unlockWay));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            // Any parse failure, including a missing user type that makes the
                            // switch throw, replaces the message with the all-ok text instead of
                            // dropping the record.
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                        }

                    } else if (paramMap.containsKey("honyar.lockStatusMode")) {
                        String lockStatusMode = paramMap.get("honyar.lockStatusMode");
                        // Modes 0, 1 and 3 are level 3 and mode 2 is level 4; any other mode gives
                        // all-ok at level 3.
                        switch (lockStatusMode) {
                            case "0":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_locked_normally);
                                break;
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_locked_already);
                                break;
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_not_locked);
                                level = 4;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_locked_from_inside);
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                                break;
                        }
                    }

                    // Only exception codes reach level 5, so for types other than 1 this formatter
                    // returns exception records and nothing else.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with a two-value battery row, function 3, additional functions 7 and 8, unlock way
     * and lock status as plain history keys, and the exception key as the warning key.
     */
    private static LockControlConfig createBatteryUnlockLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Level "3" shows normal power and "1" the low-power tip; other battery values have no
        // matching row value.
        LockStatusValue lowLockVoltageValue = new LockStatusValue("3", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockVoltageValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockBatteryStatus = new LockStatus("batteryLevel", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);


        lockControlConfig.setLockFunctions(new int[]{3});

        lockControlConfig.setLockAdditionalFunctions(new int[]{7, 8});

        lockControlConfig.setHistoryParamList(new String[]{"unlockWay", "lockStatus"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    // Entries default to being added, and only an unrecognised lock status turns
                    // the flag off.
                    boolean addToResult = true;

                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 2, 3, 5 and 6 are level 5 and 4 is level 4; every other code gives
                        // a no-error message at level 3.
                        switch (unlockException) {
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_fingerprint_error);
                                level = 5;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                level = 5;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_unlatched);
                                level = 4;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                                level = 5;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_card_error);
                                level = 5;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            // Ways 0 to 3 map to labels; other non-empty ways keep the generic
                            // opened text.
                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":
                                    resID = StringRes.hardware_lock_history_unlock_way_app;
                                    break;
                            }

                            if (resID != 0) {
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way_without),
                                        getLocalizedString(resID));
                            }
                        }
                    } else if (paramMap.containsKey("lockStatus")) {

                        String lockStatus = paramMap.get("lockStatus");
                        // Lock status 0 and 1 produce messages and any other non-null value clears
                        // the flag. A null value keeps the flag set with an empty message, so that
                        // record still shows for query type 1.
                        if (lockStatus != null) {
                            if ("0".equals(lockStatus)) {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                            } else if ("1".equals(lockStatus)) {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                            } else {
                                addToResult = false;
                            }
                        }
                    }

                    // Level 5 entries pass whatever the flag and query type; the rest need the
                    // flag and type 1. Example: exception "4" is level 4 and shown only for type
                    // 1, while lock status "2" is never shown.
                    if ((addToResult && queryHistoryType == 1) || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Shared by six product codes. Same battery row and history keys as
     * createBatteryUnlockLockConfig, but only additional function 8, and its exception messages
     * come from a separate set of resource strings.
     */
    private static LockControlConfig createUnlockExceptionLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        LockStatusValue lowLockVoltageValue = new LockStatusValue("3", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockVoltageValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockBatteryStatus = new LockStatus("batteryLevel", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);


        lockControlConfig.setLockFunctions(new int[]{3});

        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        lockControlConfig.setHistoryParamList(new String[]{"unlockWay", "lockStatus"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;

                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 2 to 6 are all level 5; any other code gives a no-error message at
                        // level 3.
                        switch (unlockException) {
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_haixin_lock_history_info_unlock_exception_fingerprint_error);
                                level = 5;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_haixin_lock_history_info_unlock_exception_password_error);
                                level = 5;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_haixin_lock_history_info_unlock_exception_door_left_open);
                                level = 5;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_haixin_lock_history_info_unlock_exception_hijacked);
                                level = 5;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_haixin_lock_history_info_unlock_exception_rf_card_error);
                                level = 5;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            // Way 0 gives the password label, 1 and 2 both give the card label,
                            // and any other way keeps the generic opened text.
                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "2":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                            }

                            if (resID != 0) {
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way_without),
                                        getLocalizedString(resID));
                            }
                        }
                    } else if (paramMap.containsKey("lockStatus")) {

                        String lockStatus = paramMap.get("lockStatus");

                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        }
                    }

                    // Only exception codes 2 to 6 reach level 5, so other query types see only
                    // those records.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config whose locked-state key is the prefixed lock-status key compared with 1, with battery
     * levels 0 to 3 and additional functions 8 then 7. It sets no function list, so the config
     * keeps whatever its constructor provides. Its formatter adds every recognised record whatever
     * the query type.
     */
    private static LockControlConfig createFenroroLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("fenroro.lockStatus", 1);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Level 0 shows the low-power tip and levels 1 to 3 all show normal power.
        LockStatusValue lowLockBatteryValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue normalLockBatteryValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockBatteryValue2 = new LockStatusValue("2", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockBatteryValue3 = new LockStatusValue("3", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(lowLockBatteryValue);
        values.add(normalLockBatteryValue);
        values.add(normalLockBatteryValue2);
        values.add(normalLockBatteryValue3);

        lockBatteryStatus = new LockStatus("batteryLevel", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockAdditionalFunctions(new int[]{8, 7});

        // The card key is spelled exactly as the formatter below reads it, so the two must change
        // together.
        lockControlConfig.setHistoryParamList(new String[]{"fenroro.cardUnlokced", "fenroro.fingerprintUnlocked", "fenroro.passwordUnlocked"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"fenroro.lockStatus"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    // Entries default to being added; an unknown status value or a record with
                    // none of the known keys clears the flag.
                    boolean addToResult = true;

                    if (paramMap.containsKey("fenroro.lockStatus")) {
                        String lockStatus = paramMap.get("fenroro.lockStatus");

                        // Status 1 is closed at level 3, 3 to 6 are level 5 warnings, and 7 is
                        // unlocked at level 4; 2 and any other value drop the record.
                        switch (lockStatus) {
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_closed);
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                level = 5;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                level = 5;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_fingerprint_error);
                                level = 5;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_card_error);
                                level = 5;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_unlocked);
                                level = 4;
                                break;
                            default:
                                addToResult = false;
                                break;
                        }
                    } else if (paramMap.containsKey("fenroro.passwordUnlocked")) {
                        // Each unlock key's value is appended to the user label, so a password
                        // record with value "2" names the user label followed by "2". Keys are
                        // checked password, then fingerprint, then card.
                        historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock),
                                getLocalizedString(StringRes.hardware_user) + paramMap.get("fenroro.passwordUnlocked"),
                                getLocalizedString(StringRes.hardware_lock_history_unlock_way_password));
                    } else if (paramMap.containsKey("fenroro.fingerprintUnlocked")) {
                        historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock),
                                getLocalizedString(StringRes.hardware_user) + paramMap.get("fenroro.fingerprintUnlocked"),
                                getLocalizedString(StringRes.hardware_lock_history_unlock_way_fingerprint));
                    } else if (paramMap.containsKey("fenroro.cardUnlokced")) {
                        historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock),
                                getLocalizedString(StringRes.hardware_user) + paramMap.get("fenroro.cardUnlokced"),
                                getLocalizedString(StringRes.hardware_lock_history_unlock_way_card));
                    } else {
                        addToResult = false;
                    }

                    // No query-type filter: every record that kept the flag is returned.
                    if (addToResult) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config whose locked-state key is compared with 1, with a two-value voltage row, functions 1
     * and 3, additional function 8, and a remote password of 4 to 9 characters sent under its own
     * key with an empty index.
     */
    private static LockControlConfig createWulianPasswordLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("wulian.lockStatus", 1);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockVoltageStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Voltage "0" shows normal power and "1" the low-power tip.
        LockStatusValue normalLockVoltageValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue lowLockVoltageValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        values.add(normalLockVoltageValue);
        values.add(lowLockVoltageValue);

        lockVoltageStatus = new LockStatus("voltageStatus", values);
        lockStatusList.add(lockVoltageStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockFunctions(new int[]{1, 3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        lockControlConfig.setRemoteUnlockKey("wulian.passwordUnlocking");
        lockControlConfig.setRemoteUnlockIndex("");

        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_four_nine_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(4);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(9);

        lockControlConfig.setHistoryParamList(new String[]{"wulian.lockedStatus", "wulian.fingerprintUnlocked", "wulian.keyUnlocked"});
        // The password-unlock key is listed among the warning keys, so password unlocks are
        // requested together with intrusion alarms.
        lockControlConfig.setHistoryWarningParamList(new String[]{"wulian.intrusionAlarmStatus", "wulian.passwordUnlocked"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    // Entries default to not being added; each known key opts in, and a record
                    // with none of them yields nothing.
                    boolean addToResult = false;
                    if (paramMap.containsKey("wulian.intrusionAlarmStatus")) {
                        String breachAlarm = paramMap.get("wulian.intrusionAlarmStatus");

                        if ("1".equals(breachAlarm)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("wulian.passwordUnlocked")) {
                        String forcedAlarm = paramMap.get("wulian.passwordUnlocked");
                        // Password-unlock records are always added: "1" gives a level-5
                        // false-unlock warning and any other value an ordinary password unlock at
                        // level 3.
                        addToResult = true;

                        if ("1".equals(forcedAlarm)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_false_unlock);
                            level = 5;
                        } else {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlocked_by_password);
                        }

                    } else if (paramMap.containsKey("wulian.fingerprintUnlocked")) {
                        addToResult = true;
                        // Fingerprint and key unlocks append their way label to the generic opened
                        // text, whatever value the key holds.
                        historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened) + String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way),
                                getLocalizedString(StringRes.hardware_lock_history_unlock_way_fingerprint));
                    } else if (paramMap.containsKey("wulian.keyUnlocked")) {
                        addToResult = true;
                        historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened) + String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way),
                                getLocalizedString(StringRes.hardware_lock_history_unlock_way_key));
                    } else if (paramMap.containsKey("wulian.lockedStatus")) {
                        String lockStatus = paramMap.get("wulian.lockedStatus");
                        // Any non-null locked-status value produces the generic opened text at
                        // level 3.
                        if (lockStatus != null) {
                            "0".equals(lockStatus);
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                        }
                    }

                    // No query-type filter: every opted-in record is returned for every type.
                    if (addToResult) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });


        return lockControlConfig;
    }

    /**
     * Same battery row, remote unlock, six-character password, history keys and nickname key as
     * createWulianSecureLockConfig, but with no tongue-status key, additional functions 5, 7, 8
     * and 9, and no lock-status-check setting.
     */
    private static LockControlConfig createWulianBatteryLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("wulian.lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Level 0 shows the low-power tip and levels 1 to 3 all show normal power.
        LockStatusValue lowLockBatteryValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue normalLockBatteryValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockBatteryValue2 = new LockStatusValue("2", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockBatteryValue3 = new LockStatusValue("3", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(lowLockBatteryValue);
        values.add(normalLockBatteryValue);
        values.add(normalLockBatteryValue2);
        values.add(normalLockBatteryValue3);

        lockBatteryStatus = new LockStatus("batteryLevel", values);
        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setIsLockFromInsideKey("wulian.lockedFromInsideStatus");
        lockControlConfig.setIsLockFromInsideValue(1);

        lockControlConfig.setLockFunctions(new int[]{1, 2, 3, 4});

        lockControlConfig.setLockAdditionalFunctions(new int[]{5, 7, 8, 9});

        lockControlConfig.setRemoteUnlockKey("wulian.lockControl");
        lockControlConfig.setRemoteUnlockIndex("passwordUnlock");

        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_six_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(6);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(6);

        lockControlConfig.setHistoryParamList(new String[]{"wulian.lockOpenRecord", "wulian.lockStatus"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"wulian.intrusionAlarmStatus", "wulian.preventStatus", "wulian.tryLockStatus"});

        lockControlConfig.setLockUserNicknameKey("uname");

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    boolean addToResult = false;

                    // Alarm keys are tested before the open record and the lock status, and an
                    // alarm value other than "1" adds nothing.
                    if (paramMap.containsKey("wulian.intrusionAlarmStatus")) {
                        String breachAlarm = paramMap.get("wulian.intrusionAlarmStatus");

                        if ("1".equals(breachAlarm)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                            level = 5;
                        }
                    } else if (paramMap.containsKey("wulian.preventStatus")) {
                        String preventAlarm = paramMap.get("wulian.preventStatus");
                        if ("1".equals(preventAlarm)) {
                            addToResult = true;
                            level = 5;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                        }

                    } else if (paramMap.containsKey("wulian.tryLockStatus")) {
                        String forcedAlarm = paramMap.get("wulian.tryLockStatus");
                        if ("1".equals(forcedAlarm)) {
                            addToResult = true;
                            level = 5;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_false_unlock);
                        }

                    } else if (paramMap.containsKey("wulian.lockOpenRecord")) {
                        // The flag is set before parsing and cleared in the catch, so a malformed
                        // or incomplete record is dropped, the same outcome as the secure
                        // variant's set-after-success order.
                        addToResult = true;
                        String lockOpenRecord = paramMap.get("wulian.lockOpenRecord");
                        try {

                        // Here newline removal runs inside the try, so a null record value throws
                        // there and is dropped by the catch.
                        JSONObject lockOpenRecordJson = JSON.parseObject(lockOpenRecord.replace("\n", ""));
                        String userID = lockOpenRecordJson.getString("id");
                        String userRole = lockOpenRecordJson.getString("role");
                        String userUnlockWay = lockOpenRecordJson.getString("way");

                        String user = "";

                        // Property lookup and the role fallback below work as in the secure
                        // variant: the first non-empty property indexed by the user id wins,
                        // otherwise a role label plus the id.
                        if (!TextUtils.isEmpty(userID) && properties != null) {
                            for (Property property : properties) {
                                String propertyValue = property.getValue();
                                String propertyIndex = property.getIndex();

                                if (userID.equals(propertyIndex) && !TextUtils.isEmpty(propertyValue)) {
                                    user = propertyValue;
                                    break;
                                }
                            }
                        }

                        // Roles 00, 01 and 02 map to admin, normal and guest labels, and any other
                        // role also gets the guest label.
                        if (TextUtils.isEmpty(user)) {
                            int nameResId;
                            switch (userRole) {
                                case "00":
                                    nameResId = StringRes.hardware_user_admin;
                                    break;
                                case "01":
                                    nameResId = StringRes.hardware_user_normal;
                                    break;
                                case "02":
                                    nameResId = StringRes.hardware_user_guest;
                                    break;
                                default:
                                    nameResId = StringRes.hardware_user_guest;
                                    break;
                            }

                            user = getLocalizedString(nameResId) + userID;
                        }


                        int unlockResId;
                        // Ways 00 to 03 map to labels and any other way gets the default label; a
                        // missing way makes this switch throw and the record is dropped.
                        switch (userUnlockWay) {
                            case "00":
                                unlockResId = StringRes.hardware_lock_history_unlock_way_password;
                                break;
                            case "01":
                                unlockResId = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                break;
                            case "02":
                                unlockResId = StringRes.hardware_lock_history_unlock_way_card;
                                break;
                            case "03":
                                unlockResId = StringRes.hardware_lock_history_unlock_way_app;
                                break;
                            default:
                                unlockResId = StringRes.hardware_lock_history_unlock_way_default;
                                break;
                        }

                        historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock), user, getLocalizedString(unlockResId));
                        } catch (Exception e) {
                            e.printStackTrace();
                            addToResult = false;
                        }

                    } else if (paramMap.containsKey("wulian.lockStatus")) {
                        String lockStatus = paramMap.get("wulian.lockStatus");
                        // A present lock-status key with a null value is skipped without an item.
                        if (lockStatus == null) {
                            continue;
                        }
                        if ("0".equals(lockStatus)) {
                            // 门锁 -> 锁上门锁
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            // 门锁 -> 开锁门锁
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(lockStatus)) {
                            // Status 2 is level 4; any value other than 0, 1 or 2 adds nothing.
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                            level = 4;
                        }
                    }

                    // No query-type filter: every opted-in record is returned.
                    if (addToResult) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with a single "100" battery row, function 3, additional functions 7 and 8, an
     * open-record key as plain history and the exception key as the warning key.
     */
    private static LockControlConfig createBatteryOnlyLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockStatus;

        lockStatus = new LockStatus("batteryLevel",
                new LockStatusValue("100", getResourceString(StringRes.hardware_lock_status_battery))
        );
        lockStatusList.add(lockStatus);
        lockControlConfig.setLockStatusList(lockStatusList);


        lockControlConfig.setLockFunctions(new int[]{3});

        lockControlConfig.setLockAdditionalFunctions(new int[]{7, 8});

        lockControlConfig.setHistoryParamList(new String[]{"lockOpenRecord"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});


        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;

                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 7 and 11 are level 5; every other code gives a no-error message at
                        // level 3.
                        switch (unlockException) {
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                level = 5;
                                break;
                            case "11":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                level = 5;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (paramMap.containsKey("lockOpenRecord")) {
                        String lockOpenRecord = paramMap.get("lockOpenRecord");
                        try {
                            // The open record is JSON with a user field and a prefixed unlock-way
                            // field.
                            JSONObject jsonObject = JSON.parseObject(lockOpenRecord);

                            String unlockUser = jsonObject.getString("unlockUser");
                            String unlockWay = jsonObject.getString("dorlink.unlockWay");
                            int unlockWayResources = 0;

                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);

                            // Ways 0 to 2 are single methods and 9 to 14 are combinations; any
                            // other way leaves the generic opened text.
                            switch (unlockWay) {
                                case "0":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "9":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_password_and_fingerprint;
                                    break;
                                case "10":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_password_and_card;
                                    break;
                                case "11":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_fingerprint_and_card;
                                    break;
                                case "12":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_password_and_password;
                                    break;
                                case "13":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_fingerprint_and_fingerprint;
                                    break;
                                case "14":
                                    unlockWayResources = StringRes.hardware_lock_history_unlock_way_card_and_card;
                                    break;
                            }

                            // The user value is only tested for presence and the message always
                            // uses the generic user label. Without a user, or with an unlisted
                            // way, the generic opened text remains.
                            if (!TextUtils.isEmpty(unlockUser) && unlockWayResources != 0) {
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock), getLocalizedString(StringRes.hardware_device_history_user),
                                        getLocalizedString(unlockWayResources));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, including a missing way that makes the switch
                            // throw, turns the message into all-ok instead of dropping the record.
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                        }
                    }

                    // Only codes 7 and 11 reach level 5, so other query types see only those two.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with a two-value voltage row, function 3, additional functions 7 and 8, lock status,
     * unlock way and voltage as plain history keys, and the exception key as the warning key.
     */
    private static LockControlConfig createVoltageStatusLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockVoltageStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Voltage "1" shows the low-power tip and "0" normal power.
        LockStatusValue lowLockVoltageValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue normalLockVoltageValue = new LockStatusValue("0", getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockVoltageStatus = new LockStatus("voltageStatus", values);
        lockStatusList.add(lockVoltageStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockFunctions(new int[]{3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{7, 8});

        lockControlConfig.setHistoryParamList(new String[]{"lockStatus", "unlockWay", "voltageStatus"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;

                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 1, 3 and 7 are level 5 and 12 is level 4; every other code gives a
                        // no-error message at level 3.
                        switch (unlockException) {
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                level = 5;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                level = 5;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                level = 5;
                                break;
                            case "12":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_always_open);
                                level = 4;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (paramMap.containsKey("voltageStatus")) {
                        String voltageStatus = paramMap.get("voltageStatus");

                        // Although voltage is a plain history key, a reading of "1" becomes a
                        // level-5 low-voltage item; any other non-empty reading is a level-3
                        // normal message, and an empty one leaves an empty message.
                        if (!TextUtils.isEmpty(voltageStatus)) {
                            if ("1".equals(voltageStatus)) {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_low_voltage);
                                level = 5;
                            } else {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_voltage_normal);
                            }
                        }
                    } else if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            // Only ways 0 and 1 map to labels, appended to the opened text; other
                            // ways keep the plain opened text.
                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                            }

                            if (resID != 0) {
                                historyMsg = historyMsg + String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way),
                                        getLocalizedString(resID));
                            }
                        }
                    } else if (paramMap.containsKey("lockStatus")) {
                        String lockStatus = paramMap.get("lockStatus");

                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        }
                    }

                    // Level 5 comes only from exception codes 1, 3 and 7 and from low voltage, so
                    // other query types see only those.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with a two-value voltage row, functions 1 and 3, additional functions 7 and 8, a
     * remote password of 6 to 10 characters, and a formatter that opts records in. It also
     * overrides getUnlockParams to build the remote-unlock parameters.
     */
    private static LockControlConfig createVoltagePasswordLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockVoltageStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Voltage "1" shows the low-power tip and "0" normal power.
        LockStatusValue lowLockVoltageValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue normalLockVoltageValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockVoltageStatus = new LockStatus("voltageStatus", values);
        lockStatusList.add(lockVoltageStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockFunctions(new int[]{1, 3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{7, 8});

        lockControlConfig.setRemoteUnlockPasswordInputTip(ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_input_six_ten_password));
        lockControlConfig.setRemoteUnlockPasswordMinLength(6);
        lockControlConfig.setRemoteUnlockPasswordMaxLength(10);

        lockControlConfig.setHistoryParamList(new String[]{"lockStatus", "unlockWay"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    boolean addToResult = false;

                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");
                        // Level 5 is set up front for every non-empty code; 13 is lowered to 4 and
                        // unlisted codes such as 14 are dropped. Code 4 uses the door-unclosed
                        // text but stays at level 5.
                        if (!TextUtils.isEmpty(unlockException)) {
                            addToResult = true;
                            level = 5;

                            switch (unlockException) {
                                case "1":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                    break;
                                case "2":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_fingerprint_error);
                                    break;
                                case "3":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                    break;
                                case "4":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                                    break;
                                case "5":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                                    break;
                                case "6":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_card_error);
                                    break;
                                case "7":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                    break;
                                case "8":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_blocking_alarm);
                                    break;
                                case "9":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_lock_freezing_alarm);
                                    break;
                                case "10":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_temporary_password_unlock);
                                    break;
                                case "11":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                    break;
                                case "12":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_always_open);
                                    break;
                                case "13":
                                    historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_unlock);
                                    level = 4;
                                    break;
                                default:
                                    addToResult = false;
                                    break;
                            }
                        }
                    } else if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            try {

                                int resID;

                                // Unlisted ways, such as 5, get the default way label, so every
                                // non-empty way produces an item.
                                switch (unlockWay) {
                                    case "0":
                                        resID = StringRes.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "1":
                                        resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "2":
                                        resID = StringRes.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "3":
                                        resID = StringRes.hardware_lock_history_unlock_way_app;
                                        break;
                                    case "4":
                                        resID = StringRes.hardware_lock_history_unlock_way_key;
                                        break;
                                    case "6":
                                        resID = StringRes.hardware_lock_history_unlock_way_password_anti_hijack;
                                        break;
                                    case "7":
                                        resID = StringRes.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                        break;
                                    case "8":
                                        resID = StringRes.hardware_lock_history_unlock_way_inner_handle;
                                        break;
                                    default:
                                        resID = StringRes.hardware_lock_history_unlock_way_default;
                                        break;
                                }

                                // The message always uses the generic user label; the record
                                // carries no user identity here.
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock),
                                        getLocalizedString(StringRes.hardware_device_history_user), getLocalizedString(resID));
                                addToResult = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (paramMap.containsKey("lockStatus")) {
                        String lockStatus = paramMap.get("lockStatus");

                        // Status 0 and 1 are level 3 and 2 is level 4; any other value adds
                        // nothing.
                        if ("0".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(lockStatus)) {
                            addToResult = true;
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                            level = 4;
                        }
                    }

                    // Records need the flag and either type 1 or level 5, so unlock-way and
                    // lock-status records only appear for type 1.
                    if (addToResult && (queryHistoryType == 1 || level == 5)) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }

            @Override
            public List<Param> getUnlockParams(String password) {
                // Remote unlock is sent as two parameters, lockStatus set to "1" and the entered
                // password, each with an empty index. The base class returns null here, and this
                // is the only formatter in this class that overrides it.
                List<Param> params = new ArrayList<>();
                params.add(new Param("lockStatus", "", "1"));
                params.add(new Param("password", "", password));

                return params;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with a single "100" battery row, function 3, additional functions 8 then 7, lock
     * status and a JSON open record as plain history, and exception and voltage keys as warnings.
     */
    private static LockControlConfig createLockOpenRecordConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();

        LockStatus lockBatteryStatus = new LockStatus("batteryLevel",
                new LockStatusValue("100", getResourceString(StringRes.hardware_lock_status_battery))
        );

        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);


        lockControlConfig.setLockFunctions(new int[]{3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8, 7});

        lockControlConfig.setHistoryParamList(new String[]{"lockStatus", "lockOpenRecord"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException", "voltageStatus"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 1 to 11 and 13 are level 5, with 4 using the door-unclosed text;
                        // 12 is level 4; any other code gives a no-error message at level 3.
                        switch (unlockException) {
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                level = 5;
                                break;
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_fingerprint_error);
                                level = 5;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                level = 5;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                                level = 5;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                                level = 5;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_card_error);
                                level = 5;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                level = 5;
                                break;
                            case "8":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_blocking_alarm);
                                level = 5;
                                break;
                            case "9":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_lock_freezing_alarm);
                                level = 5;
                                break;
                            case "10":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_temporary_password_unlock);
                                level = 5;
                                break;
                            case "11":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                level = 5;
                                break;
                            case "12":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_always_open);
                                level = 4;
                                break;
                            case "13":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_unlock);
                                level = 5;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (paramMap.containsKey("voltageStatus")) {
                        String voltageStatus = paramMap.get("voltageStatus");

                        // A voltage reading of "1" is a level-5 low-voltage item, any other
                        // non-empty reading a level-3 normal message.
                        if (!TextUtils.isEmpty(voltageStatus)) {
                            if ("1".equals(voltageStatus)) {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_low_voltage);
                                level = 5;
                            } else {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_voltage_normal);
                            }
                        }

                    } else if (paramMap.containsKey("lockOpenRecord")) {
                        String lockOpenRecord = paramMap.get("lockOpenRecord");
                        try {
                            // Parsed with org.json rather than fastjson; its constructor throws
                            // JSONException on malformed text, which the catch below logs, leaving
                            // the message empty.
                            org.json.JSONObject jsonObject = new org.json.JSONObject(lockOpenRecord);

                            String unlockUser = null;

                            // The key-unlocked field is optional; when present its value is
                            // appended to the user label below.
                            if (jsonObject.has("keyUnlocked")) {
                                unlockUser = jsonObject.getString("keyUnlocked");
                            }

                            // Example: keyUnlocked "5" with unlockWay "1" gives the user label
                            // followed by "5" and the fingerprint label. Without the way field, or
                            // with a way outside 0 to 8, the message stays empty.
                            if (jsonObject.has("unlockWay")) {
                                int unlockWayResources = 0;

                                switch (jsonObject.getString("unlockWay")) {
                                    case "0":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "1":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "2":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "3":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_app;
                                        break;
                                    case "4":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_key;
                                        break;
                                    case "5":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_super_password;
                                        break;
                                    case "6":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_password_anti_hijack;
                                        break;
                                    case "7":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                        break;
                                    case "8":
                                        unlockWayResources = StringRes.hardware_lock_history_unlock_way_inner_handle;
                                        break;
                                }

                                if (unlockWayResources != 0) {
                                    historyMsg = unlockUser != null ? String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock),
                                            getLocalizedString(StringRes.hardware_device_history_user) + unlockUser,
                                            getLocalizedString(unlockWayResources)) :
                                            String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock),
                                                    getLocalizedString(StringRes.hardware_device_history_user),
                                                    getLocalizedString(unlockWayResources));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (paramMap.containsKey("lockStatus")) {

                        // Status 0 and 1 are level 3 and 2 is level 4; any other value keeps an
                        // empty message at level 3.
                        String lockStatus = paramMap.get("lockStatus");

                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                            level = 4;
                        }
                    }

                    // Only exception and low-voltage records can reach level 5 here.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Same status row layout as the voltage configs and the same exception table as
     * createLockOpenRecordConfig, but the unlock way is a plain key rather than JSON, and both
     * exception and voltage keys are warnings.
     */
    private static LockControlConfig createLockStatusVoltageConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockVoltageStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // Voltage "0" shows normal power and "1" the low-power tip.
        LockStatusValue lowLockVoltageValue = new LockStatusValue("0", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_normal_power));
        LockStatusValue normalLockVoltageValue = new LockStatusValue("1", ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockVoltageStatus = new LockStatus("voltageStatus", values);
        lockStatusList.add(lockVoltageStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockFunctions(new int[]{3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8, 7});

        lockControlConfig.setHistoryParamList(new String[]{"lockStatus", "unlockWay"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockException", "voltageStatus"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;

                    if (paramMap.containsKey("unlockException")) {
                        String unlockException = paramMap.get("unlockException");

                        // Codes 1 to 11 and 13 are level 5, 12 is level 4, and any other code
                        // gives a no-error message at level 3.
                        switch (unlockException) {
                            case "1":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_lock_breached);
                                level = 5;
                                break;
                            case "2":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_fingerprint_error);
                                level = 5;
                                break;
                            case "3":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_password_error);
                                level = 5;
                                break;
                            case "4":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                                level = 5;
                                break;
                            case "5":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_hijacked);
                                level = 5;
                                break;
                            case "6":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_multiple_card_error);
                                level = 5;
                                break;
                            case "7":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_restore_factory_settings);
                                level = 5;
                                break;
                            case "8":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_blocking_alarm);
                                level = 5;
                                break;
                            case "9":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_lock_freezing_alarm);
                                level = 5;
                                break;
                            case "10":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_temporary_password_unlock);
                                level = 5;
                                break;
                            case "11":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_unlawful_attempt_open_the_door);
                                level = 5;
                                break;
                            case "12":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_always_open);
                                level = 4;
                                break;
                            case "13":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_door_unlock);
                                level = 5;
                                break;
                            default:
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_no_error);
                                break;
                        }
                    } else if (paramMap.containsKey("voltageStatus")) {
                        String voltageStatus = paramMap.get("voltageStatus");

                        // A reading of "1" is a level-5 low-voltage item; any other non-empty
                        // reading is a level-3 normal message.
                        if (!TextUtils.isEmpty(voltageStatus)) {
                            if ("1".equals(voltageStatus)) {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_3_low_voltage);
                                level = 5;
                            } else {
                                historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_voltage_normal);
                            }
                        }

                    } else if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            // Ways 0 to 8 map to labels formatted with the 'without' text; any
                            // other way keeps the generic opened text.
                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":
                                    resID = StringRes.hardware_lock_history_unlock_way_app;
                                    break;
                                case "4":
                                    resID = StringRes.hardware_lock_history_unlock_way_key;
                                    break;
                                case "5":
                                    resID = StringRes.hardware_lock_history_unlock_way_super_password;
                                    break;
                                case "6":
                                    resID = StringRes.hardware_lock_history_unlock_way_password_anti_hijack;
                                    break;
                                case "7":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                    break;
                                case "8":
                                    resID = StringRes.hardware_lock_history_unlock_way_inner_handle;
                                    break;
                            }

                            if (resID != 0) {
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way_without),
                                        getLocalizedString(resID));
                            }
                        }
                    } else if (paramMap.containsKey("lockStatus")) {
                        String lockStatus = paramMap.get("lockStatus");

                        // Status 0 and 1 are level 3 and 2 is level 4.
                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        } else if ("2".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_2_door_unclosed);
                            level = 4;
                        }
                    }

                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config driven by a motion key, used as both the locked-state key and the only status row,
     * with 0 and 1 shown as the no-move and move texts. The key is the only warning key and there
     * are no plain history keys.
     */
    private static LockControlConfig createMotionSensorConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("motionStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockVoltageStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        LockStatusValue lowLockVoltageValue = new LockStatusValue("0", getResourceString(StringRes.hardware_lock_control_model_no_move));
        LockStatusValue normalLockVoltageValue = new LockStatusValue("1", getResourceString(StringRes.hardware_lock_control_model_move));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockVoltageStatus = new LockStatus("motionStatus", values);
        lockStatusList.add(lockVoltageStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockFunctions(new int[]{3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        lockControlConfig.setHistoryParamList(new String[]{});
        lockControlConfig.setHistoryWarningParamList(new String[]{"motionStatus"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    if (paramMap.containsKey("motionStatus")) {
                        String motionStatus = paramMap.get("motionStatus");

                        // Value 0 gives a stopped message at level 3 and 1 a level-4 message; any
                        // other value leaves an empty message at level 3.
                        switch (motionStatus) {
                            case "0":
                                historyMsg = getLocalizedString(StringRes.hardware_lock_control_model_move_stop);
                                break;
                            case "1":
                                level = 4;
                                historyMsg = getLocalizedString(StringRes.hardware_xhy_infrared_monitor_abnormity);
                                break;
                        }
                    } else {
                        // Records without the motion key are skipped entirely.
                        continue;
                    }

                    // Threshold is level 4: type 1 keeps every motion record and other types keep
                    // only value 1.
                    if (queryHistoryType == 1 || level == 4) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with no status rows, function 3, additional function 8, lock status as plain history
     * and unlock way as the warning key.
     */
    private static LockControlConfig createUnlockWayWarningConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        lockControlConfig.setLockFunctions(new int[]{3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        lockControlConfig.setHistoryParamList(new String[]{"lockStatus"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"unlockWay"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    // The message starts as all-ok, so a record with neither key, or with a lock
                    // status other than 0 or 1, still has text.
                    String historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                    Map<String, String> paramMap = info.getInfoParams();
                    int level = 3;
                    if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            // Ways 0, 1, 2, 3 and 5 stay at level 3; 6 and 7 use the anti-hijack
                            // labels at level 5; any other way, such as 4, keeps the generic
                            // opened text.
                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":
                                    resID = StringRes.hardware_lock_history_unlock_way_app;
                                    break;
                                case "5":
                                    resID = StringRes.hardware_lock_history_unlock_way_super_password;
                                    break;
                                case "6":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                    level = 5;
                                    break;
                                case "7":
                                    resID = StringRes.hardware_lock_history_unlock_way_password_anti_hijack;
                                    level = 5;
                                    break;
                            }

                            if (resID != 0) {
                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way_without),
                                        getLocalizedString(resID));
                            }
                        }
                    } else if (paramMap.containsKey("lockStatus")) {

                        String lockStatus = paramMap.get("lockStatus");
                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        }
                    }

                    // Only anti-hijack unlocks reach level 5, so they are all that other query
                    // types see.
                    if (queryHistoryType == 1 || level == 5) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config with a true/false battery row, function 3, additional function 8, and four plain
     * history keys; it sets no warning history keys. Its formatter only produces items for query
     * type 1.
     */
    private static LockControlConfig createDoorBellConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("lockStatus", 0);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockVoltageStatus;

        List<LockStatusValue> values;

        values = new ArrayList<>();
        // String.valueOf(true) gives "true", so the battery row compares against the words "true"
        // and "false" rather than digits; "true" shows the low-power tip.
        LockStatusValue lowLockVoltageValue = new LockStatusValue(String.valueOf((true)), ResourceUtil.getResourceString(StringRes.hardware_lock_control_model_low_power_tip));
        LockStatusValue normalLockVoltageValue = new LockStatusValue(String.valueOf(false), getResourceString(StringRes.hardware_lock_control_model_normal_power));
        values.add(lowLockVoltageValue);
        values.add(normalLockVoltageValue);

        lockVoltageStatus = new LockStatus(10, "batteryLevel", values);
        lockStatusList.add(lockVoltageStatus);

        lockControlConfig.setLockStatusList(lockStatusList);

        lockControlConfig.setLockFunctions(new int[]{3});
        lockControlConfig.setLockAdditionalFunctions(new int[]{8});

        lockControlConfig.setHistoryParamList(new String[]{"doorBellStatus", "lockStatus", "unlockWay", "lockedFromInsideStatus"});

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    // Messages start as all-ok, so a record with none of the four keys still has
                    // text.
                    String historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_all_ok);
                    Map<String, String> paramMap = info.getInfoParams();
                    // Keys are tested in the order unlock way, doorbell, inside lock, lock status,
                    // and a record is reported only under the first one it has.
                    if (paramMap.containsKey("unlockWay")) {
                        String unlockWay = paramMap.get("unlockWay");

                        if (!TextUtils.isEmpty(unlockWay)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_opened);
                            int resID = 0;

                            switch (unlockWay) {
                                case "0":
                                    resID = StringRes.hardware_lock_history_unlock_way_password;
                                    break;
                                case "1":
                                    resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                    break;
                                case "2":
                                    resID = StringRes.hardware_lock_history_unlock_way_card;
                                    break;
                                case "3":
                                    resID = StringRes.hardware_lock_history_unlock_way_app;
                                    break;
                            }

                            if (resID != 0) {
                                // Ways 0 to 3 append their label to the opened text; other ways
                                // keep the plain opened text.
                                historyMsg = historyMsg + String.format(getLocalizedString(StringRes.hardware_lock_history_1_lock_opened_way),
                                        getLocalizedString(resID));
                            }
                        }
                    } else if (paramMap.containsKey("doorBellStatus")) {

                        String lockStatus = paramMap.get("doorBellStatus");
                        if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_door_bell_pressed);
                        }
                    } else if (paramMap.containsKey("lockedFromInsideStatus")) {

                        String lockStatus = paramMap.get("lockedFromInsideStatus");
                        // 门锁状态: 0 未门锁, 1 已锁门锁
                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_not_locked_from_inside);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_locked_from_inside);
                        }
                    } else if (paramMap.containsKey("lockStatus")) {

                        String lockStatus = paramMap.get("lockStatus");
                        if ("0".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_lock_door);
                        } else if ("1".equals(lockStatus)) {
                            historyMsg = getLocalizedString(StringRes.hardware_lock_history_1_unlock_door);
                        }
                    }

                    // Only query type 1 returns items, each fixed at level 3; any other type gets
                    // an empty list.
                    if (queryHistoryType == 1) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, 3);
                        resultList.add(historyItem);
                    }
                }
                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Config whose locked-state key is a prefixed lock-mode key compared with 1, with a single
     * "100" battery row, functions 3 and 5, and additional functions 5, 7 and 8. It wires the
     * temporary-password config to prefixed keys and the TPFormatConverter, and its formatter adds
     * every recognised record whatever the query type.
     */
    private static LockControlConfig createEzvizLockConfig(int productType) {
        LockControlConfig lockControlConfig = new LockControlConfig(productType);
        lockControlConfig.setIsLockedParam("ezviz.lockStatusMode", 1);

        List<LockStatus> lockStatusList = new ArrayList<>();
        LockStatus lockBatteryStatus;

        lockBatteryStatus = new LockStatus("batteryLevel",
                new LockStatusValue("100", getResourceString(StringRes.hardware_lock_status_battery))
        );

        lockStatusList.add(lockBatteryStatus);

        lockControlConfig.setLockStatusList(lockStatusList);


        lockControlConfig.setLockFunctions(new int[]{3, 5});

        lockControlConfig.setLockAdditionalFunctions(new int[]{5, 7, 8});

        // The temporary-password config is taken from the lock config, changed in place, and set
        // back; each field of the key model names the parameter that carries that part of a
        // temporary password.
        LockTemporaryPasswordConfig tpc = lockControlConfig.getLockTemporaryPasswordConfig();
        tpc.setCommandKeyAddTemporaryPassword("ezviz.tmpPwdInfo");
        LockTemporaryPasswordConfig.PasswordModelKey pc = tpc.getPasswordModelKey();
        // Temporary-password start and end times are converted with the pattern in
        // TPFormatConverter.
        tpc.setFormatConvertInterface(new TPFormatConverter());
        pc.passwordId = "ezviz.tmpPwdId";
        pc.password = "ezviz.tmpPwdKey";
        pc.startTime = "ezviz.tmpPwdStartTime";
        pc.endTime = "ezviz.tmpPwdEndTime";
        pc.availableTimes = "ezviz.tmpPwdNum";
        pc.availableTimesLeft = "ezviz.tmpPwdNumAvailable";
        // The user id field and the nickname key set below are the same note key, so a temporary
        // password's note is where the user lookup reads from.
        pc.userId = "ezviz.tmpPwdNote";
        lockControlConfig.setLockTemporaryPasswordConfig(tpc);

        lockControlConfig.setHistoryParamList(new String[]{"lockOpenRecord"});
        lockControlConfig.setHistoryWarningParamList(new String[]{"ezviz.lockExceptionLog"});

        lockControlConfig.setLockUserNicknameKey("ezviz.tmpPwdNote");

        lockControlConfig.setLockControlConfigInterface(new LockControlConfigImpl() {
            @Override
            public List<LockHistoryItem> formatHistoryInfos(final int queryHistoryType, List<DeviceHistoryInfo> history, List<Property> properties) {
                List<LockHistoryItem> resultList = new ArrayList<>();

                for (DeviceHistoryInfo info : history) {
                    long timeStampMs = info.getTimeStampMs();
                    Map<String, String> paramMap = info.getInfoParams();
                    String historyMsg = "";
                    int level = 3;
                    // Entries default to being added, and every failing or unknown path clears the
                    // flag.
                    boolean addToResult = true;

                    if (paramMap.containsKey("ezviz.lockExceptionLog")) {
                        String unlockException = paramMap.get("ezviz.lockExceptionLog");

                        if (!TextUtils.isEmpty(unlockException)) {
                            try {
                                // The exception log is itself JSON, and its inner unlockException
                                // code picks the text; codes 1, 2, 3, 5 and 6 become items, while
                                // empty logs, parse failures and other codes drop the record.
                                JSONObject jsonObject = JSON.parseObject(unlockException);

                                unlockException = jsonObject.getString("unlockException");

                                try {
                                    int resID = 0;

                                    switch (unlockException) {
                                        case "1":
                                            resID = StringRes.hardware_lock_history_3_lock_breached;
                                            break;
                                        case "2":
                                            resID = StringRes.hardware_lock_history_3_multiple_fingerprint_error;
                                            break;
                                        case "3":
                                            resID = StringRes.hardware_lock_history_3_multiple_password_error;
                                            break;
                                        case "5":
                                            resID = StringRes.hardware_lock_history_3_hijacked;
                                            break;
                                        case "6":
                                            resID = StringRes.hardware_lock_history_3_multiple_card_error;
                                            break;
                                        default:
                                            addToResult = false;
                                            break;
                                    }

                                    // Level and message are set after the switch for every code,
                                    // but an unlisted code has already cleared the flag, so no
                                    // item is made for it.
                                    level = 5;
                                    historyMsg = getLocalizedString(resID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    addToResult = false;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                addToResult = false;
                            }

                        } else {
                            addToResult = false;
                        }
                    } else if (paramMap.containsKey("lockOpenRecord")) {
                        String lockOpenRecord = paramMap.get("lockOpenRecord");
                        // An empty open record is dropped rather than shown with an empty message.
                        if (TextUtils.isEmpty(lockOpenRecord)) {
                            addToResult = false;
                        } else {
                            try {
                                JSONObject jsonObject = JSON.parseObject(lockOpenRecord);

                                // For every way except 10, this raw name from the record is what
                                // the message shows.
                                String name = jsonObject.getString("ezviz.userName");
                                String unlockWay = jsonObject.getString("unlockWay");

                                int resID;

                                switch (unlockWay) {
                                    case "0":
                                        resID = StringRes.hardware_lock_history_unlock_way_password;
                                        break;
                                    case "1":
                                        resID = StringRes.hardware_lock_history_unlock_way_fingerprint;
                                        break;
                                    case "2":
                                        resID = StringRes.hardware_lock_history_unlock_way_card;
                                        break;
                                    case "6":
                                        resID = StringRes.hardware_lock_history_unlock_way_password_anti_hijack;
                                        break;
                                    case "7":
                                        resID = StringRes.hardware_lock_history_unlock_way_fingerprint_anti_hijack;
                                        break;
                                    case "8":
                                        resID = StringRes.hardware_lock_history_unlock_way_inner_handle;
                                        break;
                                    case "10":
                                        resID = StringRes.hardware_lock_history_unlock_way_temporary_password;

                                        // a temporary password's note is stored as "name:..."
                                        String user = "";
                                        // Finds the property whose index equals the record's name
                                        // and whose value splits on ':' into exactly two parts,
                                        // keeping the first. Example: "A:B" gives "A"; "A:B:C" has
                                        // three parts and "A:" has one after split drops the
                                        // trailing empty part, so neither matches.
                                        if (!TextUtils.isEmpty(name) && properties != null) {
                                            for (Property property : properties) {
                                                String value = property.getValue();
                                                if (name.equals(property.getIndex()) && !TextUtils.isEmpty(value)
                                                        && value.split(":").length == 2) {
                                                    user = value.split(":")[0];
                                                    break;
                                                }
                                            }
                                        }
                                        name = user;

                                        // With no match the name becomes the guest label, so a
                                        // temporary-password unlock never shows the raw record
                                        // name.
                                        if (TextUtils.isEmpty(name)) {
                                            name = getLocalizedString(StringRes.hardware_user_guest);
                                        }
                                        break;
                                    default:
                                        // Ways other than those listed keep the record's name and
                                        // use the default way label.
                                        resID = StringRes.hardware_lock_history_unlock_way_default;
                                        break;
                                }


                                historyMsg = String.format(getLocalizedString(StringRes.hardware_lock_history_1_unlock), name,
                                        getLocalizedString(resID));
                            } catch (Exception e) {
                                e.printStackTrace();
                                addToResult = false;
                            }
                        }
                    } else {
                        addToResult = false;
                    }

                    // No query-type filter: every record that kept the flag is returned.
                    if (addToResult) {
                        LockHistoryItem historyItem = new LockHistoryItem(timeStampMs, historyMsg, level);
                        resultList.add(historyItem);
                    }
                }

                return resultList;
            }
        });

        return lockControlConfig;
    }

    /**
     * Base for every formatter in this class. It supplies a null getUnlockParams so each anonymous
     * subclass only has to write formatHistoryInfos; createVoltagePasswordLockConfig is the only
     * one that overrides it.
     */
    public abstract static class LockControlConfigImpl implements LockControlConfig.LockControlConfigInterface {
        @Override
        public List<Param> getUnlockParams(String password) {
            return null;
        }
    }

    /**
     * Converts temporary-password times between epoch milliseconds and text in the pattern below,
     * using the default locale and time zone. Its private constructor means only code in this
     * class, as in createEzvizLockConfig, creates one.
     */
    public static class TPFormatConverter extends LockTemporaryPasswordConfig.DEFAULT_FORMAT_CONVERTER {

        /**
         * HH is the 24-hour hour, and the pattern carries no zone, so text is read and written in
         * the device's default time zone.
         */
        public final String datePattern = "yyyy-MM-dd HH:mm:ss";

        private TPFormatConverter() {
        }

        @Override
        public String formatOutputTimeString(long millis) {
            // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
            // class is shared; the long is boxed, which DateFormat.format(Object) treats as epoch
            // milliseconds.
            return new SimpleDateFormat(datePattern, Locale.getDefault()).format(millis);
        }

        @Override
        public long getTimeInMillis(String timeString) {
            try {
                // parse reads from the start of the text, so trailing characters after the seconds
                // are ignored.
                return new SimpleDateFormat(datePattern, Locale.getDefault()).parse(timeString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any parse failure, including text in another format, returns the current time
            // instead of propagating the exception.
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    private static String getResourceString(int stringRes) {
        // Needs the AppHost instance to hold a context already; every localized message in this
        // class comes through here.
        return AppHost.getInstance().getContext().getString(stringRes);
    }
}
