/*
 * Turns device history records, which are string maps of property values, into display text, and
 * supplies the labels, units, icons, colours and backgrounds for health readings.
 * getDeviceHistoryText is the main entry point. For a few fixed device type codes it hands off to
 * the private buildHistoryDetail, which reads known keys. For any other code it walks the property
 * definitions of a device model loaded through SmartHomeDeviceManager. The blood-pressure and
 * blood-oxygen ratings repeat the same thresholds in both the text methods and the TextView
 * setters, so a threshold change has to be made in every copy. The health key getters let a
 * ControlModel override which map key the score methods read; all methods are static and the class
 * holds no state.
 */
package app.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import app.device.manager.SmartHomeDeviceManager;
import app.speaker.AppResources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备历史详情字段组装
 */
public class DeviceHistoryHelper {

    /**
     * Maps a score level to a background drawable. Levels 0 or below and exactly 2 give the low
     * shape, 1 gives the normal shape, and 3 and above give the high shape. getScoreColor uses the
     * same ladder for text colour, so the colour and background only match if both methods are
     * edited together.
     */
    public static int getShapeByLevel(int level) {
        if (level <= 0) return AppResources.DrawableRes.hardware_shape_text_low;
        else if (level == 1) return AppResources.DrawableRes.hardware_shape_text_nomal;
        else if (level == 2) return AppResources.DrawableRes.hardware_shape_text_low;
        else return AppResources.DrawableRes.hardware_shape_text_hight;
    }

    /**
     * The pattern prints at most one decimal digit and drops a trailing zero: 12.34 gives "12.3"
     * and 12.0 gives "12". DecimalFormat rounds half-even by default, so 0.25 gives "0.2" and 0.75
     * gives "0.8". The decimal separator follows the default locale because no symbols are passed.
     */
    public static String formatNumber(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");//格式化到小数点后1位
        return decimalFormat.format(number);
    }

    /**
     * 获取不同的内容
     *
     * @param type 设备名称type 根据不同的设备type获取
     * @param map  properties类型
     * @return 获取到的内容
     */
    public static String getDeviceHistoryText(int type, Map<String, String> map) {
        // Resolution runs in a fixed order: empty map, then the weight key, then the type-specific
        // builder, then the model-driven property lookup, with the abnormal-state text as the last
        // resort.
        String result = "";
        // A null or empty map gives the abnormal-state text with no type code, unlike the
        // fallbacks further down, which append the code.
        if (map == null || map.size() == 0) {
            result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_state_abnormal);
            return result;
        }

