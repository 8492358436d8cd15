/*
 * Turns a RuleSp into an editable shape of one trigger, a flat state list and a flat action list,
 * and turns that shape back into the JSON body sent to create or update a rule. The RuleSp
 * constructor tags the trigger with a type constant chosen by which of its fields is filled, and
 * wraps each state and action source in a StateSp or ActionSp. toRuleCreateString then regroups
 * those flat lists under JSON keys, handing each item to a private converter. The trigger, state
 * and action converters all encode device parameters through paramBeanToRuleCreateObject, with a
 * flag that picks action or condition encoding.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import app.rule.cron.ActionSpHelper;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleSpMirrorImage implements Serializable, Cloneable {
    private static final String TAG = "RuleSpMirrorImage";
    private String name;
    private boolean isSpecial;

    /**
     * The single trigger of the rule; when null, toRuleCreateString writes no triggers key.
     */
    private TriggerSp trigger;

    /**
     * Device states and mode states share one list; toRuleCreateString splits them again by
     * StateSp.isModeState.
     */
    private List<StateSp> stateList;

    /**
     * Every kind of action shares one list; toRuleCreateString sorts them into single keys or
     * arrays by the ActionSp type checks and skips unchecked ones.
     */
    private List<ActionSp> actionList;

    /**
     * Starts with empty lists so items can be added at once; name and trigger stay null.
     */
    public RuleSpMirrorImage() {
        stateList = new ArrayList<>();
        actionList = new ArrayList<>();
    }

    /**
     * Copies the trigger, states and actions of ruleSp into this shape. For a null ruleSp, and for
     * any missing states or actions block, the matching field stays null, unlike the no-arg
     * constructor, which gives empty lists.
     */
    public RuleSpMirrorImage(RuleSp ruleSp) {
        if (ruleSp == null) {
            return;
        }

        // The checks run mode, manual, timer, device, so the first filled field wins: a trigger
        // with both mode and timer set gets TYPE_MODE_STATUS. When none is filled, the type keeps
        // the value it already had.
        if (ruleSp.getTriggers() != null) {
            trigger = ruleSp.getTriggers();
            if (trigger.isModeTrigger()) {
                trigger.setType(TriggerSp.TYPE_MODE_STATUS);
            } else if (trigger.isManualTrigger()) {
                trigger.setType(TriggerSp.TYPE_MAMUAL);
            } else if (trigger.isTimerTrigger()) {
                trigger.setType(TriggerSp.TYPE_PLAN);
            } else if (trigger.isDeviceTrigger()) {
                trigger.setType(TriggerSp.TYPE_DEVICE_PARAMETER);
            }
        }

        StatesSp states = ruleSp.getStates();
        if (states != null) {
            if (stateList == null) {
                stateList = new ArrayList<>();
            } else {
                stateList.clear();
            }

            // Device states are added first, and a non-empty mode is appended last as one more
            // StateSp.
            List<DevicesBeanSp> devices = states.getDevices();
            if (devices != null) {
                for (DevicesBeanSp devicesBeanSp : devices) {
                    stateList.add(new StateSp(devicesBeanSp));
                }
            }

            if (!TextUtils.isEmpty(states.getMode())) {
                stateList.add(new StateSp(states.getMode()));
            }
        }

        ActionsSp actions = ruleSp.getActions();
        if (actions != null) {
            if (actionList == null) {
                actionList = new ArrayList<>();
            } else {
                actionList.clear();
            }

            // Actions are appended in a fixed order: devices, manuals, rule on/off entries, then
            // at most one mode, one sms and one notification.
            List<DevicesBeanSp> devices = actions.getDevices();
            if (devices != null) {
                for (DevicesBeanSp device : devices) {
                    actionList.add(new ActionSp(device));
                }
            }

            // Manual entries and rule on/off entries are both RuleOperateBean and differ here only
            // by the second constructor argument.
            List<RuleOperateBean> manuals = actions.getManuals();
            if (manuals != null) {
                for (RuleOperateBean ruleOperateBean : manuals) {
                    actionList.add(new ActionSp(ruleOperateBean, 36));
                }
            }

            List<RuleOperateBean> rules = actions.getRulesOnOff();
            if (rules != null) {
                for (RuleOperateBean ruleOperateBean : rules) {
                    actionList.add(new ActionSp(ruleOperateBean, 37));
                }
            }

            if (actions.getMode() != null) {
                actionList.add(new ActionSp(actions.getMode()));
            }

            if (actions.getSms() != null) {
                actionList.add(new ActionSp(actions.getSms()));
            }

            if (actions.getNotification() != null) {
                actionList.add(new ActionSp(actions.getNotification()));
            }
        }
    }

    public TriggerSp getTrigger() {
        return trigger;
    }

    public void setTrigger(TriggerSp trigger) {
        this.trigger = trigger;
    }

    public List<StateSp> getStateList() {
        return stateList;
    }

    public void setStateList(List<StateSp> stateList) {
        this.stateList = stateList;
    }

    public List<ActionSp> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionSp> actionList) {
        this.actionList = actionList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    /**
     * Builds the JSON request body for creating or updating a rule.
     */
    public String toRuleCreateString(boolean isHidden) {
        // Builds the body as one JSONObject. Keys for empty parts are left out rather than written
        // as empty values, except that states and actions are written as empty objects when their
        // lists hold only skipped items.
        JSONObject ruleCreateObj = new JSONObject();
        JSONObject stateObj;
        JSONArray deviceArray;
        JSONObject actionObj;
        JSONArray devices_manuals_ArrayForAction;
        JSONArray manualArrayForAction;
        JSONArray rulesOnOffArrayForAction;

        ruleCreateObj.put("name", this.name);

        // status is always 1, and isHidden is written only when true, never as false.
        ruleCreateObj.put("status", 1);
        if (isHidden) {
            ruleCreateObj.put("isHidden", true);
        }

        // trigger
        if (this.trigger != null) {
            ruleCreateObj.put("triggers", triggerToRuleCreate(this.trigger));
        }

        // states
        stateObj = new JSONObject();
        // A null or empty stateList writes no states key. Null items are skipped. A mode state
        // goes under mode as a plain string, so with two mode states the later one replaces the
        // earlier; device states collect in the devices array.
        if (this.stateList != null && this.stateList.size() > 0) {
            deviceArray = new JSONArray();
            for (StateSp state : stateList) {
                if (state != null) {
                    boolean isState = state.isModeState();
                    Object stateObject = stateToRuleCreate(state);
                    if (isState) {
                        stateObj.put("mode", stateObject);
                    } else {
                        deviceArray.add(stateObject);
                    }
                }

            }
            if (deviceArray.size() > 0) {
                stateObj.put("devices", deviceArray);
            }
            ruleCreateObj.put("states", stateObj);
        }

        // actions
        actionObj = new JSONObject();
        // A null or empty actionList writes no actions key. Each action lands in the first branch
        // whose check passes, and an action matching none is dropped.
        if (this.actionList != null && this.actionList.size() > 0) {
            devices_manuals_ArrayForAction = new JSONArray();
            manualArrayForAction = new JSONArray();
            rulesOnOffArrayForAction = new JSONArray();

            for (ActionSp action : this.actionList) {
                // 撤销的, 不参与.
                if (action.isNotChecked()) {
                    continue;
                }

                // notification, sms, mode 是单数据.
                if (action.isNotificationAction()) {
                    // put replaces any earlier value, so of several notification, sms or mode
                    // actions only the last one in the list is sent.
                    actionObj.put("notification", actionToRuleCreate(action));
                } else if (action.isSms()) {
                    actionObj.put("sms", actionToRuleCreate(action));
                } else if (action.isModeAction()) {
                    actionObj.put("mode", actionToRuleCreate(action));
                }
                // array<action>.
                else if (action.isDeviceAction()) {
                    devices_manuals_ArrayForAction.add(actionToRuleCreate(action));
                } else if (action.isExecuteManual()) {
                    manualArrayForAction.add(actionToRuleCreate(action));
                } else if (action.isExecuteAuto()) {
                    rulesOnOffArrayForAction.add(actionToRuleCreate(action));
                }

            }
            // Arrays with no entries are left out; for example, a rule whose only action is a mode
            // produces an actions object holding just mode.
            if (devices_manuals_ArrayForAction.size() > 0) {
                actionObj.put("devices", devices_manuals_ArrayForAction);
            }
            if (manualArrayForAction.size() > 0) {
                actionObj.put("manuals", manualArrayForAction);
            }
            if (rulesOnOffArrayForAction.size() > 0) {
                actionObj.put("rulesOnOff", rulesOnOffArrayForAction);
            }
            ruleCreateObj.put("actions", actionObj);
        }
        // Logs the whole body at debug level before returning the same string.
        TagLogger
                .getLogger(TAG)
                .debug("toRuleCreateString: body Obj : " + ruleCreateObj.toJSONString() );

        return ruleCreateObj.toJSONString();

    }

    /**
     * Picks the key from the first non-empty field in the order mode, timer, manual, device,
     * ignoring the type field. A trigger with only timer set yields an object with the single key
     * timer. With no field set, it returns an empty object.
     */
    private Object triggerToRuleCreate(TriggerSp trigger) {
        JSONObject singleOuter = new JSONObject();
        String keyName;
        Object value;
        if (!TextUtils.isEmpty(trigger.getMode())) {
            keyName = "mode";
            value = trigger.getMode();
        } else if (!TextUtils.isEmpty(trigger.getTimer())) {
            keyName = "timer";
            value = trigger.getTimer();
        } else if (!TextUtils.isEmpty(trigger.getManual())) {
            keyName = "manual";
            value = trigger.getManual();
        } else if (trigger.getDevice() != null) {
            keyName = "device";
            value = deviceBeanForTriggerAndStatesToRuleCreate(trigger.getDevice());
        } else {
            return singleOuter;
        }
        singleOuter.put(keyName, value);
        return singleOuter;
    }


    /**
     * Returns a plain mode string when mode is non-empty, else a device object, else an empty
     * object. toRuleCreateString places only the string form under mode, because isModeState uses
     * the same emptiness test.
     */
    private Object stateToRuleCreate(StateSp state) {
        JSONObject stateObj = new JSONObject();
        if (!TextUtils.isEmpty(state.getMode())) {
            return state.getMode();
        } else if (state.getDevice() != null) {
            return deviceBeanForTriggerAndStatesToRuleCreate(state.getDevice());
        }
        return stateObj;
    }

    /**
     * Encodes a device for a trigger or state as did, deviceName, deviceType and desc, plus params
     * as a single object built from only the first parameter, in condition form.
     */
    private Object deviceBeanForTriggerAndStatesToRuleCreate(DevicesBeanSp deviceBean) {
        JSONObject singleInner = new JSONObject();
        JSONObject singleParamObj;

        singleInner.put("did", deviceBean.getDid());
        singleInner.put("deviceName", deviceBean.getDeviceName());
        singleInner.put("deviceType", deviceBean.getDeviceType());
        singleInner.put("desc", deviceBean.getDesc());

        if (deviceBean.getParams() != null && deviceBean.getParams().size() > 0) {
            // The cast holds because paramBeanToRuleCreateObject always builds a JSONObject.
            // Parameters after the first are not sent.
            singleParamObj = (JSONObject) paramBeanToRuleCreateObject(deviceBean.getParams().get(0), false);
            singleInner.put("params", singleParamObj);
        }

        return singleInner;
    }

    /**
     * Encodes one parameter. With isForAction true, or an empty compareType, it writes a plain
     * value; otherwise it writes compareType with the value keys that type needs.
     */
    private Object paramBeanToRuleCreateObject(ParamBeanSp paramBean, boolean isForAction) {
        final String COMPARE_VALUE = "compareValue";
        final String EQ = "eq";
        final String GT = "gt";
        final String LT = "lt";
        final String KEEP = "keep";
        final String BTW = "btw";

        JSONObject paramSingle = new JSONObject();

        // dataType, name, index and desc are copied from the param bean.
        if (paramBean.getSpec() != null) {
            paramSingle.put("dataType", paramBean.getSpec().getDataType());
        }

        paramSingle.put("name", paramBean.getName());

        // index is left out when it is empty or holds the literal text null.
        if (!TextUtils.isEmpty(paramBean.getIndex()) && !paramBean.getIndex().equals("null")) {
            paramSingle.put("index", paramBean.getIndex());
        }

        paramSingle.put("desc", paramBean.getDesc());


        String keyName;
        String valueObj;

        /*
        Actions (or an empty compareType) use the key "value";
        triggers and states use compareType with its matching value keys.
        */
        if (TextUtils.isEmpty(paramBean.getCompareType()) || isForAction) {
            keyName = "value";
            // compareValue wins over value when it is non-null: value 1 with compareValue 50 is
            // sent as value 50, and with compareValue null it is sent as value 1.
            if (paramBean.getCompareValue() == null) { // for ACTION.
                valueObj = paramBean.getValue();
            } else {
                valueObj = paramBean.getCompareValue();
            }
            paramSingle.put(keyName, valueObj);

        } else { // for CONDITION & STATES.
            // compareType is non-empty here, so the equals calls below run on a real string.
            paramSingle.put("compareType", paramBean.getCompareType());

            // For keep, minutes and compareValue are both filled from compareValue.
            if (paramBean.getCompareType().equals(KEEP)) {
                /*
                     {"compareType":"keep",
                     "minutes":"5",
                     "compareValue":"5"
                     }
                 */
                paramSingle.put("minutes", paramBean.getCompareValue());
                paramSingle.put(COMPARE_VALUE, paramBean.getCompareValue());

            } else if (paramBean.getCompareType().equals(EQ)
                    || paramBean.getCompareType().equals(GT)
                    || paramBean.getCompareType().equals(LT)) {
                /*
                    {"compareType":"lt",
                    "compareValue":"50"
                    }
                 */
                keyName = COMPARE_VALUE;
                valueObj = paramBean.getCompareValue();
                paramSingle.put(keyName, valueObj);

            } else if (paramBean.getCompareType().equals(BTW)) {
                /*
                    {"compareType":"btw",
                         "startValue":"50",
                         "endValue":"10"
                 */
                paramSingle.put("startValue", paramBean.getStartValue());
                paramSingle.put("endValue", paramBean.getEndValue());
            }
        }
        // A compareType other than keep, eq, gt, lt or btw leaves only compareType, with no value
        // keys.
        return paramSingle;
    }

    /**
     * Returns the body value for one action, chosen by the first filled field in the order mode,
     * notification, sms, device, rule operation. Mode comes back as a plain string, and the
     * notification, sms and rule operation objects are returned as they are for fastjson to
     * serialize. An action with none of these yields an empty object.
     */
    private Object actionToRuleCreate(ActionSp action) {
        JSONObject singleOuter = new JSONObject();
        JSONObject deviceInner;
        JSONArray paramArray;
        DevicesBeanSp deviceObj;

        if (!TextUtils.isEmpty(action.getMode())) {
            return action.getMode();
        } else if (action.getNotification() != null) {
            // ActionSpHelper is given the action with the current trigger and rule name each time
            // a body is built, before the notification object is returned.
            ActionSpHelper.getInstance().updateNotificationContent(action, trigger, this.name);
            return action.getNotification();
        } else if (action.getSms() != null) {
            return action.getSms();
        } else if (action.getDevice() != null) {
            deviceObj = action.getDevice();
            deviceInner = new JSONObject();
            deviceInner.put("did", deviceObj.getDid());
            deviceInner.put("deviceName", deviceObj.getDeviceName());
            deviceInner.put("deviceType", deviceObj.getDeviceType());

            // minutes is sent only when non-zero, and desc only when non-empty.
            if (deviceObj.getMinutes() != 0) {
                deviceInner.put("minutes", deviceObj.getMinutes());
            }
            if (!TextUtils.isEmpty(deviceObj.getDesc())) {
                deviceInner.put("desc", deviceObj.getDesc());
            }

            // Unlike triggers and states, actions send every parameter, always as an array that
            // may be empty. Each parameter is in action form, so compareType is not written.
            paramArray = new JSONArray();
            if (deviceObj.getParams() != null && deviceObj.getParams().size() > 0) {
                for (ParamBeanSp paramBeanSp : deviceObj.getParams()) {
                    paramArray.add(paramBeanToRuleCreateObject(paramBeanSp, true));
                }
            }
            deviceInner.put("params", paramArray);
            return deviceInner;
        } else if (action.getRuleOperate() != null) {
            return action.getRuleOperate();
        } else {
            return singleOuter;
        }
    }

}
