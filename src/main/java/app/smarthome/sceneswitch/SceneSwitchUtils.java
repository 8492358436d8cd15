/*
 * Static helpers for scene switch keys. Two of them pick per-key labels out of a control model's
 * comma-separated lists, and the rest open the rule screens for a device trigger. startSwitchRule
 * packs the key details into a Bundle and makes sure rule triggers are loaded. Then
 * launchRuleEditor chooses between the rule list and the trigger editor.
 */
package app.smarthome.sceneswitch;

import android.app.Activity;
import android.os.Bundle;

import app.rule.cron.CronHelper;

import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.Arrays;
import java.util.List;

public class SceneSwitchUtils {

    /**
     * Returns the pos-th entry of the parameter-name list after full-width commas become ASCII
     * ones, or "" for a null model or an empty name. With a single entry, or with pos past the
     * end, it returns the whole unsplit string: for "P1，P2", pos 1 gives "P2" and pos 3 gives
     * "P1，P2". A negative pos passes the size check and makes get throw.
     */
    public static String getParameterName(ControlModel controlModel, int pos) {
        String parameterName = "";
        if(null != controlModel) {
            MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel
                    .getControlParameter();

            if (null != multipleSwitchControlParameter.getParameterName() && multipleSwitchControlParameter.getParameterName().length() > 0) {
                String names = multipleSwitchControlParameter.getParameterName();

                List<String> keyNames = Arrays.asList(names.replace("，", ",").split(","));
                // A single entry returns names itself, trailing commas included: "A," returns
                // "A,".
                if(keyNames.size() == 1) {
                    parameterName = names;
                } else if(keyNames.size() > pos) {
                    parameterName = keyNames.get(pos);
                } else {
                    parameterName = names;
                }
            }
        }

        return parameterName;
    }

    /**
     * Follows the same rules as getParameterName, applied to the switch-name list.
     */
    public static String getSwitchName(ControlModel controlModel, int pos) {
        String switchName = "";
        if(null != controlModel) {
            MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel
                    .getControlParameter();

            if (null != multipleSwitchControlParameter.getSwitchName() && multipleSwitchControlParameter.getSwitchName().length() > 0) {
                String names = multipleSwitchControlParameter.getSwitchName();

                List<String> keyNames = Arrays.asList(names.replace("，", ",").split(","));
                if(keyNames.size() == 1) {
                    switchName = names;
                } else if(keyNames.size() > pos) {
                    switchName = keyNames.get(pos);
                } else {
                    switchName = names;
                }
            }
        }

        return switchName;
    }

    public static void openRule(final SmartHomeDevice device, final String paramValue, Bundle args, Activity activity) {

        launchRuleEditor(device, paramValue, args, activity);
    }


    /**
     * launchRuleEditor reads back the "index" and "keyName" keys written here. A null or shared
     * device gets no rule screen. If triggers for the device are already held, the editor opens at
     * once; otherwise rule conditions are fetched first, the editor opens only on success, and a
     * failure does nothing.
     */
    public static void startSwitchRule(SmartHomeDevice device, String index, String param, String keyName, String naming, Activity activity) {
        final Bundle extras = new Bundle();
        extras.putString("index", index);
        extras.putString("value", param);
        extras.putString("keyName", keyName);
        extras.putString("switchName", naming);

        if (device == null || device.isShared()) {
             return;
        }

        if (RulesManagerSp.getInstance().getTriggersByDevice(device.getId()).size() > 0) {
            launchRuleEditor(device, param, extras, activity);
        } else {
            RulesManagerSp.getInstance().fetchRuleConditions(new RulesManagerSp.StatusCallback() {
                @Override
                public String onFailure(String msg) {
                    return null;
                }

                @Override
                public String onSuccess(String msg) {
                    openRule(device, param, extras, activity);
                    return null;
                }
            });
        }
    }

    /**
     * If the device, key, index and value already trigger a rule, opens the rule list with the
     * extras. Otherwise it opens the editor for the matching trigger, or does nothing when none is
     * found.
     */
    private static void launchRuleEditor(SmartHomeDevice device, String paramValue, Bundle extras, Activity activity) {
        if(CronHelper.getInstance().isDeviceTriggerInRules(device.getId(),
                extras.getString("keyName"), extras.getString("index"), paramValue)) {
            RuleMainActivity.startWithExtras(activity, device.getId(), device.getDeviceTypeId(), extras);
        } else {
            TriggerSp triggerSp = RulesManagerSp.getInstance().getDeviceTrigger(device.getId(),
                    extras.getString("keyName"), extras.getString("index"), paramValue);
            if (triggerSp != null) {
                SpRuleEditActivity.startWithTrigger(activity, triggerSp);
            }
        }
    }
}
