/*
 * Models the result of a device-list request as plain data: a fail flag, a fail message and a list
 * of per-device records. Each record may also carry relay entries and thumbnail lists. Nearly
 * every value is kept as a String, even counts, prices, times and on/off codes, and no field gets
 * a default, so callers must parse values themselves and handle null. Four fields hold raw
 * JsonElement trees, and their getters return them as JSON text, or as an empty string when
 * absent. EsdDeviceInfo and its three nested types are inner (non-static) classes, so each
 * instance belongs to an instance of the type that encloses it. The toString methods build
 * one-line bracketed text dumps that nest into each other.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 获取设备列表
 */
public class GetDeviceListResult {
    /**
     * Numeric outcome code of the request; nothing in this class ties its value to whether
     * devicelist or failmsg is set.
     */
    public int failflag;
    /**
     * Text reported alongside failflag; it may be null, and toString then prints the word null.
     */
    public String failmsg;
    /**
     * Null until set; getDevicelist hands out this same list, not a copy, so changes made through
     * the returned list also change this result.
     */
    public ArrayList<EsdDeviceInfo> devicelist;

    public ArrayList<EsdDeviceInfo> getDevicelist() {
        return devicelist;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list show up here as well.
     */
    public void setDevicelist(ArrayList<EsdDeviceInfo> devicelist) {
        this.devicelist = devicelist;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    /**
     * Formats with Locale.CHINA; with only %d and %s and no grouping flag the digits come out
     * plain. For example, failflag 0, failmsg ok and no list give [failflag=0, failmsg=ok,
     * devicelist=null]. When the list is present, ArrayList.toString wraps each record's own
     * bracketed dump in outer brackets separated by commas.
     */
    public String toString() {
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, devicelist=%s]", failflag, failmsg, devicelist != null ? devicelist.toString() : null);
    }

    /**
     * One device record. Because it is an inner class, creating one with new needs an enclosing
     * GetDeviceListResult, for example result.new EsdDeviceInfo().
     */
    public class EsdDeviceInfo {
        public String status;      //设备状态
        public String serviceid;   //服务id，标识设备锁占的服务，主键
        public String productkey;  //设备类型key
        public String comment;     //设备在esd上注册的备注名称
        public String devicename;  //设备别名
        public String autopayment;
        public String did;         //设备did
        public String modelId;
        public String limit;
        public String downloadserver;
        /*** 设备状态 0离线 1在线 */
        public String deviceStatus;
        public String realmac;             //设备mac
        public String createtime;          //设备购买的服务创建时间
        public String starttime;           //设备服务开始时间
        public String endtime;             //设备服务到期时间
        public String expireAllowPlayback; //过期是否允许回放 false/true
        public String expireRecordingWhiteList; //过期录像白名单
        public String unifiedId;           //设备的唯一标识
        public String privView;            //是否拥有查看权 true/false
        public String privPTZ;             //是否拥有操作权 true/false
        public String serviceStatus;               //服务状态 0禁用 1启用
        public String sysdate;
        public String devicetitle;
        public String shareid;
        public String billingamount;
        public String currentprice;
        public String paymenttype;
        public String remainingDaysToBeExpire;     //设备服务剩余天数
        public String serviceStatusNew;
        /*** 分享情况 0：未分享 1：默认值、被分享 2：分享 */
        public String shareStatus;
        public String shareToOtherCount;
        /*** APP购买状态 0：过期或未购买 1：正常购买或永久服务 2：待生效 */
        public String purchaseStatus;
        /*** 是否具有升级套餐的URL, 如果为false表示不具有升级套餐的url, 为true表示具有升级套餐的url */
        public String rateStatus;
        /*** 获取购买设备时PC端传过来的前端URL */
        public String rateURL;
        /*** 处于待生效状态的服务id */
        public String standbyServiceid;
        /*** 处于待生效服务开始时间 */
        public String standbyStarttime;
        /*** 处于待生效服务的到期时间 */
        public String standbyEndtime;
        /*** 购买设备方式0：单买 1：套装 2：中继 */
        public String purchaseMethod;
        /*** 设备当前购买的服务 */
        public String servicename;
        public String deviceTag;
        public String channelNo;
        public String deviceid;
        /**
         * Numbers such as channelNo and nvrChannelCount are Strings here, so parse them before use
         * as counts, and expect null when they are absent.
         */
        public String nvrChannelCount;
        /**
         * Relay entries for the device; null rather than empty when not set, and returned by
         * reference from getIplist.
         */
        public ArrayList<IpInfo> iplist;
        /**
         * File-id entries for thumbnails; like iplist it stays null until set and is shared with
         * callers, not copied.
         */
        public ArrayList<ThumbnailFileId> thumbnailFileIdList;
        /**
         * URL entries for thumbnails; each element prints as [url=...] inside toString.
         */
        public ArrayList<ThumbnailUrl> thumbnailUrlList;
        public String deviceSource;//6:app添加设备；7:app添加配件 8:平台同步设备 9:设备维护平台添加设备 10:平台对接的厂商添加设备
        public String deviceAddSource;//9:开机扫码添加设备

        /**
         * 亮屏扫码是否开启wifi | 开、关
         */
        public JsonElement settingValues;

        /**
         * 亮屏扫码是否开启wifi，这个字段一般配件默认"0","1"表示开启关闭wifi
         */
        public JsonElement supportValues;


        /**
         * Private, unlike most fields, so it is reached only through its getter and setter. It is
         * a plain String, not a JSON tree like settingValues.
         */
        private String settingExtends;

        /**
         * 0 -> 离线  -1 -> 未添加  1 -> 在线
         */
        public String aliveStatus;

        /**
         * 是否开启宽动态 开、关
         */
        private String WideDynamic;

        /**
         * 是否支持视频超清 0 -> 普清  1 -> 超清
         */
        public String HDVideo;

        /**
         * 视频清晰度 0 -> 普清  1 -> 超清
         */
        public String videoQuality;

        /**
         * 区域id
         */
        public String region;

        /**
         * Kept separately from deviceStatus and aliveStatus; nothing in this class derives one of
         * these status values from another.
         */
        public String onlineStatus;

        /**
         * 设备的时区
         */
        public String timeZone;
        /**
         * Held as a raw JSON tree; getWhiteListConfig turns it into JSON text and turns null into
         * an empty string.
         */
        public JsonElement whiteListConfig;

        /**
         * IDVR服务剩余天数
         */
        public String iDVRDays;

        /**
         * 服务续费支持的设备订单状态
         * 1：购买中
         * 2：支付中
         */
        public String orderStatus;

        /**
         * 服务续费支持的中继数量
         */
        public String relayNumbs;

        /**
         * 已添加的子设备数量
         */
        public String hadAddSubRelays;

        /**
         * Counterpart of relayNumbs and hadAddSubRelays; all three are Strings, so compare or
         * subtract them only after parsing.
         */
        public String serviceRelayNumbs;

        public String serialNumber;


        /**
         * | 开、关
         */
        private String TelephoneService;

        /**
         * 这三个值默认是空，当对应的配件通过手机配对后，能使用默认值
         */
        private String PIRDetection;
        private String PIRSensitivity;
        private String PIRStatus;

        /**
         * Private and kept as text, so any unit or range for the interval is left to the code that
         * parses it.
         */
        private String LowPowerPirDetectInterval;


        /**
         * Separate from billingamount and currentprice; all three prices are Strings, so convert
         * them before doing arithmetic.
         */
        public String devicePrice;

        public JsonElement deviceAbilities;//获取设备能力集

        /**
         * Serialises the stored tree with JsonElement.toString, so a tree for {"a":1} comes back
         * as the text {"a":1}. A missing value yields "" rather than null, so callers can test
         * isEmpty without a null check.
         */
        public String getWhiteListConfig() {
            return whiteListConfig == null ? "" : whiteListConfig.toString();
        }

        public void setWhiteListConfig(String whiteListConfig) {
        }

        /**
         * Returns the private String as stored, with no JSON conversion, unlike getSettingValues.
         */
        public String getSettingExtends() {
            return settingExtends;
        }

        public void setSettingExtends(String settingExtends) {
            this.settingExtends = settingExtends;
        }

        /**
         * The accessor names keep the field's lower-case leading i, so they read getiDVRDays and
         * setiDVRDays.
         */
        public String getiDVRDays() {
            return iDVRDays;
        }

        public void setiDVRDays(String iDVRDays) {
            this.iDVRDays = iDVRDays;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getNvrChannelCount() {
            return nvrChannelCount;
        }

        public void setNvrChannelCount(String nvrChannelCount) {
            this.nvrChannelCount = nvrChannelCount;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getServiceStatusNew() {
            return serviceStatusNew;
        }

        public void setServiceStatusNew(String serviceStatusNew) {
            this.serviceStatusNew = serviceStatusNew;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public void setPaymenttype(String paymenttype) {
            this.paymenttype = paymenttype;
        }

        public String getAutopayment() {
            return autopayment;
        }

        public void setAutopayment(String autopayment) {
            this.autopayment = autopayment;
        }

        public String getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public String getRemainingDaysToBeExpire() {
            return this.remainingDaysToBeExpire;
        }

        public void setRemainingDaysToBeExpire(
                String remainingDaysToBeExpire) {
            this.remainingDaysToBeExpire = remainingDaysToBeExpire;
        }

        public String getShareToOtherCount() {
            return shareToOtherCount;
        }

        public void setShareToOtherCount(String shareToOtherCount) {
            this.shareToOtherCount = shareToOtherCount;
        }

        public String getPrivView() {
            return privView;
        }

        public void setPrivView(String privView) {
            this.privView = privView;
        }

        public String getPrivPTZ() {
            return privPTZ;
        }

        public void setPrivPTZ(String privPTZ) {
            this.privPTZ = privPTZ;
        }

        public String getExpireAllowPlayback() {
            return expireAllowPlayback;
        }

        public void setExpireAllowPlayback(String expireAllowPlayback) {
            this.expireAllowPlayback = expireAllowPlayback;
        }

        public String getExpireRecordingWhiteList() {
            return expireRecordingWhiteList;
        }

        public void setExpireRecordingWhiteList(
                String expireRecordingWhiteList) {
            this.expireRecordingWhiteList = expireRecordingWhiteList;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getBillingamount() {
            return billingamount;
        }

        public void setBillingamount(String billingamount) {
            this.billingamount = billingamount;
        }

        public String getCurrentprice() {
            return currentprice;
        }

        public void setCurrentprice(String currentprice) {
            this.currentprice = currentprice;
        }

        public String getSysdate() {
            return sysdate;
        }

        public void setSysdate(String sysdate) {
            this.sysdate = sysdate;
        }

        public String getDevicetitle() {
            return devicetitle;
        }

        public void setDevicetitle(String devicetitle) {
            this.devicetitle = devicetitle;
        }

        public String getShareid() {
            return shareid;
        }

        public void setShareid(String shareid) {
            this.shareid = shareid;
        }

        public String getUnifiedId() {
            return unifiedId;
        }

        public void setUnifiedId(String unifiedId) {
            this.unifiedId = unifiedId;
        }

        public String getProductkey() {
            return productkey;
        }

        public void setProductkey(String productkey) {
            this.productkey = productkey;
        }

        public String getDevicename() {
            return devicename;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public String getRealmac() {
            return realmac;
        }

        public void setRealmac(String realmac) {
            this.realmac = realmac;
        }

        public String getServiceid() {
            return serviceid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public String getDownloadserver() {
            return downloadserver;
        }

        public void setDownloadserver(String downloadserver) {
            this.downloadserver = downloadserver;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public ArrayList<ThumbnailFileId> getThumbnailFileIdList() {
            return thumbnailFileIdList;
        }

        public void setThumbnailFileIdList(
                ArrayList<ThumbnailFileId> thumbnailFileIdList) {
            this.thumbnailFileIdList = thumbnailFileIdList;
        }

        public ArrayList<ThumbnailUrl> getThumbnailUrlList() {
            return thumbnailUrlList;
        }

        public void setThumbnailUrlList(ArrayList<ThumbnailUrl> thumbnailUrlList) {
            this.thumbnailUrlList = thumbnailUrlList;
        }

        public ArrayList<IpInfo> getIplist() {
            return iplist;
        }

        public void setIplist(ArrayList<IpInfo> iplist) {
            this.iplist = iplist;
        }

        public String getRateURL() {
            return rateURL;
        }

        public void setRateURL(String rateURL) {
            this.rateURL = rateURL;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public String getDeviceTag() {
            return deviceTag;
        }

        public void setDeviceTag(String deviceTag) {
            this.deviceTag = deviceTag;
        }

        public String getServicename() {
            return servicename;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public String getPurchaseMethod() {
            return purchaseMethod;
        }

        public void setPurchaseMethod(String purchaseMethod) {
            this.purchaseMethod = purchaseMethod;
        }

        public String getStandbyEndtime() {
            return standbyEndtime;
        }

        public void setStandbyEndtime(String standbyEndtime) {
            this.standbyEndtime = standbyEndtime;
        }

        public String getStandbyStarttime() {
            return standbyStarttime;
        }

        public void setStandbyStarttime(String standbyStarttime) {
            this.standbyStarttime = standbyStarttime;
        }

        /**
         * The standby field read here is declared further down, after setStandbyServiceid. Field
         * order does not matter for methods in Java.
         */
        public String getStandby() {
            return standby;
        }

        public void setStandby(String standby) {
            this.standby = standby;
        }

        public String getStandbyServiceid() {
            return standbyServiceid;
        }

        public void setStandbyServiceid(String standbyServiceid) {
            this.standbyServiceid = standbyServiceid;
        }

        public String standby;

        public String getRateStatus() {
            return rateStatus;
        }

        public void setRateStatus(String rateStatus) {
            this.rateStatus = rateStatus;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public String getDeviceSource() {
            return deviceSource;
        }

        public void setDeviceSource(String deviceSource) {
            this.deviceSource = deviceSource;
        }

        public String getDeviceAddSource() {
            return deviceAddSource;
        }

        public void setDeviceAddSource(String deviceAddSource) {
            this.deviceAddSource = deviceAddSource;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getRelayNumbs() {
            return relayNumbs;
        }

        public void setRelayNumbs(String relayNumbs) {
            this.relayNumbs = relayNumbs;
        }

        public String getHadAddSubRelays() {
            return hadAddSubRelays;
        }

        public void setHadAddSubRelays(String hadAddSubRelays) {
            this.hadAddSubRelays = hadAddSubRelays;
        }

        public String getServiceRelayNumbs() {
            return serviceRelayNumbs;
        }

        public void setServiceRelayNumbs(String serviceRelayNumbs) {
            this.serviceRelayNumbs = serviceRelayNumbs;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        /**
         * Same pattern as getWhiteListConfig: the JSON tree is returned as compact JSON text, or
         * "" when the field is null.
         */
        public String getSettingValues() {
            return settingValues == null ? "" : settingValues.toString();
        }

        public void setSettingValues(String settingValues) {
        }

        /**
         * Returns supportValues as JSON text, or "" when it is null, in the same way as
         * getSettingValues.
         */
        public String getSupportValues() {
            return supportValues == null ? "" : supportValues.toString();
        }

        public void setSupportValues(String supportValues) {
        }

        public String getAliveStatus() {
            return aliveStatus;
        }

        public void setAliveStatus(String aliveStatus) {
            this.aliveStatus = aliveStatus;
        }

        /**
         * Reads the private field whose name starts with a capital W. The setter can assign it
         * without this. because the parameter name differs in case.
         */
        public String getWideDynamic() {
            return WideDynamic;
        }

        public void setWideDynamic(String wideDynamic) {
            WideDynamic = wideDynamic;
        }

        public String getHDVideo() {
            return HDVideo;
        }

        public void setHDVideo(String HDVideo) {
            this.HDVideo = HDVideo;
        }

        public String getVideoQuality() {
            return videoQuality;
        }

        public void setVideoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
        }

        /**
         * Reads the private capitalised TelephoneService field; as with WideDynamic, the setter
         * assigns it directly because the parameter name differs in case.
         */
        public String getTelephoneService() {
            return TelephoneService;
        }

        public void setTelephoneService(final String telephoneService) {
            TelephoneService = telephoneService;
        }

        public String getPIRDetection() {
            return PIRDetection;
        }

        public void setPIRDetection(final String PIRDetection) {
            this.PIRDetection = PIRDetection;
        }

        public String getPIRSensitivity() {
            return PIRSensitivity;
        }

        public void setPIRSensitivity(final String PIRSensitivity) {
            this.PIRSensitivity = PIRSensitivity;
        }

        public String getPIRStatus() {
            return PIRStatus;
        }

        public void setPIRStatus(final String PIRStatus) {
            this.PIRStatus = PIRStatus;
        }

        public String getLowPowerPirDetectInterval() {
            return LowPowerPirDetectInterval;
        }

        public void setLowPowerPirDetectInterval(final String lowPowerPirDetectInterval) {
            LowPowerPirDetectInterval = lowPowerPirDetectInterval;
        }

        public String getDevicePrice() {
            return devicePrice;
        }

        public void setDevicePrice(String devicePrice) {
            this.devicePrice = devicePrice;
        }

        /**
         * Returns the abilities tree as JSON text, or "" when absent, so an empty result means no
         * abilities were stored.
         */
        public String getDeviceAbilities() {
            return deviceAbilities == null ? "" : deviceAbilities.toString();
        }

        public void setDeviceAbilities(String deviceAbilities) {
        }

        /**
         * Builds the dump by string concatenation, so null String fields print as the text null.
         * The explicit null checks on the list and JSON fields give the same null text, whereas
         * the JSON getters return "" instead. Not every field appears: nvrChannelCount,
         * serviceStatusNew, settingExtends, deviceAbilities, WideDynamic, TelephoneService,
         * LowPowerPirDetectInterval and the PIR fields are left out.
         */
        @Override
        public String toString() {
            // Entries follow a fixed order that differs from declaration order. List entries
            // expand each element's own toString, so a single thumbnail with url u prints as
            // thumbnailUrlList=[[url=u]].
            return "[" +
                    "status=" + status +
                    ",serviceid= " + serviceid +
                    ",autopayment=" + autopayment +
                    ",deviceStatus=" + deviceStatus +
                    ",createtime=" + createtime +
                    ",starttime=" + starttime +
                    ",endtime=" + endtime +
                    ",sysdate=" + sysdate +
                    ",devicetitle=" + devicetitle +
                    ",deviceAddSource=" + deviceAddSource +
                    ",deviceid=" + deviceid +
                    ",did=" + did +
                    ",servicename=" + servicename +
                    ",standby=" + standby +
                    ",productkey=" + productkey +
                    ",modelId=" + modelId +
                    ",comment=" + comment +
                    ",downloadserver=" + downloadserver +
                    ",devicename=" + devicename +
                    ",timeZone=" + timeZone +
                    ",iDVRDays=" + iDVRDays +
                    ",shareStatus=" + shareStatus +
                    ",deviceSource=" + deviceSource +
                    ",onlineStatus=" + onlineStatus +
                    ",aliveStatus=" + aliveStatus +
                    ",HDVideo=" + HDVideo +
                    ",orderStatus=" + orderStatus +
                    ",videoQuality=" + videoQuality +
                    ",shareid=" + shareid +
                    ",unifiedId=" + unifiedId +
                    ",realmac=" + realmac +
                    ",billingamount=" + billingamount +
                    ",currentprice=" + currentprice +
                    ",region=" + region +
                    ",paymenttype=" + paymenttype +
                    ",limit=" + limit +
                    ",rateStatus=" + rateStatus +
                    ",devicePrice=" + devicePrice +
                    ",standbyServiceid=" + standbyServiceid +
                    ",standbyStarttime=" + standbyStarttime +
                    ",standbyEndtime=" + standbyEndtime +
                    ",purchaseStatus=" + purchaseStatus +
                    ",deviceTag=" + deviceTag +
                    ",channelNo=" + channelNo +
                    ",purchaseMethod=" + purchaseMethod +
                    ",serviceStatus=" + serviceStatus +
                    ",remainingDaysToBeExpire=" + remainingDaysToBeExpire +
                    ",expireAllowPlayback=" + expireAllowPlayback +
                    ",expireRecordingWhiteList=" + expireRecordingWhiteList +
                    ",privView=" + privView +
                    ",privPTZ=" + privPTZ +
                    ",shareToOtherCount=" + shareToOtherCount +
                    ",thumbnailUrlList=" + (thumbnailUrlList != null ? thumbnailUrlList.toString() : null) +
                    ",thumbnailFileIdList=" + (thumbnailFileIdList != null ? thumbnailFileIdList.toString() : null) +
                    ",iplist=" + (iplist != null ? iplist.toString() : null) +
                    ",settingValues=" + (settingValues != null ? settingValues.toString() : null) +
                    ",supportValues=" + (supportValues != null ? supportValues.toString() : null) +
                    ",whiteListConfig=" + (whiteListConfig != null ? whiteListConfig.toString() : null) +
                    ",rateURL=" + rateURL +
                    ",relayNumbs" + relayNumbs +
                    ",hadAddSubRelays" + hadAddSubRelays +
                    ",serviceRelayNumbs" + serviceRelayNumbs +
                    ",serialNumber=" + serialNumber +
                    ']';
        }

        /**
         * Inner class of EsdDeviceInfo, so an instance can only be created through an existing
         * EsdDeviceInfo instance.
         */
        public class ThumbnailUrl {
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Uses the default locale, which makes no difference because only %s is formatted; a
             * null url prints as [url=null].
             */
            public String toString() {
                return String.format("[url=%s]", url);
            }
        }

        /**
         * Inner class of EsdDeviceInfo like ThumbnailUrl; it holds one file id as text.
         */
        public class ThumbnailFileId {
            public String fileId;

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            /**
             * Prints [fileId=null] when the id is absent, matching the null handling of the other
             * nested dumps.
             */
            public String toString() {
                return String.format("[fileId=%s]", fileId);
            }
        }

        /**
         * Relay host and port are both kept as Strings, so the port must be parsed before it is
         * used as a number.
         */
        public class IpInfo {
            public String deviceid;
            public String channelname;
            public String relayhost;
            public String relayport;

            public String getDeviceid() {
                return deviceid;
            }

            public void setDeviceid(String deviceid) {
                this.deviceid = deviceid;
            }

            public String getChannelname() {
                return channelname;
            }

            public void setChannelname(String channelname) {
                this.channelname = channelname;
            }

            public String getRelayhost() {
                return relayhost;
            }

            public void setRelayhost(String relayhost) {
                this.relayhost = relayhost;
            }

            public String getRelayport() {
                return relayport;
            }

            public void setRelayport(String relayport) {
                this.relayport = relayport;
            }

            /**
             * For example, deviceid d1, channelname c1, relayhost h and relayport 80 give
             * [deviceid=d1, channelname=c1, relayhost=h, relayport=80].
             */
            public String toString() {
                return String.format("[deviceid=%s, channelname=%s, relayhost=%s, relayport=%s]", deviceid, channelname, relayhost, relayport);
            }
        }
    }
}
