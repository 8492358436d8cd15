/*
 * JavaScript bridge handler, registered under the name "getContacts", that hands the device's
 * contact phone numbers to the web page. A call first checks READ_CONTACTS, asking for it if it is
 * missing, and only then queries. The query reads every phone row and returns a JSON array of name
 * and phone objects through the callback. A denied permission, or no usable rows, produces a null
 * callback instead. The host context supplies the activity for both the permission request and the
 * content resolver.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.ToastUtil;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 获取设备联系人信息
 */

public class GetContactsBridgeHandler extends BaseBridgeHandler {
    /**
     * Columns fetched from the phone table; the loop looks up NUMBER and DISPLAY_NAME by column
     * name, so their order here does not matter.
     */
    private static final String[] projection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    private BridgeContext host;

    public GetContactsBridgeHandler(BridgeContext host) {
        super(host);
        this.host = host;
    }

    @Override
    public String getName2() {
        return "getContacts";
    }

    @Override
    public void release() {

    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        // The request path is asynchronous, so the callback fires later, from grantedState, not
        // from this method.
        if (!PermissionUtils.hasPermissions(host.getActivity(), Manifest.permission.READ_CONTACTS)) {
            PermissionUtils.requestPermissions(host.getActivity(), new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> permissionGranted, boolean success) {
                    if (success) {
                        queryContacts(function);
                    } else {
                        ToastUtil.showShortMessage(host.getActivity().getString(AppResources.StringRes.hardware_check_permission_contacts));
                        // The page still gets an answer on denial, a null, after the toast
                        // explains why.
                        function.onCallBack(null);
                    }
                }
            }, Manifest.permission.READ_CONTACTS);
        } else {
            queryContacts(function);
        }
    }

    private void queryContacts(CallBackFunction function) {
        JSONArray contactArray = new JSONArray();
        // No selection or sort is given, so every phone row is read; a contact with two numbers
        // yields two entries with the same name.
        Cursor c = host.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Rows without a number are dropped, so a contact that has only a name never
                // appears.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String displayName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                PhoneInfo phoneInfo = new PhoneInfo();
                phoneInfo.setName(displayName);
                phoneInfo.setPhone(number);
                Gson gson = new Gson();
                // Gson writes the PhoneInfo fields as JSON, and fastjson parses it back into an
                // object with keys name and phone. Gson leaves out null fields by default, so a
                // row with no display name has no name key.
                contactArray.add(JSON.parseObject(gson.toJson(phoneInfo)));
            }
            c.close();
        }
        // An empty result is sent as null, not "[]". For example, a null cursor or only blank
        // numbers both reach this branch.
        if (contactArray.size() == 0) {
            function.onCallBack(null);
        } else {
            function.onCallBack(contactArray.toJSONString());
        }
    }

    /**
     * One contact entry; Gson names its JSON keys after these field names.
     */
    public class PhoneInfo implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
