package com.v2.clhttpclient.api.protocol.purchase;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.CheckTrialAllowResult;
import com.v2.clhttpclient.api.model.CurrentServiceResult;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetPurchaseInfoListResult;
import com.v2.clhttpclient.api.model.GetServiceInfoListResult;

/**
 * Cloud service purchase, price, trial and payment checks.
 */
public interface IPurchase extends IBaseConfig {

    <T extends GetPurchaseInfoListResult> void getPurchaseInfoList(String did, String userEmail, CLCallback<T> callback);

    <T extends GetServiceInfoListResult> void getServiceInfoList(int serviceID, CLCallback<T> callback);

    <T extends CurrentServiceResult> void getCurrentDeviceService(String deviceID, int serviceID, CLCallback<T> callback);

    <T extends EsdRequestResult> void checkPrice(String did, String productKey, double newPrice, String oldKey,
            String productPrice, int serviceID, CLCallback<T> callback);

    <T extends EsdRequestResult> void checkService(String did, String productKey, int serviceID, CLCallback<T> callback);

    <T extends CheckTrialAllowResult> void checkTrialAllow(String[] args, CLCallback<T> callback);

    <T extends EsdRequestResult> void checkPayment(String did, String useremail, String appresult, String billingamount,
            int serviceid, String orderitem, CLCallback<T> callback);

    boolean setPurchaseParams(String key, String value);
}