        // This check runs before the type switch, so a record of any device type that carries a
        // "weight" entry gets the weight template. The raw string is inserted unformatted, for
        // example "65.50" stays "65.50".
        if (map.containsKey("weight")) {//体重优先解析
            String weight = map.get("weight");
            result = String.format(ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_weight), weight);
            return result;
        }

        // These codes have fixed key layouts and go to buildHistoryDetail. Every other code is
        // interpreted through the property definitions of its device model.
        switch (type) {
            case 10102://门锁
            case 10112://门锁
            case 10092:
            case 20702:
            case 20703:
            case 20704:
            case 30229:
                result = buildHistoryDetail(type, map);
                break;
            default:
                // The model is looked up by the type code written as a decimal string, e.g. 30101
                // becomes "30101".
                DeviceModel model = SmartHomeDeviceManager.getInstance().loadDeviceModel("" + type);
                String name, description, value, valueDesc;
                // When the model is null, or no property produces text, execution falls through to
                // the abnormal text with the type code appended. For example, type 12345 yields
                // that text followed by "12345".
                if (model != null) {
                    ArrayList<XmlProperty> propertys = model.getPropertys();
                    // Properties are tried in model order and the first one that yields text wins.
                    // Reordering properties in the model therefore changes which reading is shown
                    // when a record holds several values.
                    for (XmlProperty propert : propertys) {
                        name = propert.getName();
                        if (TextUtils.isEmpty(name)) continue;

                        // A property flagged to show its description returns that description at
                        // once, before the map is consulted. It takes effect even when the record
                        // has no value for that property, and it ends the search for every later
                        // property.
                        if (propert.isShowDes()) {
                            description = propert.getDescription();
                            return description;
                        }

                        value = map.get(name);
                        // A property that is absent from the record, or has an empty value, is
                        // skipped and the search moves on to the next property.
                        if (TextUtils.isEmpty(value)) continue;

                        valueDesc = propert.getValueDesc();
                        // A non-empty value description is used as a String.format template with
                        // the raw value as its only argument, e.g. a template "Level %s" with
                        // value "3" gives "Level 3".
                        if (!TextUtils.isEmpty(valueDesc)) {
                            return String.format(valueDesc, value);
                        }

                        ArrayList<AllowedValue> values = propert.getValues();
                        if (values != null) {
                            // With exactly one allowed value, its description is returned whatever
                            // the recorded value is. With several, the recorded value must equal
                            // an allowed content string exactly (so "1" does not match "01"), and
                            // no match moves on to the next property.
                            if (values.size() == 1) {
                                return values.get(0).getDesc();
                            } else {
                                for (AllowedValue allowedValue : values) {
                                    if (value.equals(allowedValue.getContent())) {
                                        return allowedValue.getDesc();
                                    }
                                }
                            }
                        }
                    }
                }
                //model为null或者遍历model中的propertys没有找到内容时显示默认信息
                result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_state_abnormal) + type;

                break;
        }
        return result;
    }

    /**
     * Each key getter returns the map key configured in the device's health control parameters, or
     * a fixed default when that setting is empty. The score methods read infoParams with the
     * returned key, so a device can use its own field names. This default, "pulseRate", is the
     * same key buildHistoryDetail reads for type 30229.
     */
    public static String getHeartRateKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getHeartRate()) ?
                "pulseRate" : controlModel.getHealthDeviceControlParameter().getHeartRate();
    }

    public static String getImpedanceKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getImpedance()) ?
                "impedance" : controlModel.getHealthDeviceControlParameter().getImpedance();
    }

    /**
     * This default carries a prefix, unlike the other defaults, and matches the oxygen key that
     * buildHistoryDetail reads for type 10092.
     */
    public static String getBloodOxygenKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodOxygen()) ?
                "wulian.bloodOxygen" : controlModel.getHealthDeviceControlParameter().getBloodOxygen();
    }

    public static String getBloodGlucoseKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodGlucose()) ?
                "GlucoseValue" : controlModel.getHealthDeviceControlParameter().getBloodGlucose();
    }

    /**
     * The high and low defaults match the unprefixed keys that buildHistoryDetail requires for
     * type 30229.
     */
    public static String getBloodPressureHighKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodPressureHigh()) ?
                "bloodPressureHigh" : controlModel.getHealthDeviceControlParameter().getBloodPressureHigh();
    }

    public static String getBloodPressureLowKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getBloodPressureLow()) ?
                "bloodPressureLow" : controlModel.getHealthDeviceControlParameter().getBloodPressureLow();
    }

    /**
     * The default is the same "weight" key that getDeviceHistoryText checks before any type
     * dispatch.
     */
    public static String getWeightKey(ControlModel controlModel) {
        return TextUtils.isEmpty(controlModel.getHealthDeviceControlParameter().getWeight()) ?
                "weight" : controlModel.getHealthDeviceControlParameter().getWeight();
    }

    /**
     * Maps a sensor class name to the single key that holds its state, then returns that raw value
     * from the record's info parameters. For example, "TYPE_WATER_SENSOR" reads "waterLeak".
     * Unrecognised class names return null without touching detail.
     */
    public static String getSensorStatus(String deviceClass, DeviceHistoryInfo detail) {
        String key;
        if ("TYPE_GAS_SENSOR".equals(deviceClass)) {
            key = "gasLeak";
        } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(deviceClass)) {
            key = "doorStatus";
        } else if ("TYPE_SMOKE_SENSOR".equals(deviceClass)) {
            key = "smokeStatus";
        } else if ("TYPE_WATER_SENSOR".equals(deviceClass)) {
            key = "waterLeak";
        } else if ("TYPE_INFRARED_SENSOR".equals(deviceClass)) {
            key = "motionStatus";
        } else {
            return null;
        }
        return detail.getInfoParams().get(key);
    }

    /**
     * 血压的评分
     */
    public static String getBloodPressureScoreText(Context context, DeviceHistoryInfo info, ControlModel controlModel) {
        // Both keys go through the control model, so per-device key overrides apply to the rating
        // as well.
        String highKey = getBloodPressureHighKey(controlModel);
        String lowKey = getBloodPressureLowKey(controlModel);
        String high = info.getInfoParams().get(highKey);
        String low = info.getInfoParams().get(lowKey);
        // Any parse failure, including a missing key whose value is null, lands in the catch and
        // gives the anomaly text.
        try {
            // The branches are checked in order, so the combined anomaly pairs must come before
            // the one-sided high and low checks. Examples: 120/80 is normal, 150/50 matches the
            // first anomaly pair, 150/70 rates high, 100/95 rates high through the low value, and
            // 85/70 rates low. 90/80 also rates low, because the normal range excludes exactly 90
            // on the high side.
            if (Integer.parseInt(high) > 90 && Integer.parseInt(high) < 140 &&
                    Integer.parseInt(low) > 60 && Integer.parseInt(low) < 90) {
                return context.getResources().getText(AppResources.StringRes.hardware_normal).toString();
            } else if ((Integer.parseInt(high) >= 140 && Integer.parseInt(low) <= 60)
                    || (Integer.parseInt(high) < 90 && Integer.parseInt(low) > 90)) {
                return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
            } else if (Integer.parseInt(high) >= 140 || Integer.parseInt(low) >= 90) {
                return context.getResources().getText(AppResources.StringRes.hardware_device_history_number_score_high).toString();
            } else if (Integer.parseInt(high) <= 90 || Integer.parseInt(low) <= 60) {
                return context.getResources().getText(AppResources.StringRes.hardware_device_history_number_score_low).toString();
            } else {
                return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
            }
        } catch (Exception e) {
            return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
        }
    }

    /**
     * 血氧评分
     */
    public static String getBloodOxygenScoreText(Context context, DeviceHistoryInfo info, ControlModel controlModel) {
        // The thresholds are 94 and above for normal, 91 to 93 for low, and 90 and below for
        // lower, so "92" rates low. A value such as "95.5" fails Integer.parseInt and returns the
        // anomaly text, as does a missing key.
        String bloodOxygenKey = getBloodOxygenKey(controlModel);
        String bloodOxygen = info.getInfoParams().get(bloodOxygenKey);
        try {
            if (Integer.parseInt(bloodOxygen) >= 94) {
                return context.getResources().getText(AppResources.StringRes.hardware_normal).toString();
            } else if (Integer.parseInt(bloodOxygen) > 90 && Integer.parseInt(bloodOxygen) < 94) {
                return context.getResources().getText(AppResources.StringRes.hardware_device_history_number_o2_low).toString();
            } else if (Integer.parseInt(bloodOxygen) <= 90) {
                return context.getResources().getText(AppResources.StringRes.hardware_device_history_number_o2_lower).toString();
            } else {
                return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
            }
        } catch (Exception e) {
            return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
        }
    }

    /**
     * Uses the same thresholds as getBloodOxygenScoreText but takes the raw reading directly
     * instead of looking it up through the control model, so the two methods must be changed
     * together.
     */
    public static String getO2ScoreText(Context context, String bloodOxygen) {
        try {
            if (Integer.parseInt(bloodOxygen) >= 94) {
                return context.getResources().getText(AppResources.StringRes.hardware_normal).toString();
            } else if (Integer.parseInt(bloodOxygen) > 90 && Integer.parseInt(bloodOxygen) < 94) {
                return context.getResources().getText(AppResources.StringRes.hardware_device_history_number_o2_low).toString();
            } else if (Integer.parseInt(bloodOxygen) <= 90) {
                return context.getResources().getText(AppResources.StringRes.hardware_device_history_number_o2_lower).toString();
            } else {
                return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
            }
        } catch (Exception e) {
            return context.getResources().getText(AppResources.StringRes.hardware_anomaly).toString();
        }
    }


    /**
     * Applies the same ordered blood-pressure ladder as getBloodPressureScoreText to a TextView,
     * setting text, colour and background in one step. Both anomaly branches use the high colour
     * and high shape.
     */
    public static void setBloodPressureView(Context context, TextView textView, String high, String low) {
        // A parse failure is swallowed and no default styling is applied, so the view keeps
        // whatever text and appearance it had before the call.
        try {
            if (Integer.parseInt(high) > 90 && Integer.parseInt(high) < 140 &&
                    Integer.parseInt(low) > 60 && Integer.parseInt(low) < 90) {
                // setText receives a string resource id here, which the view resolves itself,
                // whereas the text methods above convert through context resources.
                textView.setText(AppResources.StringRes.hardware_normal);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_normal));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_nomal));
            } else if ((Integer.parseInt(high) >= 140 && Integer.parseInt(low) <= 60)
                    || (Integer.parseInt(high) < 90 && Integer.parseInt(low) > 90)) {
                textView.setText(AppResources.StringRes.hardware_anomaly);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_hight));
            } else if (Integer.parseInt(high) >= 140 || Integer.parseInt(low) >= 90) {
                textView.setText(AppResources.StringRes.hardware_device_history_number_score_high);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_hight));
            } else if (Integer.parseInt(high) <= 90 || Integer.parseInt(low) <= 60) {
                textView.setText(AppResources.StringRes.hardware_device_history_number_score_low);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_low));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_low));
            } else {
                textView.setText(AppResources.StringRes.hardware_anomaly);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_hight));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Applies the oxygen thresholds to a view. 94 and above gets normal styling, and 91 to 93 gets
     * the low text with low styling. Readings of 90 or below reach the final branch, which uses
     * the lower text but the low colour and shape.
     */
    public static void setO2ScoreView(Context context, TextView textView, String bloodOxygen) {
        try {
            if (Integer.parseInt(bloodOxygen) >= 94) {
                textView.setText(AppResources.StringRes.hardware_normal);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_normal));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_nomal));
            } else if (Integer.parseInt(bloodOxygen) > 90 && Integer.parseInt(bloodOxygen) < 94) {
                textView.setText(AppResources.StringRes.hardware_device_history_number_o2_low);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_low));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_low));
            } else if (Integer.parseInt(bloodOxygen) > 90) {
                textView.setText(AppResources.StringRes.hardware_anomaly);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_high));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_hight));
            } else {
                textView.setText(AppResources.StringRes.hardware_device_history_number_o2_lower);
                textView.setTextColor(context.getResources().getColor(AppResources.ColorRes.hardware_device_history_number_score_low));
                textView.setBackground(context.getResources().getDrawable(AppResources.DrawableRes.hardware_shape_text_low));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 数值是否不为"0"
     */
    public static boolean isNonZeroValue(int type, String s) {
        // The type argument is not used. Only the exact string "0" counts as zero, so "0.0", "00",
        // an empty string and null all return true.
        return !"0".equals(s);
    }


    /**
     * Gives the text colour for a score level using the same ladder as getShapeByLevel: 0 or below
     * and 2 give the low colour, 1 gives normal, and 3 and above give high.
     */
    public static int getScoreColor(int level) {
        if (level <= 0) return AppResources.ColorRes.hardware_device_history_number_score_low;
        else if (level == 1) return AppResources.ColorRes.hardware_device_history_number_score_normal;
        else if (level == 2) return AppResources.ColorRes.hardware_device_history_number_score_low;
        else return AppResources.ColorRes.hardware_device_history_number_score_high;
    }

    /**
     * Any item key without a case keeps the default icon set here, so a new body-fat item shows
     * that icon until a case is added. The key strings are the same ones used by
     * getBodyFatItemName and getBodyFatUnit.
     */
    public static int getBodyFatIcon(String type) {
        int i = AppResources.DrawableRes.hardware_icon_weightlittle;
        switch (type) {
            case "weight":
                i = AppResources.DrawableRes.hardware_icon_weigh2;//体重
                break;
            case "bmi":
                i = AppResources.DrawableRes.hardware_icon_bmi;//bmi
                break;
            case "fat":
                i = AppResources.DrawableRes.hardware_icon_fat1;//脂肪含量
                break;
            case "mus":
                i = AppResources.DrawableRes.hardware_icon_muscle2;//肌肉含量
                break;
            case "tbw":
                i = AppResources.DrawableRes.hardware_icon_waterblue;//身体水分
                break;
            case "uvi":
                i = AppResources.DrawableRes.hardware_icon_neizangzhifang;//内脏脂肪
                break;
            case "bone":
                i = AppResources.DrawableRes.hardware_icon_guliang;//骨量
                break;
            case "kcal":
                i = AppResources.DrawableRes.hardware_icon_circle;//基础代谢
                break;
            case "bodyAge":
                i = AppResources.DrawableRes.hardware_icon_age;//身体年龄
                break;
            case "size":
                i = AppResources.DrawableRes.hardware_icon_body;//身体等级
                break;
            case "bodyScore":
                i = AppResources.DrawableRes.hardware_icon_score;//综合评分
                break;
            case "pr":
                i = AppResources.DrawableRes.hardware_icon_dna;
                break;
        }

        return i;
    }


    //体脂秤名称对照
    public static String getBodyFatItemName(String type) {
        // Unmatched keys fall back to the data-anomaly string rather than returning an empty name.
        int i = AppResources.StringRes.hardware_data_anomaly;
        switch (type) {
            case "weight":
                i = AppResources.StringRes.hardware_device_history_bodyfat_weight_chinaname;//体重
                break;
            case "bmi":
                i = AppResources.StringRes.hardware_device_history_bodyfat_bmi_chinaname;//bmi
                break;
            case "fat":
                i = AppResources.StringRes.hardware_device_history_bodyfat_fat_chinaname;//脂肪含量
                break;
            case "mus":
                i = AppResources.StringRes.hardware_device_history_bodyfat_mus_chinaname;//肌肉含量
                break;
            case "tbw":
                i = AppResources.StringRes.hardware_device_history_bodyfat_tbw_chinaname;//身体水分
                break;
            case "uvi":
                i = AppResources.StringRes.hardware_device_history_bodyfat_uvi_chinaname;//内脏脂肪
                break;
            case "bone":
                i = AppResources.StringRes.hardware_device_history_bodyfat_bone_chinaname;//骨量
                break;
            case "kcal":
                i = AppResources.StringRes.hardware_device_history_bodyfat_kcal_chinaname;//基础代谢
                break;
            case "bodyAge":
                i = AppResources.StringRes.hardware_device_history_bodyfat_bodyage_chinaname;//身体年龄
                break;
            case "size":
                i = AppResources.StringRes.hardware_device_history_bodyfat_size_chinaname;//身体等级
                break;
            case "bodyScore":
                i = AppResources.StringRes.hardware_device_history_bodyfat_bodyscore_chinaname;//综合评分
                break;
            case "pr":
                i = AppResources.StringRes.hardware_device_history_bodyfat_pr_chinaname;
                break;
        }

        return ResourceUtil.getResourceString(i);
    }

    //体脂秤评分
    public static String getBodyFatScoreText(String type, int level) {
        // Keys without a rating ladder, which include "size", "bodyScore" and "pr", return this
        // data-anomaly string. Size levels have their own wording in getBodyFatSizeScoreText.
        int i = AppResources.StringRes.hardware_data_anomaly;
        switch (type) {
            case "weight":
                // Levels are clamped at both ends: 0 or below is low, 1 is perfect, and 2 and
                // above is high, so level 5 also reads high.
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_number_score_low;
                else if (level == 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else if (level >= 2) {
                    i = AppResources.StringRes.hardware_device_history_number_score_high;
                } else {
                    return "";
                }
                break;
            // bmi uses four bands: 0 or below reads thin, 1 perfect, 2 overweight, and 3 or more
            // fat.
            case "bmi":
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_thin;
                else if (level == 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else if (level == 2) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_overweight;
                } else if (level >= 3) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_fat;
                } else {
                    return "";
                }
                break;
            // Like bmi, fat splits the upper end into level 2 and level 3 or more, but level 2
            // uses a different string from the bmi overweight one.
            case "fat":
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_thin;
                else if (level == 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else if (level == 2) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_fater;
                } else if (level >= 3) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_fat;
                } else {
                    return "";
                }
                break;
            // For body water, and for muscle below, the top band counts as best: 0 or below is
            // low, 1 is standard, and 2 or more is perfect.
            case "tbw":
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_number_score_low;
                else if (level == 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_standard;
                } else if (level >= 2) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else {
                    return "";
                }
                break;
            case "mus":
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_number_score_low;
                else if (level == 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_standard;
                } else if (level >= 2) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else {
                    return "";
                }
                break;
            // Visceral fat starts its scale one step higher than the others: 1 and below is
            // perfect, 2 is high, and 3 or more is higher.
            case "uvi":
                if (level <= 1)
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                else if (level == 2) {
                    i = AppResources.StringRes.hardware_device_history_number_score_high;
                } else if (level >= 3) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_higher;
                } else {
                    return "";
                }
                break;
            // Bone, and basal metabolism below, have only two bands: 0 or below is low and
            // anything higher is perfect.
            case "bone":
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_number_score_low;
                else if (level >= 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else {
                    return "";
                }
                break;
            case "kcal":
                if (level <= 0)
                    i = AppResources.StringRes.hardware_device_history_number_score_low;
                else if (level >= 1) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_perfect;
                } else {
                    return "";
                }
                break;
            // Body age reads young up to level 1 and old from level 2.
            case "bodyAge":
                if (level <= 1)
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_young;
                else if (level >= 2) {
                    i = AppResources.StringRes.hardware_device_history_bodyfat_score_old;
                } else {
                    return "";
                }
                break;
        }
        return ResourceUtil.getResourceString(i);
    }


    /**
     * Builds text for the device codes that getDeviceHistoryText routes here, each branch reading
     * its own fixed keys and joining localized labels with the raw values. Most branches start
     * from an empty string and append. A record that lacks the keys a branch needs can therefore
     * return an empty result rather than the abnormal text.
     */
    private static String buildHistoryDetail(int type, Map<String, String> map) {
        String result = "";
        switch (type) {

            case 10102://门锁
            // Lock records are checked by key in priority order: open record first, then lock
            // status, then intrusion alarm, and finally the abnormal text with the type code
            // appended.
            case 10112: {
                if (map.containsKey("wulian.lockOpenRecord")) {
                    String lockRecord = map.get("wulian.lockOpenRecord");
                    // Line breaks are removed from the stored record before it is parsed as a JSON
                    // object.
                    lockRecord = lockRecord.replace("\n", "");
                    JSONObject json = JSON.parseObject(lockRecord);
                    String id = json.getString("id");
                    String role = json.getString("role");
                    String way = json.getString("way");
                    // Role codes "00", "01" and "02" select the administrator, normal and casual
                    // user labels; any other code uses the generic user label.
                    switch (role) {
                        case "00":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_administrators);
                            break;
                        case "01":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_normal_user);
                            break;
                        case "02":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_casual_user);
                            break;
                        default:
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_user);
                    }
                    // For example, role "01", id "3" and way "01" produce the normal-user label,
                    // "3", the use label, the fingerprint wording and the open-door label, in that
                    // order.
                    result += id + ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_use);
                    // Way codes "00" to "03" select password, fingerprint, RFID or app wording;
                    // any other code uses the other-methods wording.
                    switch (way) {
                        case "00":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_use_password);
                            break;
                        case "01":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_use_finger);
                            break;
                        case "02":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_use_rfid);
                            break;
                        case "03":
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_use_app);
                            break;
                        default:
                            result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_use_other_methods);
                            break;
                    }
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_open_door);
                } else if (map.containsKey("wulian.lockStatus")) {
                    String lockStatus = map.get("wulian.lockStatus");
                    // Only "0", "1" and "2" set text; any other status leaves the result as an
                    // empty string.
                    if (lockStatus != null) {
                        if ("0".equals(lockStatus)) {
                            result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_njwl_lock_state_close);
                        } else if ("1".equals(lockStatus)) {
                            result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_njwl_lock_state_open);
                        } else if ("2".equals(lockStatus)) {
                            result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_njwl_lock_state_other);
                        }
                    }
                } else if (map.containsKey("wulian.intrusionAlarmStatus")) {    // 云锁入侵报警
                    result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_history_njwl_yun_locker_alarm_status);
                } else {
                    result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_state_abnormal) + type;
                }
                break;
            }
            case 10092: {
                // 多用户记录 血压/脉率/血氧
                if (map.containsKey("index")) {
                    // The user index, when present, is placed before the readings.
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_user) + map.get("index");
                }
                // Blood pressure needs both values and is shown as high/low, e.g. "120/80". Oxygen
                // is shown only when pressure is not, while pulse rate is appended on its own
                // check.
                if (map.containsKey("wulian.bloodPressureHigh") &&
                        map.containsKey("wulian.bloodPressureLow")) {
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_blood_pressure) +
                            map.get("wulian.bloodPressureHigh") + "/" +
                            map.get("wulian.bloodPressureLow");
                } else if (map.containsKey("wulian.bloodOxygen")) {
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_blood_oxygen)
                            + map.get("wulian.bloodOxygen");
                }
                if (map.containsKey("wulian.pulseRate")) {
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_pulse_rate)
                            + map.get("wulian.pulseRate");
                }
                break;
            }
            case 20702:
            case 20703:
            case 20704: {
                if (map.containsKey("index")) {
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_user) + map.get("index");
                }

                // An arm-shake flag of "1" replaces all readings with the retest tip, keeping only
                // the user prefix.
                if (map.containsKey("lexin.armShake") && "1".equals(map.get("lexin.armShake"))) {
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_retest_tip);
                } else {
                    if (map.containsKey("lexin.diastolicPressure") &&
                            map.containsKey("lexin.systolicPressure")) {
                        // The high label is paired with the systolic value and the low label with
                        // the diastolic value. Both keys must be present, or pressure is left out.
                        result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_blood_high) +
                                map.get("lexin.systolicPressure") +
                                ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_blood_low) +
                                map.get("lexin.diastolicPressure");
                    }
                    if (map.containsKey("lexin.heartRate")) {
                        result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_heart_rate)
                                + map.get("lexin.heartRate");
                    }
                    if (map.containsKey("lexin.arrhythmia")) {
                        String arr = "";
                        // Arrhythmia appends the uneven-rhythm wording for any value other than
                        // "0", including an empty one; "0" appends nothing.
                        if (!"0".equals(map.get("lexin.arrhythmia"))) {
                            arr = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_uneven);
                        }
                        result += arr;
                    }
                }
                break;
            }
            case 30229: {
                // All three values, high, low and pulse, must be present; otherwise this type
                // returns an empty string.
                if (map.containsKey("bloodPressureHigh") && map.containsKey("bloodPressureLow")
                        && map.containsKey("pulseRate")) {
                    result += ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_blood_high) +
                            map.get("bloodPressureHigh") +
                            ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_blood_low) +
                            map.get("bloodPressureLow") +
                            ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_pulse_rate) +
                            map.get("pulseRate");
                }
                break;
            }
            default:
                result = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_state_abnormal) + type;
                break;
        }
        return result;
    }

    /**
     * Collects, in model order, the names of properties flagged for history. It returns an empty
     * list, never null, when the model or its property list is missing.
     */
    public static List<String> getHistoryPropertyNames(int deviceType) {
        DeviceModel model = SmartHomeDeviceManager.getInstance().loadDeviceModel(deviceType + "");
        List<String> properties = new ArrayList<>();
        if (model != null) {
            ArrayList<XmlProperty> propertyList = model.getPropertys();
            if (propertyList != null) {
                for (XmlProperty xmlProperty : propertyList) {
                    if (xmlProperty.isHistory()) {
                        properties.add(xmlProperty.getName());
                    }
                }
            }
        }
        return properties;
    }


    //体脂秤身体等级评分
    public static String getBodyFatSizeScoreText(int level) {
        // Levels are clamped at both ends: 0 or below uses the level-0 string and 8 or above the
        // level-8 string, so level 10 reads as level 8.
        int i = 0;
        if (level <= 0) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_0;
        } else if (level == 1) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_1;
        } else if (level == 2) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_2;
        } else if (level == 3) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_3;
        } else if (level == 4) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_4;
        } else if (level == 5) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_5;
        } else if (level == 6) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_6;
        } else if (level == 7) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_7;
        } else if (level >= 8) {
            i = AppResources.StringRes.hardware_device_history_bodyfat_size_score_8;
        } else {
            return "";
        }

        return ResourceUtil.getResourceString(i);
    }

    //体脂秤单位
    public static String getBodyFatUnit(String type) {
        // Unknown keys return an empty string, the same result as unitless items such as "bmi".
        String unit = "";
        switch (type) {
            case "weight":
            case "mus":
            case "bone":
                unit = "kg";
                break;
            case "bmi":
            case "uvi":
            case "size":
            case "bodyScore":
                unit = "";
                break;
            case "fat":
            case "tbw":
            case "pr":
                unit = "%";
                break;
            case "bodyAge":
                // Only the year unit comes from localized resources; the other units are fixed
                // literals.
                unit = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_year);
                break;
            case "kcal":
                unit = "kcal";
                break;
        }
        return unit;
    }
}
