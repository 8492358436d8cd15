/*
 * Models a whole scene rule: its identity and flags (id, name, status, hidden, default, background
 * picture, owner id) plus the triggers, states and actions that make up its logic. The KEY_
 * constants hold field names such as those in the params sample documented in ParamBeanSp. The
 * ELEMENT_ constants label element kinds, and the TRIGGER_ strings are scene names read from
 * resources. clone copies the three logic parts deeply, so editing a copy does not change the
 * original's triggers, states or actions.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import app.smarthome.core.R;
import app.smarthome.util.SmartHomeUtil;

import java.io.Serializable;

/**
 * 场景（规则）模型
 */
public class RuleSp implements Serializable, Cloneable {
    private static final String TAG = "RuleSp";



    public static final String KEY_SMS = "sms";

    public static final String KEY_NOTIFICATION = "notification";

    public static final String KEY_KEEP = "keep";

    public static final String KEY_HIDDEN = "isHidden";

    /**
     * gt, lt and eq are compareType values; the sample params in ParamBeanSp use "eq".
     */
    public static final String KEY_GT = "gt";

    public static final String KEY_LT = "lt";

    public static final String KEY_EQ = "eq";

    public static final String KEY_TIMER = "timer";

    public static final String KEY_BTW = "btw";

    /**
     * Not final, so this -1000 is a mutable static shared across the process; code that compares
     * ids against it reads its current value.
     */
    public static int INVALID_RULE_ID = -1000;

    public static final String KEY_ACTIONS = "actions";

    public static final String KEY_TRIGGERS = "triggers";

    public static final String KEY_ACTION_MANUALS = "manuals";

    /**
     * The value is "rulesOnOff" despite the AUTO name, and KEY_ACTION_MANUALS ("manuals") differs
     * from KEY_MAMUAL ("manual") only by the plural.
     */
    public static final String KEY_ACTION_AUTO = "rulesOnOff";
    public static final String KEY_ACTION_RULEID = "ruleId";

    public static final String KEY_STATES = "states";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_PHONE = "phone";

    public static final String KEY_COMPARE_TYPE = "compareType";

    public static final String KEY_COMPARE_VALUE = "compareValue";

    public static final String KEY_START_VALUE = "startValue";

    public static final String KEY_END_VALUE = "endValue";

    public static final String KEY_VALUE = "value";

    public static final String KEY_NAME = "name";

    public static final String KEY_DESC = "desc";

    public static final String KEY_DATA_TYPE = "dataType";

    public static final String KEY_EUNM = "enum";

    public static final String KEY_DID = "did";

    public static final String KEY_DEVICE_NAME = "deviceName";

    public static final String KEY_DEVICE_TYPE = "deviceType";

    public static final String KEY_DEVICES = "devices";

    public static final String KEY_DEVICE = "device";

    public static final String KEY_PARAMS = "params";

    public static final String KEY_INDEX = "index";

    public static final String KEY_MODE = "mode";

    public static final String KEY_MAMUAL = "manual";

    public static final String KEY_MINUTES = "minutes";

    /**
     * Same string as KEY_MINUTES, so either constant addresses the same field.
     */
    public static final String KEY_DEVICE_MINUTE = "minutes";


    /**
     * Unlike KEY_NOTIFICATION, this element label carries an element_ prefix, so the two are not
     * interchangeable.
     */
    public static final String ELEMENT_NOTIFICATION = "element_notification";

    public static final String ELEMENT_TRIGGER = "trigger";

    public static final String ELEMENT_ACTION = "action";

    public static final String ELEMENT_STATE = "state";

	public static final String ELEMENT_EVENT_STATUS = "event_state";
	
	public static final String ELEMENT_MAUNAL = "event_manual";
	

    /**
     * These are computed once during RuleSp class initialization, for example on first
     * construction, so each keeps the resource text returned at that moment and does not follow
     * later changes.
     */
    public static final String TRIGGER_AWAY_PROTECTION = SmartHomeUtil.getResourceString(R.string.hardware_devicelist_item_out_home_scene);
    public static final String TRIGGER_LOCK_INSIDE_PROTECTION = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_item_locked_scene);
    public static final String TRIGGER_FINGERPRINT_UNLOCK = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_item_open_lock_scene);
    public static final String TRIGGER_OPEN_LIGHT = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_item_open_light);
    public static final String TRIGGER_OPEN_CLEANER = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_item_open_cleaner);


    public static final String TRIGGER_EATING = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_recommend_eating);
    public static final String TRIGGER_WATCHING_TV = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_recommend_watch_tv);
    public static final String TRIGGER_MEETING = SmartHomeUtil.getResourceString(R.string.hardware_rulesp_recommend_meeting);


    /**
     * Mode names are upper-case and String.equals is case-sensitive, so a lower-case "home" would
     * not match MODE_HOME.
     */
    public static final String MODE_HOME = "HOME";
    
    public static final String MODE_AWAY = "AWAY";
    
    public static final String MODE_GETUP = "GETUP";
    
    public static final String MODE_SLEEP = "SLEEP";
    
    public static final String MODE_MOVIE = "MOVIE";
    
    public static final String MODE_EATING = "EATING";
    
    public static final String MODE_MEETING = "MEETING";


	public static final int RULE_OPEN = 1;
	public static final int RULE_CLOSE = 2;


    private int id;
    private String name;
    /**
     * A new RuleSp starts at status 0, which equals neither RULE_OPEN nor RULE_CLOSE until a value
     * is set.
     */
    private int status;
    /**
     * The field is named isHidden to match KEY_HIDDEN, while its accessors are isHidden and
     * setHidden.
     */
    private boolean isHidden;
    private boolean isDefault;
    private String bg_picture;
    private String userId;

    /**模式相关信息*/
    private TriggersSp triggers;
    private StatesSp states;
    private ActionsSp actions;


    public ActionsSp getActions() {
        return actions;
    }

    public void setActions(ActionsSp actions) {
        this.actions = actions;
    }

    public String getBg_picture() {
        return bg_picture;
    }

    public void setBg_picture(String bg_picture) {
        this.bg_picture = bg_picture;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public StatesSp getStates() {
        return states;
    }

    public void setStates(StatesSp states) {
        this.states = states;
    }

    public TriggersSp getTriggers() {
        return triggers;
    }

    public void setTriggers(TriggersSp triggers) {
        this.triggers = triggers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        RuleSp copy = null;

        // super.clone copies the scalar and String fields. The three nested parts are then
        // replaced with their own clones, each only when non-null, so a rule without triggers,
        // states or actions clones without a NullPointerException.
        copy = (RuleSp)super.clone();

        if(copy.getTriggers() != null)
            copy.setTriggers((TriggersSp) copy.getTriggers().clone());
        if(copy.getStates() != null)
            copy.setStates((StatesSp) copy.getStates().clone());
        if(copy.getActions() != null)
            copy.setActions((ActionsSp) copy.getActions().clone());

        return copy;
    }
}
