/*
 * Builds the platform URLs once per instance. initConfig picks a base URL from the environment and
 * builds a shared query suffix from the session, login account, stored device, app version and the
 * product class of the first entry in MirobexDeviceManager.deviceList. initUrls then joins base,
 * path and suffix into the public fields. Values are fixed at construction, so a changed session
 * or device needs a new instance.
 */
package com.evrerel.universalapp.andmusic.mirobex.base.url;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.image.glide.MusicLocalStore;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.config3.AppConfig;
import app.config4.ApRequestTypes;

import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 吉彩平台的接口url
 */

public class PlatformUrls {

    public String playerUrl;
    public String booksUrl;
    public String useUrl;
    public String questionUrl;
    public String telphoneUrl;
    public String feedbackUrl;
    public String imgBaseUrl;
    public String contentPlanUrl;
    public String myBoughtUrl;

    public String useDeviceUrl;
    public String dialogueUrl;
    public String remoteControlUrl;
    public String contentPlanQuestionUrl;
    public String paramSuffix;

    // 登录拼接参数，分类列表的url
    public String classifyUrl;

    // 登录拼接参数，详情的url
    public String detailUrl;

    // 电台详情的url
    public String allContentUrl;

    // 电台分集详情的url
    public String boughtDetailUrl;
    public String payDetailUrl;

    // 有声书的详情
    public String  bookDetailUrl;

    public String jsonUrl;
    public String appImgUrl;

    public String baseUrl;
    // pages that the speaker screens open by name
    public String myListeningUrl, listeningMallUrl, customInterlocutionUrl, listenSoundboxUrl, routesListenUrl;
    public String webPageUrl, noScreenPageUrl, projectorUrl;
    /**
     * Always overwritten by initConfig, which the constructor calls before anything reads this.
     */
    private String defaultBaseUrl = "http://203.0.113.10:20081/platform";

    public PlatformUrls(Context context) {
        initConfig(context);
    }

    private void initConfig(Context context) {
        // An environment equal to "test" picks the first base, and any other value, null included,
        // picks the second.
        defaultBaseUrl = "test".equals(ApRequestTypes.environment) ? "http://203.0.113.10:20081/platform" :
                "https://skills.example/platform";
        // a run or a test on this machine that started the stand-in server goes there
        if (AppConfig.standInUrl() != null) {
            // When AppConfig returns a non-null value here, it replaces both choices, with
            // "platform" appended and no slash added between them.
            defaultBaseUrl = AppConfig.standInUrl() + "platform";
        }
        baseUrl = defaultBaseUrl;

        StringBuilder builder = new StringBuilder();
        try {
            DeviceDate deviceDate = MusicLocalStore.getInstance().findDeviceDate(context);

            // The suffix reads like
            // ?sessionId=<id>&phoneNumber=<account>&deviceTypeId=<type>&version=<name>&productClass=<class>.
            // The deviceTypeId pair is left out when no DeviceDate is stored, and productClass is
            // left out when the device list is null or empty. The session id is URL-encoded as
            // UTF-8.
            builder.append("?sessionId=");
            builder.append(URLEncoder.encode(AndMusicSessionProvider.getMirobexSessionID(), "utf-8"));
            builder.append("&phoneNumber=");
            builder.append(UserInfo2.getInstance().getLoginAccount());
            if (deviceDate != null) {
                builder.append("&deviceTypeId=");
                builder.append(deviceDate.getDeviceTypeId());
            }
            builder.append("&version=");
            // The version is read through AppSession's context, not through the context passed to
            // the constructor.
            builder.append(getVersionName(AppSession.getInstance().getContext()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the first device's product class is used; any later devices are ignored.
        if (MirobexDeviceManager.deviceList != null && !MirobexDeviceManager.deviceList.isEmpty()) {
            builder.append("&productClass=");
            builder.append(MirobexDeviceManager.deviceList.get(0).getProductClass());
        }
        paramSuffix = builder.toString();
        initUrls();
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        // Returns an empty string when the package lookup fails.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Must run after baseUrl and paramSuffix are set. Page URLs get the suffix, but the classify,
     * detail, image, json and boughtDetail/payDetail/bookDetail values do not, and several of
     * those end in a slash.
     */
    private void initUrls() {
        // 登录拼接参数，分类列表的url
        classifyUrl = baseUrl + "/skill/classtify";
        // 登录拼接参数，详情的url
        detailUrl = baseUrl + "/skill/detail";

        // 登录拼接参数，首页的url
        String classXifyUrl = baseUrl + "/skill/search" + paramSuffix;
        playerUrl = baseUrl + "/player" + paramSuffix;
        // '#/books/home' follows baseUrl with no slash, so the suffix lands after the hash path.
        booksUrl = baseUrl + "#/books/home" + paramSuffix;
        useUrl = baseUrl + "/use" + paramSuffix;
        questionUrl = baseUrl + "/question" + paramSuffix;
        telphoneUrl = baseUrl + "/telphone" + paramSuffix;
        String orderUrl = baseUrl + "/order" + paramSuffix;
        String skillIconUrl = baseUrl + "/img/app/skillicon_";
        imgBaseUrl = baseUrl + "/img/app/";
        feedbackUrl = baseUrl + "/feedback" + paramSuffix;
        contentPlanUrl = baseUrl + "/contentPlan" + paramSuffix;
        // 我的已购
        myBoughtUrl = baseUrl + "/contentPlan/mybought" + paramSuffix;
        useDeviceUrl = baseUrl + "/use/device" + paramSuffix;
        dialogueUrl = baseUrl + "/dialogue" + paramSuffix;
        String dialogueResulturl = baseUrl + "/greenWall" + paramSuffix;
        String remoteControlReadmeUrl = baseUrl + "/remoteControl/readme" + paramSuffix;
        remoteControlUrl = baseUrl + "/remoteControl" + paramSuffix;
        contentPlanQuestionUrl = baseUrl + "/contentPlan/question" + paramSuffix;
        // 内容计划 已购内容
        String contentPlanBoughtUrl = baseUrl + "/contentPlan/allbought" + paramSuffix;
        // 内容计划 全部
        allContentUrl = baseUrl + "/contentPlan/allContent" + paramSuffix;
        // 内容计划 已购分集详情，
        boughtDetailUrl = baseUrl + "/contentPlan/boughtDetail/";
        payDetailUrl = baseUrl + "/contentPlan/payDetail/";

        bookDetailUrl = baseUrl + "/contentPlan/bookDetail/";

        // 协议界面
        jsonUrl = baseUrl + "/app/json/";
        appImgUrl = baseUrl + "/app/img/";
        myListeningUrl = buildUrl("listening/my");
        listeningMallUrl = buildUrl("listening/mall");
        customInterlocutionUrl = buildUrl("customInterlocution");
        listenSoundboxUrl = buildUrl("listenSoundbox");
        routesListenUrl = buildUrl("routesListen");
        webPageUrl = buildUrl("contentPlan/bookDetail");
        noScreenPageUrl = buildUrl("noScreen");
        projectorUrl = buildUrl("projector");

    }

    /**
     * 按配置名拼接带参数的url
     * @param configUrlName
     * @return
     */
    public String buildUrl(String configUrlName){
        // Joins with a single slash: buildUrl("listening/my") gives baseUrl + "/listening/my" +
        // paramSuffix, so a leading slash in the name would double it.
        return baseUrl + "/" + configUrlName + paramSuffix;
    }
}
