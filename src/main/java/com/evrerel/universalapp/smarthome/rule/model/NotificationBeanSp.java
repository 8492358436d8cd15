/*
 * Carries the text and phone number of a notification action as two strings.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

public class NotificationBeanSp implements Serializable, Cloneable{
	private String content;
	private String phone;

	public NotificationBeanSp(){}

	public NotificationBeanSp(String content, String phone) {
		this.content = content;
		this.phone = phone;
	}
	
	/**
	 * A field-by-field copy is enough here because both fields are immutable Strings, so the clone
	 * shares nothing that can change.
	 */
	@Override
    public Object clone() throws CloneNotSupportedException
    {
    	NotificationBeanSp copy = null;
 
    	copy = (NotificationBeanSp)super.clone();

        return copy;
    }
	
	public String getContent() {
		return content;
	}
	
	public String getPhone() {
		return phone;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
