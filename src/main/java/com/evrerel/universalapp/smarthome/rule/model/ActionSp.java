/*
 * Holds one executable part of a scene rule: a notification, a mode change, a device command, an
 * SMS or a rule-operation entry, with an int type code saying which kind it is. Each typed
 * constructor stores its payload and sets the matching type. The setters change only their own
 * field, so type and payload stay in step only as far as callers keep them so. The is...Action
 * checks test the payload fields directly, while isExecuteAuto and isExecuteManual test the type
 * code.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 场景（规则）模型对应执行部分
 */
public class ActionSp implements Serializable, Cloneable{
    private static final String TAG = "Action";
	public static final int TYPE_NOTIFICATION = 31;
	public static final int TYPE_DEVICE_CONTROL = 33;
	public static final int TYPE_CHANGE_MODE = 34;
	public static final int TYPE_SMS = 35;
	public static final int TYPE_MANUAL = 36;
	public static final int TYPE_AUTO = 37;
	
	private NotificationBeanSp notification;
	private String mode;//底层回来的命令的其中一种
	private DevicesBeanSp device;//底层回来的命令的另一种
	private SmSBeanSp sms;
	private RuleOperateBean ruleOperate;
	/**
	 * Zero matches none of the TYPE_ constants, so an action made with the no-arg constructor has
	 * no type until setType or setDisplay is called.
	 */
	private int type = 0;
	
	public static final String SMART_PLUG_TURN_ON_ACTION_BINARY = "on";
	public static final String SMART_PLUG_TURN_OFF_ACTION_BINARY = "off";
	
	private boolean notChecked;

	public ActionSp(){}
	
	public ActionSp(NotificationBeanSp notification)
	{
		this.notification = notification;
		type = TYPE_NOTIFICATION;
	}
	
	public ActionSp(String mode)
	{
		this.mode = mode;
		type = TYPE_CHANGE_MODE;
	}
	
	public ActionSp(DevicesBeanSp device)
	{
		this.device = device;
		type = TYPE_DEVICE_CONTROL;
	}
	
	public ActionSp(SmSBeanSp sms)
	{
		this.sms = sms;
		type = TYPE_SMS;
	}

	/**
	 * The type comes from the caller, so a rule-operation payload can be tagged TYPE_MANUAL or
	 * TYPE_AUTO and then told apart by isExecuteManual and isExecuteAuto.
	 */
	public ActionSp(RuleOperateBean ruleOperateBean, int type)
    {
        this.ruleOperate = ruleOperateBean;
        this.type=type;
    }
    public ActionSp(int type)
    {
        this.type = type;
    }

	/**
	 * super.clone copies every field by reference. notification and device are then replaced by
	 * their own clones, while sms and ruleOperate stay shared with the original.
	 */
	@Override
    public Object clone() throws CloneNotSupportedException
    {
    	ActionSp copy = null;
 
    	copy = (ActionSp)super.clone();

		if(copy.getNotification() != null)
			copy.setNotification((NotificationBeanSp) copy.getNotification().clone());
		
		if(copy.getDevice() != null)
			copy.setDevice((DevicesBeanSp) copy.getDevice().clone());

        return copy;
    }

	public DevicesBeanSp getDevice() {
		return device;
	}
	
	/**
	 * UI 层解析类型（与 type 相同）
	 */
	public int getDisplay() {
		return type;
	}
	
	public String getMode() {
		return mode;
	}
	
	public NotificationBeanSp getNotification() {
		return notification;
	}
	
	public RuleOperateBean getRuleOperate() {
		return ruleOperate;
	}
	
	public SmSBeanSp getSms() {
		return sms;
	}
	
	public int getType() {
		return type;
	}

	public boolean isDeviceAction()
	{
		return (device != null) ? true : false;
	}
	
	public boolean isExecuteAuto()
	{
		return (type == TYPE_AUTO) ? true : false;
	}
	
	public boolean isExecuteManual()
	{
		return (type == TYPE_MANUAL) ? true : false;
	}
	
	/**
	 * TextUtils.isEmpty treats null and "" alike, so an action built with an empty mode still has
	 * TYPE_CHANGE_MODE but reports false here.
	 */
	public boolean isModeAction()
	{
		return (!TextUtils.isEmpty(mode)) ? true : false;
	}
	
	public boolean isNotChecked() {
		return notChecked;
	}
	
	public boolean isNotificationAction()
	{
		return (notification != null) ? true : false;
	}
	
	public boolean isSms()
	{
		return (sms != null) ? true : false;
	}

	public void setDevice(DevicesBeanSp device) {
		this.device = device;
	}
	
	/**
	 * UI 层解析类型（与 type 相同）
	 */
	public void setDisplay(int type) {
		this.type = type;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public void setNotChecked(boolean notChecked) {
		this.notChecked = notChecked;
	}
	
	public void setNotification(NotificationBeanSp notification) {
		this.notification = notification;
	}
	
	public void setRuleOperate(RuleOperateBean ruleOperate) {
		this.ruleOperate = ruleOperate;
	}
	
	public void setSms(SmSBeanSp sms) {
		this.sms = sms;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	
}
