/*
 * Models a device-list reply: a numeric code, a msg text and an ArrayList of SMBEsdDeviceInfo
 * records. Each record is a wide, flat set of mostly string fields plus nested lists of IpInfo,
 * ThumbnailUrl and ThumbnailFileId. Three members, supportValues, settingValues and
 * whiteListConfig, are kept as Gson JsonElement trees, so arbitrary JSON is stored unparsed and
 * handed back as JSON text by their getters. The device list is reached through getDevicelist and
 * setDevicelist, which wrap the field named data. The nested types are inner, non-static classes,
 * so under Java rules creating one with new needs an enclosing instance.
 */
package com.v2.clhttpclient.api.model;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Locale;

public class SMBGetDeviceListResult {
    /**
     * Stays 0 until a setter or decoder assigns it.
     */
    public int code;
    public String msg;
    /**
     * Named data, so a decoder keyed on field names fills it from a data key, while Java callers
     * reach it as the device list; it stays null until set.
     */
    public ArrayList<SMBEsdDeviceInfo> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in this object.
     */
    public ArrayList<SMBEsdDeviceInfo> getDevicelist() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDevicelist(ArrayList<SMBEsdDeviceInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Every argument goes through %s, so the code prints as plain digits and a null list
        // prints as null. SMBEsdDeviceInfo has no toString of its own, so each device appears in
        // the default class-name-and-hash form, not its field values.
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, devicelist=%s]", code, msg,
                data == null ? null : data.toString());
    }

    /**
     * One device entry. Nearly every value is held as a String exactly as received, including
     * createtime, starttime, endtime, devicePrice and shareToOtherCount, so any numeric or date
     * use needs parsing by the caller. Only hasService and checkedStatus are ints, and three
     * members keep raw JSON trees.
     */
    public class SMBEsdDeviceInfo {
        public String deviceid;
        public String deviceType;
        public String channelNo;
        public String servicename;
        public String purchaseStatus;
        public String purchaseMethod;
        public String serviceid;
        public String privView;
        public String realmac;
        public String orderStatus;
        /**
         * Held as plain text; since this class has no toString, these values don't show up when
         * the outer result is printed.
         */
        public String token;
        public String shortToken;
        public String username;
        public String did;
        public String deviceTag;
        public String comment;
        public String devicename;
        public String devicetitle;
        public String productkey;
        public String downloadserver;
        /**
         * One of only two int fields here; it stays 0 when unset, the same as an explicit 0.
         */
        public int hasService;
        /**
         * Elements are the inner IpInfo type; the list stays null until set.
         */
        public ArrayList<IpInfo> iplist;
        public String videoQuality;
        public String serviceStatus;
        public String serviceStatusNew;
        /**
         * Raw JSON subtree kept unparsed and read back as text through getSupportValues.
         */
        public JsonElement supportValues;
        /**
         * Raw JSON subtree kept unparsed and read back as text through getSettingValues.
         */
        public JsonElement settingValues;
        /**
         * Raw JSON subtree; getWhiteListConfig returns it as text under a looser null rule than
         * the other two trees.
         */
        public JsonElement whiteListConfig;
        public String shareToOtherCount;
        /**
         * Each element wraps one url string in its own ThumbnailUrl object.
         */
        public ArrayList<ThumbnailUrl> thumbnailUrlList;
        /**
         * Each element wraps one fileId string in its own ThumbnailFileId object.
         */
        public ArrayList<ThumbnailFileId> thumbnailFileIdList;
        public String aliveStatus;
        public String rateStatus;
        public String createtime;
        public String shareid;
        /**
         * Its accessors keep the lowercase i, as getiDVRDays and setiDVRDays.
         */
        public String iDVRDays;
        public String sysdate;
        public String deviceStatus;
        public String status;
        public String star;
        public String onlineStatus;
        public String starttime;
        public String endtime;
        public String shareStatus;
        public int checkedStatus;
        public String storeId;
        public String storeName;
        public String devicePrice;
        public String deviceSource;
        public String deviceAddSource;
        public String rateURL;
        public String billingamount;
        public String currentprice;
        public String limit;
        public String paymenttype;
        public String autopayment;
        public String unifiedId;
        public String standby;
        public String standbyServiceid;
        public String standbyStarttime;
        public String standbyEndtime;
        /**
         * Starts with capitals, so its accessors are getHDVideo and setHDVideo, and a decoder
         * keyed on field names expects the key HDVideo exactly.
         */
        public String HDVideo;
        public String region;
        public String remainingDaysToBeExpire;
        public String expireRecordingWhiteList;
        public String modelId;
        public String serialNumber;
        /**
         * Capitalised like HDVideo, so a name-keyed decoder expects the key CameraToken with a
         * capital C.
         */
        public String CameraToken;
        public String expireAllowPlayback;
        public String timeZone;

        public String getAliveStatus() {
            return aliveStatus;
        }

        public String getAutopayment() {
            return autopayment;
        }

        public String getBillingamount() {
            return billingamount;
        }

        public String getCameraToken() {
            return CameraToken;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public int getCheckedStatus() {
            return checkedStatus;
        }

        public String getComment() {
            return comment;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCurrentprice() {
            return currentprice;
        }

        public String getDeviceAddSource() {
            return deviceAddSource;
        }

        public String getDevicePrice() {
            return devicePrice;
        }

        public String getDeviceSource() {
            return deviceSource;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceTag() {
            return deviceTag;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDevicename() {
            return devicename;
        }

        public String getDevicetitle() {
            return devicetitle;
        }

        public String getDid() {
            return did;
        }

        public String getDownloadserver() {
            return downloadserver;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getExpireAllowPlayback() {
            return expireAllowPlayback;
        }

        public String getExpireRecordingWhiteList() {
            return expireRecordingWhiteList;
        }

        public String getHDVideo() {
            return HDVideo;
        }

        /**
         * Returns 0 both when the reply omitted hasService and when it sent 0.
         */
        public int getHasService() {
            return hasService;
        }

        /**
         * Returns the live list, so edits through the result change this device.
         */
        public ArrayList<IpInfo> getIplist() {
            return iplist;
        }

        public String getLimit() {
            return limit;
        }

        public String getModelId() {
            return modelId;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public String getPrivView() {
            return privView;
        }

        public String getProductkey() {
            return productkey;
        }

        public String getPurchaseMethod() {
            return purchaseMethod;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public String getRateStatus() {
            return rateStatus;
        }

        public String getRateURL() {
            return rateURL;
        }

        public String getRealmac() {
            return realmac;
        }

        public String getRegion() {
            return region;
        }

        public String getRemainingDaysToBeExpire() {
            return remainingDaysToBeExpire;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public String getServiceStatusNew() {
            return serviceStatusNew;
        }

        public String getServiceid() {
            return serviceid;
        }

        public String getServicename() {
            return servicename;
        }

        /**
         * Returns null for a missing tree and also for a JsonNull, whose toString is the text
         * null; otherwise it returns the element's compact JSON text, so an object holding a=1
         * comes back as {"a":1}.
         */
        public String getSettingValues() {
            return settingValues == null
                    || settingValues.toString().equalsIgnoreCase("null") ? null : settingValues.toString();
        }

        public String getShareStatus() {
            return shareStatus;
        }

        public String getShareToOtherCount() {
            return shareToOtherCount;
        }

        public String getShareid() {
            return shareid;
        }

        public String getShortToken() {
            return shortToken;
        }

        public String getStandby() {
            return standby;
        }

        public String getStandbyEndtime() {
            return standbyEndtime;
        }

        public String getStandbyServiceid() {
            return standbyServiceid;
        }

        public String getStandbyStarttime() {
            return standbyStarttime;
        }

        public String getStar() {
            return star;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getStatus() {
            return status;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        /**
         * Follows the same rule as getSettingValues: an array [1,2] comes back as the text [1,2],
         * and null or JsonNull give null. The test compares the whole text, so a JSON string whose
         * content is null prints with its quotes and is returned as that quoted text.
         */
        public String getSupportValues() {
            return supportValues == null
                    || supportValues.toString().equalsIgnoreCase("null") ? null : supportValues.toString();
        }

        public String getSysdate() {
            return sysdate;
        }

        /**
         * Returns the live list rather than a copy.
         */
        public ArrayList<ThumbnailFileId> getThumbnailFileIdList() {
            return thumbnailFileIdList;
        }

        /**
         * Returns the live list rather than a copy.
         */
        public ArrayList<ThumbnailUrl> getThumbnailUrlList() {
            return thumbnailUrlList;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getToken() {
            return token;
        }

        public String getUnifiedId() {
            return unifiedId;
        }

        public String getUsername() {
            return username;
        }

        public String getVideoQuality() {
            return videoQuality;
        }

        /**
         * Only a Java null maps to null here; every other element, JsonNull included, is returned
         * as its JSON text, so a JsonNull yields the text null.
         */
        public String getWhiteListConfig() {
            return whiteListConfig == null ? null : whiteListConfig.toString();
        }

        public String getiDVRDays() {
            return iDVRDays;
        }

        public void setAliveStatus(String aliveStatus) {
            this.aliveStatus = aliveStatus;
        }

        public void setAutopayment(String autopayment) {
            this.autopayment = autopayment;
        }

        public void setBillingamount(String billingamount) {
            this.billingamount = billingamount;
        }

        /**
         * Writes the capitalised field CameraToken, whose name differs from the parameter only in
         * case, so no this qualifier is needed.
         */
        public void setCameraToken(String cameraToken) {
            CameraToken = cameraToken;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public void setCheckedStatus(int checkedStatus) {
            this.checkedStatus = checkedStatus;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCurrentprice(String currentprice) {
            this.currentprice = currentprice;
        }

        public void setDeviceAddSource(String deviceAddSource) {
            this.deviceAddSource = deviceAddSource;
        }

        public void setDevicePrice(String devicePrice) {
            this.devicePrice = devicePrice;
        }

        public void setDeviceSource(String deviceSource) {
            this.deviceSource = deviceSource;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceTag(String deviceTag) {
            this.deviceTag = deviceTag;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public void setDevicetitle(String devicetitle) {
            this.devicetitle = devicetitle;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDownloadserver(String downloadserver) {
            this.downloadserver = downloadserver;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setExpireAllowPlayback(String expireAllowPlayback) {
            this.expireAllowPlayback = expireAllowPlayback;
        }

        public void setExpireRecordingWhiteList(String expireRecordingWhiteList) {
            this.expireRecordingWhiteList = expireRecordingWhiteList;
        }

        /**
         * Writes the capitalised field HDVideo, which the lowercase parameter name does not
         * shadow.
         */
        public void setHDVideo(String hdVideo) {
            HDVideo = hdVideo;
        }

        public void setHasService(int hasService) {
            this.hasService = hasService;
        }

        /**
         * Stores the caller's list itself, so later changes by the caller show here too.
         */
        public void setIplist(ArrayList<IpInfo> iplist) {
            this.iplist = iplist;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPaymenttype(String paymenttype) {
            this.paymenttype = paymenttype;
        }

        public void setPrivView(String privView) {
            this.privView = privView;
        }

        public void setProductkey(String productkey) {
            this.productkey = productkey;
        }

        public void setPurchaseMethod(String purchaseMethod) {
            this.purchaseMethod = purchaseMethod;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public void setRateStatus(String rateStatus) {
            this.rateStatus = rateStatus;
        }

        public void setRateURL(String rateURL) {
            this.rateURL = rateURL;
        }

        public void setRealmac(String realmac) {
            this.realmac = realmac;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemainingDaysToBeExpire(String remainingDaysToBeExpire) {
            this.remainingDaysToBeExpire = remainingDaysToBeExpire;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setServiceStatusNew(String serviceStatusNew) {
            this.serviceStatusNew = serviceStatusNew;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setSettingValues(String settingValues) {
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public void setShareToOtherCount(String shareToOtherCount) {
            this.shareToOtherCount = shareToOtherCount;
        }

        public void setShareid(String shareid) {
            this.shareid = shareid;
        }

        public void setShortToken(String shortToken) {
            this.shortToken = shortToken;
        }

        public void setStandby(String standby) {
            this.standby = standby;
        }

        public void setStandbyEndtime(String standbyEndtime) {
            this.standbyEndtime = standbyEndtime;
        }

        public void setStandbyServiceid(String standbyServiceid) {
            this.standbyServiceid = standbyServiceid;
        }

        public void setStandbyStarttime(String standbyStarttime) {
            this.standbyStarttime = standbyStarttime;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setSupportValues(String supportValues) {
        }

        public void setSysdate(String sysdate) {
            this.sysdate = sysdate;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setThumbnailFileIdList(ArrayList<ThumbnailFileId> thumbnailFileIdList) {
            this.thumbnailFileIdList = thumbnailFileIdList;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setThumbnailUrlList(ArrayList<ThumbnailUrl> thumbnailUrlList) {
            this.thumbnailUrlList = thumbnailUrlList;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUnifiedId(String unifiedId) {
            this.unifiedId = unifiedId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVideoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
        }

        public void setWhiteListConfig(String whiteListConfig) {
        }

        public void setiDVRDays(String iDVRDays) {
            this.iDVRDays = iDVRDays;
        }

        /**
         * Four text fields, relayport included, so a numeric port has to be parsed by the caller
         * before use.
         */
        public class IpInfo {
            public String channelname;
            public String deviceid;
            public String relayhost;
            public String relayport;

            public String getChannelname() {
                return channelname;
            }

            public String getDeviceid() {
                return deviceid;
            }

            public String getRelayhost() {
                return relayhost;
            }

            public String getRelayport() {
                return relayport;
            }

            public void setChannelname(String channelname) {
                this.channelname = channelname;
            }

            public void setDeviceid(String deviceid) {
                this.deviceid = deviceid;
            }

            public void setRelayhost(String relayhost) {
                this.relayhost = relayhost;
            }

            public void setRelayport(String relayport) {
                this.relayport = relayport;
            }

            @Override
            public String toString() {
                // Prints deviceid first, then channelname, relayhost and relayport, which differs
                // from the declaration order; null fields print as null.
                return String.format("[deviceid=%s, channelname=%s, relayhost=%s, relayport=%s]", deviceid, channelname,
                        relayhost, relayport);
            }
        }

        /**
         * Wraps a single fileId string, so each list element corresponds to a JSON object with one
         * fileId member rather than a bare string.
         */
        public class ThumbnailFileId {
            public String fileId;

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            @Override
            public String toString() {
                // For example, a fileId of abc prints as [fileId=abc], and a null one prints as
                // [fileId=null].
                return String.format("[fileId=%s]", fileId);
            }
        }

        /**
         * Wraps a single url string, so each list element corresponds to a JSON object with one
         * url member.
         */
        public class ThumbnailUrl {
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // A null url prints as [url=null] instead of throwing.
                return String.format("[url=%s]", url);
            }
        }
    }
}
