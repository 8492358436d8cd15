/*
 * Describes one person's health-code record from the server: identity and contact fields, travel
 * answers, int codes for health state and conditions, timestamps as strings, and a nested WordInfo
 * holding display texts. getHealthStateColor picks the color for a state code and comes in two
 * forms. The static form takes a code, and the instance form reads healthState; both use the same
 * three codes and the same fallback. WordInfo is a separate Serializable holder for four texts
 * that travel with the record.
 */
package com.zenritor.community.bean.remote.rsp;

import android.graphics.Color;

import java.io.Serializable;

public class HealthCodeRsp implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int contactCondition;
	private String province;
	private String mobile;
	private String city;
	private String address;
	private String idNumber;
	/**
	 * Stored as an int, not a boolean, and reads 0 when absent, like the other int codes here.
	 */
	private int stayFor14Days;
	private String visitCities14Days;
	private int healthState;
	private String updateTime;
	private String name;
	/**
	 * WordInfo implements Serializable, so this field is serialized along with the rest of this
	 * object.
	 */
	private WordInfo healthInfoConfig;
	private long uuid;
	private String createTime;
	private String otherCondition;
	private int healthCondition;
	
	/**
	 * <ul>
	 * 	<li>1：红色</li>
	 * 	<li>2：黄色</li>
	 * 	<li>3：绿色</li>
	 * </ul>
	 */
	public static int getHealthStateColor(int stateCode) {
		// Color.parseColor turns each #RRGGBB literal into an opaque ARGB int. Any code other than
		// 1, 2 or 3, including 0, falls through to the black default.
		switch (stateCode) {
			case 1:
				return Color.parseColor("#f95754");
			case 2:
				return Color.parseColor("#ffc832");
			case 3:
				return Color.parseColor("#55CEAF");
			default:
				return Color.parseColor("#000000");
		}
	}

	public int getContactCondition() {
		return contactCondition;
	}

	public String getProvince() {
		return province;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public int getStayFor14Days() {
		return stayFor14Days;
	}

	public String getVisitCities14Days() {
		return visitCities14Days;
	}

	public int getHealthState() {
		return healthState;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getName() {
		return name;
	}

	public WordInfo getHealthInfoConfig() {
		return healthInfoConfig;
	}

	public long getUuid() {
		return uuid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOtherCondition() {
		return otherCondition;
	}

	public int getHealthCondition() {
		return healthCondition;
	}
	
	/**
	 * Uses the same mapping as the static getHealthStateColor but reads this record's healthState,
	 * so a record whose state was never set (0) gets the default black. The two switches must be
	 * changed together to stay consistent.
	 */
	public int getHealthStateColor() {
		switch (this.healthState) {
			case 1:
				return Color.parseColor("#f95754");
			case 2:
				return Color.parseColor("#ffc832");
			case 3:
				return Color.parseColor("#55CEAF");
			default:
				return Color.parseColor("#000000");
		}
	}

	public void setContactCondition(int contactCondition) {
		this.contactCondition = contactCondition;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setStayFor14Days(int stayFor14Days) {
		this.stayFor14Days = stayFor14Days;
	}

	public void setVisitCities14Days(String visitCities14Days) {
		this.visitCities14Days = visitCities14Days;
	}

	public void setHealthState(int healthState) {
		this.healthState = healthState;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHealthInfoConfig(WordInfo healthInfoConfig) {
		this.healthInfoConfig = healthInfoConfig;
	}

	public void setUuid(long uuid) {
		this.uuid = uuid;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOtherCondition(String otherCondition) {
		this.otherCondition = otherCondition;
	}

	public void setHealthCondition(int healthCondition) {
		this.healthCondition = healthCondition;
	}
	
	/**
	 * Static nested class, so it holds no reference to an enclosing HealthCodeRsp and can be
	 * created and serialized on its own.
	 */
	public static class WordInfo implements Serializable {
		
		/**
		 * Holds four plain text slots: a bottom word and three words named after the green, red
		 * and yellow states. No method here picks one by healthState, so callers must choose.
		 */
		private String bottomWord;
		private String healthGreenWord;
		private String healthRedWord;
		private String healthYellowWord;
		public String getBottomWord() {
			return bottomWord;
		}
		public String getHealthGreenWord() {
			return healthGreenWord;
		}
		public String getHealthRedWord() {
			return healthRedWord;
		}
		public String getHealthYellowWord() {
			return healthYellowWord;
		}
		public void setBottomWord(String bottomWord) {
			this.bottomWord = bottomWord;
		}
		public void setHealthGreenWord(String healthGreenWord) {
			this.healthGreenWord = healthGreenWord;
		}
		public void setHealthRedWord(String healthRedWord) {
			this.healthRedWord = healthRedWord;
		}
		public void setHealthYellowWord(String healthYellowWord) {
			this.healthYellowWord = healthYellowWord;
		}
		
		
	}


	
}
