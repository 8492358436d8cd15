/*
 * Models a bootstrap advert reply. By default Gson maps each field from the JSON key of the same
 * name, except the ad map, which the SerializedName annotation binds to "data". The top level
 * carries a status code and message, two separate third-party-ad switches (a boolean and a nested
 * UseThirdAds object with an int flag), one BootstrapPage with its Extra, and a map from string
 * keys to lists of AdsBean. Every member is a plain field behind a getter and setter with no
 * checks, so callers read whatever was last assigned. The toString methods build bracketed
 * summaries that cover only some of the fields.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GetBootStrapAdvertResult {

	/**
	 * Starts at -1, so an instance whose code was never set reads -1 rather than Java's default 0;
	 * a code of 0 only appears when one is assigned.
	 */
	public int code = -1;
	public String msg;
	public boolean useThirdAds;
	/**
	 * Separate from the boolean above: an object holding its own int useThirdBootstrapPage flag,
	 * and nothing in this class keeps the two in step.
	 */
	public UseThirdAds useThirdAdsJson;



	public BootstrapPage bootstrapPage;


	/**
	 * Gson fills this private field from the JSON key "data" instead of its own name; each key
	 * maps to a list of AdsBean, and when the key is absent the map stays null.
	 */
	@SerializedName(value = "data")
	private HashMap<String, List<AdsBean>> mDataList;

	public BootstrapPage getBootstrapPage() {
		return bootstrapPage;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the held map itself, so changes made through it show up in this result.
	 */
	public HashMap<String, List<AdsBean>> getDataList() {
		return mDataList;
	}

	public String getMsg() {
		return msg;
	}

	public UseThirdAds getUseThirdAdsJson() {
		return useThirdAdsJson;
	}

	public boolean isUseThirdAds() {
		return useThirdAds;
	}

	public void setBootstrapPage(BootstrapPage bootstrapPage) {
		this.bootstrapPage = bootstrapPage;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDataList(HashMap<String, List<AdsBean>> dataList) {
		mDataList = dataList;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUseThirdAds(boolean useThirdAds) {
		this.useThirdAds = useThirdAds;
	}

	public void setUseThirdAdsJson(UseThirdAds useThirdAdsJson) {
		this.useThirdAdsJson = useThirdAdsJson;
	}

	@Override
	public String toString() {
		// Locale.CHINA fixes how %d is formatted instead of following the default locale;
		// useThirdAdsJson and the data map are left out. With code 0, msg "ok", useThirdAds false
		// and no page, the result is [code=0, msg=ok, useThirdAds=false, bootstrapPage=null], and
		// the null check keeps toString from being called on a missing page.
		return String.format(
			Locale.CHINA,
			"[code=%d, msg=%s, useThirdAds=%b, bootstrapPage=%s]",
			code,
			msg,
			useThirdAds,
			bootstrapPage == null ? null : bootstrapPage.toString()
		);
	}

	/**
	 * Describes one bootstrap page entry: display texts, image URLs, redirect targets, a priority
	 * and show rule, an Extra holding an ad type, and start/end plus pop start/end times kept as
	 * raw longs whose unit this class does not fix.
	 */
	public static class BootstrapPage {

		public String documents;
		public int duration;
		public long endTime;
		public Extra extra;
		public String fullImageUrl;
		public String logoutRedirectUrl;

		public String name;
		public int priority;
		public String redirectUrl;

		/**
		 * Held as a String, unlike the numeric fields around it, and no parsing of it is done
		 * here.
		 */
		public String skippable;
		public long startTime;
		public String id;
		public String imageUrl;
		public int showRule;

		/**
		 * A second time pair beside startTime and endTime; toString prints neither of these.
		 */
		public long popStartTime;
		public long popEndTime;

		public String getDocuments() {
			return documents;
		}

		public int getDuration() {
			return duration;
		}

		public long getEndTime() {
			return endTime;
		}

		public Extra getExtra() {
			return extra;
		}

		public String getFullImageUrl() {
			return fullImageUrl;
		}

		public String getId() {
			return id;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getLogoutRedirectUrl() {
			return logoutRedirectUrl;
		}

		public String getName() {
			return name;
		}

		public long getPopEndTime() {
			return popEndTime;
		}

		public long getPopStartTime() {
			return popStartTime;
		}

		public int getPriority() {
			return priority;
		}

		public String getRedirectUrl() {
			return redirectUrl;
		}

		public int getShowRule() {
			return showRule;
		}

		public String getSkippable() {
			return skippable;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setDocuments(String documents) {
			this.documents = documents;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setExtra(Extra extra) {
			this.extra = extra;
		}

		public void setFullImageUrl(String fullImageUrl) {
			this.fullImageUrl = fullImageUrl;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setLogoutRedirectUrl(String logoutRedirectUrl) {
			this.logoutRedirectUrl = logoutRedirectUrl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPopEndTime(long popEndTime) {
			this.popEndTime = popEndTime;
		}

		public void setPopStartTime(long popStartTime) {
			this.popStartTime = popStartTime;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setRedirectUrl(String redirectUrl) {
			this.redirectUrl = redirectUrl;
		}

		public void setShowRule(int showRule) {
			this.showRule = showRule;
		}

		public void setSkippable(String skippable) {
			this.skippable = skippable;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		@Override
		public String toString() {
			// Prints ten fields in a fixed order, leaving out documents, logoutRedirectUrl,
			// priority, showRule and the pop times; extra is null-checked before its own toString
			// runs, so a page without one prints extra=null.
			return String.format(
				Locale.CHINA,
				"[id=%s, name=%s, duration=%d, imageUrl=%s, redirectUrl=%s, skippable=%s, "
					+ "startTime=%d, endTime=%d, fullImageUrl=%s, extra=%s]",
				id,
				name,
				duration,
				imageUrl,
				redirectUrl,
				skippable,
				startTime,
				endTime,
				fullImageUrl,
				extra == null ? null : extra.toString()
			);
		}


		/**
		 * Non-static inner class, so each instance is tied to an enclosing BootstrapPage; it holds
		 * only the int adType.
		 */
		public class Extra {

			public int adType;

			public int getAdType() {
				return adType;
			}

			public void setAdType(int adType) {
				this.adType = adType;
			}

			@Override
			public String toString() {
				// For adType 2 this gives [adType=2].
				return String.format(Locale.CHINA, "[adType=%d]", adType);
			}
		}
	}

	/**
	 * Static holder for one int flag, which the outer class keeps in useThirdAdsJson; the flag
	 * reads 0 when never set.
	 */
	public static class UseThirdAds {

		public int useThirdBootstrapPage;

		public int getUseThirdBootstrapPage() {
			return useThirdBootstrapPage;
		}

		public void setUseThirdBootstrapPage(int useThirdBootstrapPage) {
			this.useThirdBootstrapPage = useThirdBootstrapPage;
		}
	}

	/**
	 * Non-static inner class for each element of the data map lists. Unlike BootstrapPage its
	 * fields are private, id is an int rather than a String, and it adds bundleIdList, isDuiba,
	 * modifyTime and type; it defines no toString, so it prints with Object's default.
	 */
	public class AdsBean {

		private String bundleIdList;
		private String documents;
		private int duration;
		private long endTime;
		/**
		 * Typed as Object, so this class puts no shape on the value and callers must check its
		 * runtime type before using it.
		 */
		private Object extra;
		private String fullImageUrl;
		private int id;
		private String imageUrl;
		private int isDuiba;
		private String logoutRedirectUrl;
		private long modifyTime;
		private String name;
		private int priority;

		private String redirectUrl;

		private int showRule;
		private String skippable;
		private long startTime;

		private String type;

		public String getBundleIdList() {
			return bundleIdList;
		}

		public String getDocuments() {
			return documents;
		}

		public int getDuration() {
			return duration;
		}

		public long getEndTime() {
			return endTime;
		}

		public Object getExtra() {
			return extra;
		}

		public String getFullImageUrl() {
			return fullImageUrl;
		}

		public int getId() {
			return id;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public int getIsDuiba() {
			return isDuiba;
		}

		public String getLogoutRedirectUrl() {
			return logoutRedirectUrl;
		}

		public long getModifyTime() {
			return modifyTime;
		}

		public String getName() {
			return name;
		}

		public int getPriority() {
			return priority;
		}

		public String getRedirectUrl() {
			return redirectUrl;
		}

		public int getShowRule() {
			return showRule;
		}

		public String getSkippable() {
			return skippable;
		}

		public long getStartTime() {
			return startTime;
		}

		public String getType() {
			return type;
		}

		public void setBundleIdList(String bundleIdList) {
			this.bundleIdList = bundleIdList;
		}

		public void setDocuments(String documents) {
			this.documents = documents;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setExtra(Object extra) {
			this.extra = extra;
		}

		public void setFullImageUrl(String fullImageUrl) {
			this.fullImageUrl = fullImageUrl;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setIsDuiba(int isDuiba) {
			this.isDuiba = isDuiba;
		}

		public void setLogoutRedirectUrl(String logoutRedirectUrl) {
			this.logoutRedirectUrl = logoutRedirectUrl;
		}

		public void setModifyTime(long modifyTime) {
			this.modifyTime = modifyTime;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setRedirectUrl(String redirectUrl) {
			this.redirectUrl = redirectUrl;
		}

		public void setShowRule(int showRule) {
			this.showRule = showRule;
		}

		public void setSkippable(String skippable) {
			this.skippable = skippable;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

}
