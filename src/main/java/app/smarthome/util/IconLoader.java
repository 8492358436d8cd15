/*
 * Chooses and loads icons for smart-home devices, rule triggers, modes, brands, templates and
 * smart scenes. getHardwareIcon maps a numeric device type, converted to a type name by
 * SmartHomeDeviceUtil, to a local drawable. The load methods build a server URL from configuration
 * constants and hand it to Glide through loadImageWithPlaceholder or loadImage, while trigger and
 * mode icons load bundled drawables. loadTriggerIcon dispatches by trigger kind and, for device
 * triggers, falls back to loadTemplateIcon with the device's cached type id.
 */
package app.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.config3.AppConfig;
import app.device.manager.SmartHomeDeviceManager;
import app.host.AppHost;
import app.speaker.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;

public class IconLoader {
    // sensorIconType 0 or 1 selects the white icons, 2 the gray ones
    public static int getHardwareIcon(int deviceType, int sensorIconType) {
        // The same type names drive both branches, so adding a sensor means adding it to the white
        // and gray chains alike.
        String type = SmartHomeDeviceUtil.getDeviceType(deviceType);
        if (sensorIconType == 0 || sensorIconType == 1) {
            if ("TYPE_INFRARED_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_infrared_white;
            } else if ("TYPE_GAS_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_gas_white;
            } else if ("TYPE_WATER_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_flooding_white;
            } else if ("TYPE_SMOKE_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_smoke_white;
            } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_menci_white;
            } else if ("TYPE_WEIGHT_MACHINE".equals(type)) {
                return AppResources.DrawableRes.hardware_weight_machine_ic_white;
            } else if ("TYPE_EMERGENCY_BUTTON".equals(type)
                    || "TYPE_XHY_EMERGENCY_BUTTON".equals(type)) {
                return AppResources.DrawableRes.hardware_emergency_button_ic_white;
            } else if ("TYPE_DOORBELL".equals(type) ||
                    "TYPE_WIRELESS_SWITCH".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_doorbell_white;
            } else if ("TYPE_HAND".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_manipulator_white;
            } else if ("TYPE_BLOODOXY".equals(type) ||
                    "TYPE_BLOODPRESS".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_oximeter_white;
            } else if ("TYPE_TUMBLE_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_fall_white;
            }
        } else if (sensorIconType == 2) {
            if ("TYPE_INFRARED_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_infrared_gray;
            } else if ("TYPE_GAS_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_gas_gray;
            } else if ("TYPE_WATER_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_flooding_gray;
            } else if ("TYPE_SMOKE_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_smoke_gray;
            } else if ("TYPE_DOOR_WINDOW_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_menci_gray;
            } else if ("TYPE_WEIGHT_MACHINE".equals(type)) {
                return AppResources.DrawableRes.hardware_weight_machine_ic_gray;
            } else if ("TYPE_EMERGENCY_BUTTON".equals(type)
                    || "TYPE_XHY_EMERGENCY_BUTTON".equals(type)) {
                return AppResources.DrawableRes.hardware_emergency_button_ic_gray;
            } else if ("TYPE_DOORBELL".equals(type) ||
                    "TYPE_WIRELESS_SWITCH".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_doorbell_gray;
            } else if ("TYPE_HAND".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_manipulator_gray;
            } else if ("TYPE_BLOODOXY".equals(type) ||
                    "TYPE_BLOODPRESS".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_oximeter_gray;
            } else if ("TYPE_TUMBLE_SENSOR".equals(type)) {
                return AppResources.DrawableRes.hardware_sensor_icon_fall_grey;
            }
        }
        // Reached for any sensorIconType other than 0, 1 or 2 and for any type name not listed;
        // for example, sensorIconType 3 returns this default for every device.
        return AppResources.DrawableRes.hardware_icon_default_nor;
    }

    public static String getTemplateThumbnailUrl(@NonNull String templateId) {
        return AppConfig.productName +
                "/" + SmartHomeConstant.STATIC_PREFIX + "templates/" + templateId + "/thumbnail@3x.png";
    }

    /**
     * Checks mode, then timer, then device triggers in that order; a triggersSp that is none of
     * these leaves the image view untouched.
     */
    public static void loadTriggerIcon(Context context, ImageView imageView, TriggersSp triggersSp, String trigger) {
        if (triggersSp.isModeTrigger()) {
            loadModeIcon(context, imageView, triggersSp.getMode());
        } else if (triggersSp.isTimerTrigger()) {
            // Timer triggers always show the bundled clock drawable.
            Glide.with(context).load(AppResources.DrawableRes.hejiaqin_hardware_icon_clock_nor).into(imageView);
        } else if (triggersSp.isDeviceTrigger()) {
            DevicesBeanSp devicesBeanSp = triggersSp.getDevice();
            if (devicesBeanSp != null) {
                String did = devicesBeanSp.getDid();
                // A device trigger loads nothing when the device is null or trigger is empty.
                if (!TextUtils.isEmpty(trigger)) {
                    try {
                        // Three named triggers use fixed drawables. Any other trigger shows the
                        // template thumbnail for the type id of the device found in the device
                        // manager cache under did.
                        if (trigger.equals(RuleSp.TRIGGER_AWAY_PROTECTION)) {
                            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_press).into(imageView);
                        } else if (trigger.equals(RuleSp.TRIGGER_LOCK_INSIDE_PROTECTION)) {
                            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_backlocked).into(imageView);
                        } else if (trigger.equals(RuleSp.TRIGGER_FINGERPRINT_UNLOCK)) {
                            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_finger).into(imageView);
                        } else {
                            loadTemplateIcon(imageView, String.valueOf(SmartHomeDeviceManager.getInstance()
                                    .findDeviceInCache(did).getDeviceTypeId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only AWAY, GETUP, HOME and SLEEP are matched, case-sensitively; any other mode, or null,
     * loads nothing.
     */
    public static void loadModeIcon(Context context, ImageView mImgTriggers, String mode) {
        if ("AWAY".equals(mode)) {
            Glide.with(context).load(AppResources.DrawableRes.hejiaqin_hardware_icon_awayhome).into(mImgTriggers);
        } else if ("GETUP".equals(mode)) {
            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_getup).into(mImgTriggers);
        } else if ("HOME".equals(mode)) {
            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_backhome).into(mImgTriggers);
        } else if ("SLEEP".equals(mode)) {
            Glide.with(context).load(AppResources.DrawableRes.hardware_icon_sleep).into(mImgTriggers);
        }
    }

    /**
     * The URL has the form SERVER_DOMAIN:SERVER_PORT/STATIC_PREFIX +
     * appconfig/brands/<brandId>.png. With an empty brand id, an empty string is passed to Glide
     * along with the default device placeholder.
     */
    public static void loadBrandIcon(ImageView iv, SmartHomeDeviceBrand item) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(item.getBrandId())) {
            iconUrl = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/" +
                    SmartHomeConstant.STATIC_PREFIX + "appconfig/brands" + "/" + item.getBrandId() + ".png";
        }
        loadImageWithPlaceholder(iv, iconUrl, AppResources.DrawableRes.hejiaqin_device_icon_moren);
    }

    public static void loadTemplateIcon(ImageView iv, String type) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(type)) {
            iconUrl = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/" +
                    SmartHomeConstant.STATIC_PREFIX + "templates/" + type + "/thumbnail@3x.png";
        }
        loadImageWithPlaceholder(iv, iconUrl, AppResources.DrawableRes.hejiaqin_device_icon_moren);
    }

    /**
     * Differs from loadTemplateIcon in using AppConfig.webHost instead of STATIC_PREFIX after the
     * port, and in taking the placeholder from the caller.
     */
    public static void loadTemplateIconWithPlaceholder(ImageView iv, String type, int placeHolder) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(type)) {
            iconUrl = SmartHomeConstant.SERVER_DOMAIN + ":" + SmartHomeConstant.SERVER_PORT + "/"
                    + AppConfig.webHost + "templates/" + type + "/thumbnail@3x.png";
        }
        loadImageWithPlaceholder(iv, iconUrl, placeHolder);
    }

    /**
     * Scene names are lowercased before use, so "AWAY" and "away" both load away_big.png. The
     * three smart-scene loaders differ only in suffix (_big, none, _square) and placeholder.
     */
    public static void loadSmartSceneBigIcon(Context context, ImageView ivIconBg, String smartScene) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(smartScene)) {
            iconUrl = AppConfig.productName +
                    "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + smartScene.toLowerCase() + "_big.png";
        }
        loadImageWithPlaceholder(ivIconBg, iconUrl, AppResources.DrawableRes.hardware_white);
    }

    public static void loadTemplateThumbnail(ImageView iv, String templateId) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(templateId)) {
            iconUrl = AppConfig.productName +
                    "/" + SmartHomeConstant.STATIC_PREFIX + "templates/" + templateId + "/thumbnail@3x.png";
        }

        loadImage(iv, iconUrl);
    }

    /**
     * Loads with the context from AppHost rather than the caller's and decodes as a bitmap.
     * DiskCacheStrategy.DATA keeps the original downloaded bytes on disk, so later loads of the
     * same URL skip the network.
     */
    public static void loadImageWithPlaceholder(ImageView iv, String url, int placeholder) {
        Glide.with(AppHost.getInstance().getContext())
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv);
    }

    /**
     * Loads <scene>.png with no suffix and the rule-back placeholder.
     */
    public static void loadSmartSceneIcon(Context context, ImageView ivIconBg, String smartScene) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(smartScene)) {
            iconUrl = AppConfig.productName +
                    "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + smartScene.toLowerCase() + ".png";
        }

        loadImageWithPlaceholder(ivIconBg, iconUrl, AppResources.DrawableRes.hardware_img_rule_back);
    }

    /**
     * Same as loadImageWithPlaceholder, without a placeholder drawable.
     */
    public static void loadImage(ImageView iv, String url) {
        Glide.with(AppHost.getInstance().getContext())
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv);
    }

    /**
     * Uses the lowercased scene name plus _square.png, e.g. "Sleep" becomes sleep_square.png.
     */
    public static void loadSmartSceneSquareIcon(Context context, ImageView ivIconBg, String smartScene) {
        String iconUrl = "";
        if (!TextUtils.isEmpty(smartScene)) {
            iconUrl = AppConfig.productName +
                    "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/smartscene/" + smartScene.toLowerCase() + "_square.png";
        }
        loadImageWithPlaceholder(ivIconBg, iconUrl, AppResources.DrawableRes.hardware_img_rule_away_square);
    }
}
