/*
 * Models the reply to a startup advertising request. It holds a status code and message, and a
 * third-party ads setting kept both as a boolean and as a nested UseThirdAds object. It also holds
 * one BootstrapPage describing the splash page and a map under the JSON key "data" from string
 * keys to lists of AdsBean. The nested types are plain holders with accessors. Nothing in these
 * classes validates ads or chooses among them by time window, priority or showRule.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GetBootStrapAdvertResult {
    /**
     * Starts at -1, so an instance built through the no-argument constructor, with no code set
     * afterward, does not read as a zero code.
     */
    public int code = -1;
    public String msg;
    /**
     * useThirdAds and useThirdAdsJson are separate fields filled from separate keys, and nothing
     * here keeps them in step.
     */
    public boolean useThirdAds;
    public UseThirdAds useThirdAdsJson;
    public BootstrapPage bootstrapPage;
    /**
     * Bound to the JSON key "data" while the Java name stays mDataList. The getter and setter hand
     * out and store this same map reference; no copy is made.
     */
    @SerializedName("data")
    private HashMap<String, List<AdsBean>> mDataList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isUseThirdAds() {
        return useThirdAds;
    }

    public void setUseThirdAds(boolean useThirdAds) {
        this.useThirdAds = useThirdAds;
    }

    public UseThirdAds getUseThirdAdsJson() {
        return useThirdAdsJson;
    }

    public void setUseThirdAdsJson(UseThirdAds useThirdAdsJson) {
        this.useThirdAdsJson = useThirdAdsJson;
    }

    public BootstrapPage getBootstrapPage() {
        return bootstrapPage;
    }

    public void setBootstrapPage(BootstrapPage bootstrapPage) {
        this.bootstrapPage = bootstrapPage;
    }

    public HashMap<String, List<AdsBean>> getDataList() {
        return mDataList;
    }

    public void setDataList(HashMap<String, List<AdsBean>> dataList) {
        mDataList = dataList;
    }

    /**
     * A fixed locale keeps the %d output independent of the device default. useThirdAdsJson and
     * the data map are not printed, and a null bootstrapPage prints as null.
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINA,
                "[code=%d, msg=%s, useThirdAds=%b, bootstrapPage=%s]",
                code, msg, useThirdAds, null == bootstrapPage ? null : bootstrapPage.toString());
    }

    /**
     * Describes one splash page. It has two time windows, startTime/endTime and
     * popStartTime/popEndTime, both longs whose unit is not fixed by this class.
     */
    public static class BootstrapPage {
        public String id;
        public String name;
        public int duration;
        public String imageUrl;
        public String redirectUrl;
        /**
         * Held as text rather than boolean, so callers must compare it as a string.
         */
        public String skippable;
        public long startTime;
        public long endTime;
        public String fullImageUrl;
        public String documents;
        public String logoutRedirectUrl;
        public Extra extra;
        public long popStartTime;
        public long popEndTime;
        public int showRule;
        public int priority;

        //setter and getter
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getSkippable() {
            return skippable;
        }

        public void setSkippable(String skippable) {
            this.skippable = skippable;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getFullImageUrl() {
            return fullImageUrl;
        }

        public void setFullImageUrl(String fullImageUrl) {
            this.fullImageUrl = fullImageUrl;
        }

        public String getDocuments() {
            return documents;
        }

        public void setDocuments(String documents) {
            this.documents = documents;
        }

        public String getLogoutRedirectUrl() {
            return logoutRedirectUrl;
        }

        public void setLogoutRedirectUrl(String logoutRedirectUrl) {
            this.logoutRedirectUrl = logoutRedirectUrl;
        }

        public Extra getExtra() {
            return extra;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }
        public long getPopStartTime() {
            return popStartTime;
        }

        public void setPopStartTime(long popStartTime) {
            this.popStartTime = popStartTime;
        }

        public long getPopEndTime() {
            return popEndTime;
        }

        public void setPopEndTime(long popEndTime) {
            this.popEndTime = popEndTime;
        }

        public int getShowRule() {
            return showRule;
        }

        public void setShowRule(int showRule) {
            this.showRule = showRule;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * documents, logoutRedirectUrl, the pop window, showRule and priority are left out of this
         * output. A null extra prints as null.
         */
        @Override
        public String toString() {
            return String.format(Locale.CHINA,
                    "[id=%s, name=%s, duration=%d, imageUrl=%s, redirectUrl=%s, skippable=%s, startTime=%d, endTime=%d, fullImageUrl=%s, extra=%s]",
                    id, name, duration, imageUrl, redirectUrl, skippable, startTime, endTime, fullImageUrl, null == extra ? null : extra.toString());
        }

        /**
         * A non-static inner class, so an instance can only be created through an enclosing
         * BootstrapPage instance. It carries a single int adType.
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
                return String.format(Locale.CHINA, "[adType=%d]", adType);
            }
        }
    }

    /**
     * Holds the third-party splash setting as an int, not a boolean, so this class sets no range
     * on its value.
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
     * One ad entry from the data map. Its fields are private and reached only through accessors.
     * As a non-static inner class, it is tied to an enclosing GetBootStrapAdvertResult instance.
     * Unlike BootstrapPage, id is an int, and it adds type, bundleIdList and modifyTime.
     */
    public class AdsBean {
        private int id;
        private String name;
        private String type;
        private int duration;
        private String imageUrl;
        private String redirectUrl;
        private String skippable;
        private long startTime;
        private long endTime;
        private String fullImageUrl;
        private String documents;
        private int priority;
        /**
         * A single string rather than a list type, so any list held inside it is not split here.
         */
        private String bundleIdList;
        /**
         * Declared as Object, so Gson fills it with generic maps, lists, strings, numbers or
         * booleans rather than a typed Extra, and callers must cast the result.
         */
        private Object extra;
        private String logoutRedirectUrl;
        private long modifyTime;
        private int showRule;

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
