/*
 * Backs the about screen's actions. Each action first logs an event whose name begins with
 * PROPERTY_ or MAIN_, depending on isFromProperty. It then shows a call alert for the hotline,
 * opens a web page built from the community base URL, or starts QrcodeActivity. Getters supply the
 * version line, environment name and policy title text.
 */
package com.zenritor.community.feature.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.config5.H5UrlConstants;
import app.base.viewmodel.AppBaseViewModel;
import app.threading.PhoneIntentUtil;
import app.util3.EventReporter;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.EnvironmentState;
import com.zenritor.community.feature.web.WebActivity;

public class AboutViewModel extends AppBaseViewModel {

    /**
     * Set through setFromProperty; the default false selects the MAIN_ event names.
     */
    public boolean isFromProperty = false;


    public void callHotLine() {
        EventReporter.logEvent(getContext(), isFromProperty ? "PROPERTY_ABOUT_HOTLINE" : "MAIN_ABOUT_HOTLINE");
        if(TextUtils.equals("guangdong", "guangdong")){
            // The alert's callback reads the phone number resource again and dials only when it is
            // triggered, not when the alert is built.
            showGdCallAlert(getStrFromRes(R.string.phone_number), v ->
                PhoneIntentUtil.dialPhone(getStrFromRes(R.string.phone_number), getContext()));
        } else {
            showCallAlert(getStrFromRes(R.string.phone_number), v ->
                PhoneIntentUtil.dialPhone(getStrFromRes(R.string.phone_number), getContext()));
        }
    }

    public void seePolicy() {
        EventReporter.logEvent(getContext(), isFromProperty ? "PROPERTY_ABOUT_POLICY" : "MAIN_ABOUT_POLICY");

        // The URL is the runtime base URL and the path constant joined by plain concatenation,
        // with no separator added.
        WebActivity.launch(getContext(), "Policy",
                Community.getInstance().getBaseUrl() + H5UrlConstants.SECURITY_TIPS_URL);
    }

    public void seeAgreement() {
        EventReporter.logEvent(getContext(), isFromProperty ? "PROPERTY_ABOUT_AGREEMENT" : "MAIN_ABOUT_AGREEMENT");
        WebActivity.launch(getContext(), "Agreement",
                Community.getInstance().getBaseUrl() + H5UrlConstants.APP_SECURITY_TIPS_URL);
    }

    public String getAppVersion() {
        return getContext().getResources().getString(R.string.app_name) + " v2.9.0";
    }

    public String getAppEnvironment() {
        return EnvironmentState.getName();
    }

    public void setFromProperty(boolean fromProperty) {
        isFromProperty = fromProperty;
    }

    public String getPolicy(){
        // Wraps the app name in 《 》 together with the policy suffix; an app name of X gives
        // 《X隐私权政策》.
        return "《" + getContext().getResources().getString(R.string.app_name) + "隐私权政策》";
    }

    public void goToPublicQrcode() {
        EventReporter.logEvent(getContext(), isFromProperty ? "PROPERTY_ABOUT_PUBLIC_QRCODE" : "MAIN_ABOUT_PUBLIC_QRCODE");
        Bundle bundle = new Bundle();
        // The value travels in a nested Bundle stored under the extra key bundle. QrcodeActivity
        // reads qrcodeType from the bundle it is given, and 2 selects the public QR code.
        bundle.putInt("qrcodeType", 2);
        startActivity(new Intent(getContext(), QrcodeActivity.class).putExtra("bundle",bundle));
    }

    public void goToAppQrcode() {
        EventReporter.logEvent(getContext(), isFromProperty ? "PROPERTY_ABOUT_APP_QRCODE" : "MAIN_ABOUT_APP_QRCODE");
        Bundle bundle = new Bundle();
        // A value of 1 selects the app QR code branch in QrcodeActivity.
        bundle.putInt("qrcodeType", 1);
        startActivity(new Intent(getContext(), QrcodeActivity.class).putExtra("bundle",bundle));
    }

}
