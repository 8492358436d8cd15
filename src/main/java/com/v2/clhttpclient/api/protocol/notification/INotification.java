package com.v2.clhttpclient.api.protocol.notification;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.UpnsMessageCountResult;
import com.v2.clhttpclient.api.model.UpnsRegisterResult;
import com.v2.clhttpclient.api.model.UpnsRequestResult;
import com.v2.clhttpclient.api.model.UpnsSubscriptionListResult;
import com.v2.clhttpclient.api.model.UpnsSwitchAlarmResult;

/**
 * Push notice registration, subscription and alarm-switch requests.
 */
public interface INotification extends IBaseConfig {

    <T extends UpnsRegisterResult> void addNotificationEmail(String device_unique, CLCallback<T> callback);

    <T extends UpnsMessageCountResult> void getMessageCount(String deviceUnique, CLCallback<T> callback);

    <T extends UpnsSubscriptionListResult> void getPushNoticeList(String deviceUnique, CLCallback<T> callback);

    <T extends UpnsRegisterResult> void registerNotice(String device_token, int os_type, String os_version, String device_unique,
            String bundle_id, boolean use_bundle, String device_name, int subscribe_type, String remark, String locale,
            String zone_id, String appVersion, String deviceModel, String other, CLCallback<T> callback);

    <T extends UpnsRegisterResult> void removeNotificationEmail(String device_unique, CLCallback<T> callback);

    boolean setNotificationParams(String key, String value);

    <T extends UpnsSwitchAlarmResult> void setSwitchAlarmStatus(String deviceUnique, int switchType, int osType, CLCallback<T> callback);

    <T extends UpnsRequestResult> void subscribeAll(String deviceUnique, int subscribeType, String bundleId, boolean useBundle,
            CLCallback<T> callback);
}
