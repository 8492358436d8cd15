package com.evrerel.universalapp.index.webview.jsbridge;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;

import app.log2.TagLogger;
import app.toolbar.model.LabeledSize;
import app.user.UserInfo2;

import com.evrerel.universalapp.util.PermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppJsInterface {
	
	private Context context;
	private static final TagLogger logger = TagLogger.getLogger(AppJsInterface.class.getSimpleName());
	private String contactsJson;

	public AppJsInterface(Context context) {  
		this.context = context;
	}  
	
	@JavascriptInterface
	public void takePhoto(int width, int height) {
		LabeledSize labeledSize = new LabeledSize(width, height);
		EventBus.getDefault().post(labeledSize);
	}
	
	@JavascriptInterface
	public int fetchVersion() {
		PackageManager mPackageManager = context.getPackageManager();
		int version = 0;
		try {
			PackageInfo pip = mPackageManager.getPackageInfo(context.getPackageName(), 0);
			version = pip.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version; 
	}
	
	@JavascriptInterface
	public String getCity() {
		UserInfo2 userInfo = UserInfo2.getInstance();
		return userInfo.getSessionKey();
	}
	
	@JavascriptInterface
	public String getLatitude() {
		UserInfo2 userInfo = UserInfo2.getInstance();
		return String.valueOf(userInfo.getLatitude());
	}
	
	@JavascriptInterface
	public String getLongitude() {
		UserInfo2 userInfo = UserInfo2.getInstance();
		return String.valueOf(userInfo.getLongitude());
	}
	
	@JavascriptInterface
	public String getProvince() {
		UserInfo2 userInfo = UserInfo2.getInstance();
		return userInfo.getProvince();
	}
	
	@JavascriptInterface
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public String getContacts(){
		PermissionUtils.requestPermissions(context, new PermissionUtils.GrantedCallback() {
			@Override
			public void grantedState(List<String> deniedPermissions, boolean isAllGranted) {
				if(isAllGranted){
					logger.debug("getContacts granted");
					JSONObject result = new JSONObject();
					try {
						result.put("isRefuse","1");
						ContentResolver cr = context.getContentResolver();
						Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
						JSONObject jsonObject;
						JSONArray contacts = new JSONArray();
						logger.debug("getContacts query data");
						while (pCur.moveToNext()) {
							String name = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
							String phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							jsonObject = new JSONObject();
							jsonObject.put("name",name);
							jsonObject.put("mobile",phoneNumber);
							contacts.put(jsonObject);
						}
						pCur.close();
						result.put("contactInfo",contacts);

						logger.debug("getContacts result object:" + result.toString());
						contactsJson = result.toString();

					} catch (Exception e) {
						e.printStackTrace();
						contactsJson = "";
					}
				}
			}
		}, Manifest.permission.READ_CONTACTS);

		return contactsJson;
	}

	@JavascriptInterface
	public void closeWebView(){
		if(context != null && context instanceof Activity){
			((Activity)context).finish();
		}

	}
}
