/*
 * Describes one named property inside a rule's trigger or action params. It holds the comparison a
 * trigger uses, the value an action sends, and an optional range and display text. getRelateValue
 * merges the two value fields into one string for callers that need a single value. clone gives
 * the copy its own spec.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 ## params
 * "params": [{"name" : "binary","desc": "开/关/停止","index": "0","spec": {},"compareType": "eq","compareValue": false,"value" : "0",}],
 这个字段中基础型元素介绍
 "name": 触发属性名称
 "desc": 属性描述
 "index": 组合动作中的索引，在criteria字段之间，默认是触发条件时显示为触发条件，结果时为动作列表
 "spec": 这是个引用字段，不需要处理
 "compareType": 边缘型触发条件中的触发方式：大于，小于
 "compareValue": 边缘型触发条件中的属性值
 "value": 边缘型触发的结果行为中的属性值，如1。如果类型不同，服务端负责做处理
 */
public class ParamBeanSp implements Serializable, Cloneable{
	public ParamBeanSp(){}

	public ParamBeanSp(String name, String desc, String index) {
		this.name = name;
		this.desc = desc;
		this.index = index;
	}

	/**边缘型触发条件中的触发方式：大于、小于*/
	private String compareType;
	/**边缘型触发条件中的属性值*/
	private String compareValue;
	/**触发属性名称*/
	private String name;
	/**该行为在groups[]中的索引*/
	private String index;
	/**属性描述*/
	private String desc;
	/**属性值s*/
	private String value;
	/**引用，不用处理*/
	private SpecBeanSp spec;

	/**
	 * startValue and endValue share their names with RuleSp.KEY_START_VALUE and KEY_END_VALUE;
	 * this class only stores them.
	 */
	private String startValue;

	private String endValue;

	private String selectDesc;

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		ParamBeanSp copy = null;

		// The shallow copy shares the String fields, which is harmless because they are immutable;
		// only spec needs its own clone.
		copy = (ParamBeanSp)super.clone();

		if(copy.getSpec() != null)
			copy.setSpec((SpecBeanSp) copy.getSpec().clone());

		return copy;
	}
	
	public String getCompareType() {
		return compareType;
	}

	public String getCompareValue() {
		return compareValue;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getEndValue() {
		return endValue;
	}
	
	public String getIndex() {
		return index;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * 如果是触发条件：是compareValue
	 * 如果是触发结果：是value是用来传递
	 */
	public String getRelateValue()
	{
		// value wins over compareValue, and an empty string counts as missing. value "1" with
		// compareValue "30" gives "1", value "" with compareValue "30" gives "30", and both null
		// gives "" rather than null.
		if(!TextUtils.isEmpty(value))
			return value;
		else if(!TextUtils.isEmpty(compareValue))
			return compareValue;
		else
			return "";
	}

	public String getSelectDesc() {
		return selectDesc;
	}
	
	public SpecBeanSp getSpec() {
		return spec;
	}
	
	public String getStartValue() {
		return startValue;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}
	
	public void setCompareValue(String compareValue) {
		this.compareValue = compareValue;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}
	
	public void setIndex(String index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelectDesc(String selectDesc) {
		this.selectDesc = selectDesc;
	}
	
	public void setSpec(SpecBeanSp spec) {
		this.spec = spec;
	}
	
	public void setStartValue(String startValue) {
		this.startValue = startValue;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
