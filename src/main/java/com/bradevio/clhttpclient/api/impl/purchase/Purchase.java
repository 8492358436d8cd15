/*
 * Builds requests to the purchase service. createRequest pairs a DNS resolver with a base
 * configuration. checkTrialAllow then builds a JSON body from getCommonParams plus the device IDs
 * and passes it to performWithEncryptText, together with the purchase server address and the
 * trial-allow path. The token in that body comes from the base configuration. A non-empty "token"
 * stored through setPurchaseParams replaces it; setPurchaseParams creates the purchase-specific
 * configuration on its first call.
 */
package com.bradevio.clhttpclient.api.impl.purchase;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.protocol.purchase.IPurchase;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase extends BaseRequestWrapper implements IPurchase{

	private static final String TAG = "Purchase";
	private static final String URL_CHECK_TRIAL_ALLOW = "/lecam/component/purchase/trial/allow";
	private static final String URL_GET_SERVICE_LIST = "/lecam/service/service/serviceList";
	private static final String URL_CURRENT_SERVICE = "/lecam/service/purchase/currentService";
	private static final String URL_SERVICE_CHECK = "/lecam/service/check/serviceCheck";
	private static final String URL_PRICE_CHECK = "/lecam/service/price/priceCheck";
	private static final String URL_APPPAY_CHECK_ANDROID = "/lecam/service/payment/appPaymentInfo";
	private static final String URL_GET_PURCHASEINFO_LIST = "/lecam/service/serviceInfo/serviceListInfo";

	/**
	 * Private, so instances come only from createRequest; mDns and mConfig are set here and read
	 * by every request method.
	 */
	private Purchase(IDns nsImpl, BaseConfiguration config) {
		this.mDns = nsImpl;
		this.mConfig = config;
	}

	public static IPurchase createRequest(@NonNull IDns dns, BaseConfiguration configuration){
		return new Purchase(dns,configuration);
	}

	/**
	 * The callback's type is bounded by CheckTrialAllowResult, so callers may supply a subclass as
	 * the expected result type.
	 */
	@Override
	public <T extends CheckTrialAllowResult> void checkTrialAllow(String[] deviceCodes, CLCallback<T> callback) {
		JSONObject params = getCommonParams(mConfig);
		// deviceCodes must not be null, or Arrays.asList throws. An empty array is allowed and
		// sends "deviceIds":[].
		List<String> deviceList = Arrays.asList(deviceCodes);
		JSONArray array = new JSONArray(deviceList);
		try {
			params.put("deviceIds", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The server address and the path travel separately to performWithEncryptText; the JSON
		// text is the payload it sends.
		String url = mDns.getPurchaseServer();
		String encryptPath = URL_CHECK_TRIAL_ALLOW;
		String encryptText = params.toString();
		performWithEncryptText(url, encryptPath, encryptText, callback);
	}




	/**
	 * With a null configuration the result is an empty object, and the purchase token is not
	 * consulted either, because that check sits inside the non-null branch. Example: base token
	 * "a" and purchase token "b" give "b"; a purchase token of "" keeps "a".
	 */
	@Override
	public JSONObject getCommonParams(BaseConfiguration configuration) {
		JSONObject data = new JSONObject();
		if(configuration != null){
			try {
				data.put("token",configuration.getValue("token"));
				// purchase-specific token takes precedence over the common one
				if(mPurchaseConfig != null){
					String mToken = (String) mPurchaseConfig.getValue("token");
					if(!TextUtils.isEmpty(mToken)){
						data.put("token",mToken);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CLLog.i(TAG,"getCommonParams error",e);
			}
		}
		return data;
	}


	/**
	 * 设置超云通用参数
	 */
	@Override
	public boolean setConfig(String key, String value) {
		return setConfigParams(key,value);
	}

	/**
	 * 设置消息专属参数
	 */
	@Override
	public boolean setPurchaseParams(String key, String value) {
		// The lock keeps two concurrent first calls from each creating a configuration and losing
		// the other's value.
		synchronized (this){
			if(mPurchaseConfig == null){
				mPurchaseConfig = new BaseConfiguration();
			}
			mPurchaseConfig.setString(key,value);
			return true;
		}
	}
}
