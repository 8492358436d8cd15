/*
 * Holds the general settings block of the app configuration as a mutable bean of text switches,
 * integer flags and page addresses. Fields without an initializer start as null or 0. The redirect
 * fields start with built-in template addresses, so their getters return a usable string even when
 * nothing has been set. Each getter returns the stored field as it is, and each setter overwrites
 * it without checks, so the last write wins and null is accepted. The help feedback address is the
 * only derived value, and it is rebuilt from the stored field through a shared utility on each
 * call.
 */
package com.evrerel.universalapp.config.model;

import app.config3.AppConfig;

import com.evrerel.universalapp.util.CommonUtil;

public class AppConfigCommonModel {
    /**
     * Stored as one String despite the plural-sounding name; nothing in this class splits or
     * parses it, so any separator format is settled by whoever reads it.
     */
    private String urlSchemeArray;
    private String appCommonDownloadUrl;
    /**
     * A switch kept as text rather than boolean, so callers must compare strings; it is null until
     * a setter runs, and null is not the same as any disabled value.
     */
    private String wtDcEnabled;
    private String beanRuleUrl;
    private String licenseUrl;
    private String agreementUrl;
    private String questionUrl;
    /**
     * Primitive flag that reads 0 until set; this class gives no meaning to particular values, so
     * an unset flag cannot be told apart from an explicit setOpenFreeFlowIntercept(0).
     */
    private int openFreeFlowIntercept;
    private String beijingWebGuardLocation;
    private String beijingWebGuardOrderFourG;
    private String helpFeedback;
    private String deviceHelpUrl;
    private String channelInterfenceHelpUrl;
    private String routerHelpFeedback;
    private String customerServiceUrl;
    private String shareBookUrl;
    private String userImproveUrl;
    private String myWelfare;
    private String myOrder;
    /**
     * Same as the other int flag: 0 by default and indistinguishable from an explicit 0 once read.
     */
    private int openUmengOperationPush;
    /**
     * Stored exactly as set; no scheme, slash or path is added here, so joining it with a file
     * path is up to the caller.
     */
    private String staticFileDomain;
    /**
     * Another text switch, null until set, like wtDcEnabled.
     */
    private String keyLogUploadSwitch;
    /**
     * Unlike the redirect fields below it, this address has no built-in default and stays null
     * until set.
     */
    private String hejiaqinShopUrl;
    /**
     * Built-in default carrying a ${token} marker that this class never fills in. Its backUrl
     * parameter is percent-encoded so that its own ?, & and = characters do not split the outer
     * query, and an edited value must stay encoded for the same reason.
     */
    private String aiHomeFamilyNetUrl="https://sso.example/html/login/sso_token.html?token=${token}&sourceid=010108&backUrl=http%3a%2f%2fshop.example%2fm%2factivity%2fmanager%2fshowIndex.action%3factivityName%3dqgqqw%26channelName%3djtApp&transactionID=12345678901234567890123456789016&channelID=00100";
    /**
     * 套餐主卡
     */
    private String andFamilyMainCardRedirectUrl="https://portal.example:10443/digitalhome/bjPackage/pages/mainDetail/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&isMain=1&isAnd=1";
    /**
     * 套餐副卡
     */
    private String andFamilyMemberCardRedirectUrl="https://portal.example:10443/digitalhome/bjPackage/pages/mainDetail/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&isMain=0&isAnd=1";
    /**
     * 套餐主卡
     */
    private String familyPlanMainCardRedirectUrl="https://portal.example:10443/digitalhome/bjPackage/pages/mainDetail/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&isMain=1&isAnd=0";
    /**
     * 套餐副卡
     */
    private String familyPlanMemberCardRedirectUrl="https://portal.example:10443/digitalhome/bjPackage/pages/mainDetail/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&isMain=0&isAnd=0";
    /**
     *  发现
     */
    private String findGoodsRedirectUrl="https://portal.example:10443/digitalhome/bjDiscover/pages/index/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}";
    /**
     * 智慧家庭
     */
    private String smartFamilyRedirectUrl="https://portal.example:10443/digitalhome/bjSmart/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&actId=1";
    /**
     * 宽带拉新开通
     */
    private String beiJingBroadbandOpenUrl="https://portal.example:10443/digitalhome/bjDiscover/pages/broadband/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}";
    /**
     *  宽带拉新重购
     */
    private String beiJingBroadbandRebuyUrl="http://shop.example/m/p/h5bbxf/XXPT/";
    /**
     * 家庭套餐
     */
    private String familyPackageUrl="https://portal.example:10443/digitalhome/bjPackage/pages/index/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}";
    /**
     * 北京提速
     */
    private String beiJingBroadbandSpeedUrl="http://portal.example:28080/digitalhome/bjOutZT/pages/speedup/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}";
    /**
     * 智能语音
     */
    private String smartVoiceRedirectUrl="http://portal.example:28080/digitalhome/bjSmart/pages/guide/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&actIdBj=1&labelCatesId=8&tabId=BJ004";
    /**
     * 精彩体验
     */
    private String familyFunRedirectUrl="http://portal.example:28080/digitalhome/bjSmart/pages/homeFun/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}";
    /**
     * 亲情圈
     */
    private String familyCircleUrl="http://portal.example:28080/digitalhome/bjAccount/index.html?mobile=${phoneNum}&passId=${passId}&JSESSIONID=${JSESSIONID}&accountParentJump=1";

    /**
     * Like every redirect getter here, returns the template with ${phoneNum}, ${passId} and
     * ${JSESSIONID} still in place, and filling them is left to the caller. Once the setter stores
     * a new string, the built-in default is gone for the life of this object.
     */
    public String getFamilyCircleUrl() {
        return familyCircleUrl;
    }

    public void setFamilyCircleUrl(String familyCircleUrl) {
        this.familyCircleUrl = familyCircleUrl;
    }

    public String getFamilyFunRedirectUrl() {
        return familyFunRedirectUrl;
    }

    public void setFamilyFunRedirectUrl(String familyFunRedirectUrl) {
        this.familyFunRedirectUrl = familyFunRedirectUrl;
    }

    public String getSmartVoiceRedirectUrl() {
        return smartVoiceRedirectUrl;
    }

    public void setSmartVoiceRedirectUrl(String smartVoiceRedirectUrl) {
        this.smartVoiceRedirectUrl = smartVoiceRedirectUrl;
    }

    public String getBeiJingBroadbandSpeedUrl() {
        return beiJingBroadbandSpeedUrl;
    }

    public void setBeiJingBroadbandSpeedUrl(String beiJingBroadbandSpeedUrl) {
        this.beiJingBroadbandSpeedUrl = beiJingBroadbandSpeedUrl;
    }

    public String getFamilyPackageUrl() {
        return familyPackageUrl;
    }

    public void setFamilyPackageUrl(String familyPackageUrl) {
        this.familyPackageUrl = familyPackageUrl;
    }

    /**
     * The default rebuy address has no markers at all, so a caller that replaces ${...} markers
     * gets it back unchanged.
     */
    public String getBeiJingBroadbandRebuyUrl() {
        return beiJingBroadbandRebuyUrl;
    }

    public void setBeiJingBroadbandRebuyUrl(String beiJingBroadbandRebuyUrl) {
        this.beiJingBroadbandRebuyUrl = beiJingBroadbandRebuyUrl;
    }

    public String getBeiJingBroadbandOpenUrl() {
        return beiJingBroadbandOpenUrl;
    }

    public void setBeiJingBroadbandOpenUrl(String beiJingBroadbandOpenUrl) {
        this.beiJingBroadbandOpenUrl = beiJingBroadbandOpenUrl;
    }

    public String getSmartFamilyRedirectUrl() {
        return smartFamilyRedirectUrl;
    }

    public void setSmartFamilyRedirectUrl(String smartFamilyRedirectUrl) {
        this.smartFamilyRedirectUrl = smartFamilyRedirectUrl;
    }

    public String getFindGoodsRedirectUrl() {
        return findGoodsRedirectUrl;
    }

    public void setFindGoodsRedirectUrl(String findGoodsRedirectUrl) {
        this.findGoodsRedirectUrl = findGoodsRedirectUrl;
    }

    /**
     * The four package-card defaults share one page and differ only in two query flags. The
     * and-family main card ends isMain=1&isAnd=1 and its member card ends isMain=0&isAnd=1. The
     * family-plan pair uses isAnd=0 with isMain 1 and 0. Editing one default does not change the
     * others.
     */
    public String getFamilyPlanMainCardRedirectUrl() {
        return familyPlanMainCardRedirectUrl;
    }

    public void setFamilyPlanMainCardRedirectUrl(String familyPlanMainCardRedirectUrl) {
        this.familyPlanMainCardRedirectUrl = familyPlanMainCardRedirectUrl;
    }

    public String getFamilyPlanMemberCardRedirectUrl() {
        return familyPlanMemberCardRedirectUrl;
    }

    public void setFamilyPlanMemberCardRedirectUrl(String familyPlanMemberCardRedirectUrl) {
        this.familyPlanMemberCardRedirectUrl = familyPlanMemberCardRedirectUrl;
    }

    public String getAndFamilyMemberCardRedirectUrl() {
        return andFamilyMemberCardRedirectUrl;
    }

    public void setAndFamilyMemberCardRedirectUrl(String andFamilyMemberCardRedirectUrl) {
        this.andFamilyMemberCardRedirectUrl = andFamilyMemberCardRedirectUrl;
    }

    public String getAndFamilyMainCardRedirectUrl() {
        return andFamilyMainCardRedirectUrl;
    }

    public void setAndFamilyMainCardRedirectUrl(String andFamilyMainCardRedirectUrl) {
        this.andFamilyMainCardRedirectUrl = andFamilyMainCardRedirectUrl;
    }

    /**
     * This default uses a ${token} marker rather than the phone, passId and session markers, so it
     * needs different substitution from the other redirect templates.
     */
    public String getAiHomeFamilyNetUrl() {
        return aiHomeFamilyNetUrl;
    }

    public void setAiHomeFamilyNetUrl(String aiHomeFamilyNetUrl) {
        this.aiHomeFamilyNetUrl = aiHomeFamilyNetUrl;
    }

    /**
     * Returns null until setHejiaqinShopUrl is called, since the field has no initializer.
     */
    public String getHejiaqinShopUrl() {
        return hejiaqinShopUrl;
    }

    public void setHejiaqinShopUrl(String hejiaqinShopUrl) {
        this.hejiaqinShopUrl = hejiaqinShopUrl;
    }

    public String getKeyLogUploadSwitch() {
        return keyLogUploadSwitch;
    }

    public void setKeyLogUploadSwitch(String keyLogUploadSwitch) {
        this.keyLogUploadSwitch = keyLogUploadSwitch;
    }

    public String getUrlSchemeArray() {
        return urlSchemeArray;
    }

    public void setUrlSchemeArray(String urlSchemeArray) {
        this.urlSchemeArray = urlSchemeArray;
    }

    public String getAppCommonDownloadUrl() {
        return appCommonDownloadUrl;
    }

    public void setAppCommonDownloadUrl(String appCommonDownloadUrl) {
        this.appCommonDownloadUrl = appCommonDownloadUrl;
    }

    public String getWtDcEnabled() {
        return wtDcEnabled;
    }

    public void setWtDcEnabled(String wtDcEnabled) {
        this.wtDcEnabled = wtDcEnabled;
    }

    public String getBeanRuleUrl() {
        return beanRuleUrl;
    }

    public void setBeanRuleUrl(String beanRuleUrl) {
        this.beanRuleUrl = beanRuleUrl;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getOpenFreeFlowIntercept() {
        return openFreeFlowIntercept;
    }

    public void setOpenFreeFlowIntercept(int openFreeFlowIntercept) {
        this.openFreeFlowIntercept = openFreeFlowIntercept;
    }

    public String getBeijingWebGuardLocation() {
        return beijingWebGuardLocation;
    }

    public void setBeijingWebGuardLocation(String beijingWebGuardLocation) {
        this.beijingWebGuardLocation = beijingWebGuardLocation;
    }

    public String getBeijingWebGuardOrderFourG() {
        return beijingWebGuardOrderFourG;
    }

    public void setBeijingWebGuardOrderFourG(String beijingWebGuardOrderFourG) {
        this.beijingWebGuardOrderFourG = beijingWebGuardOrderFourG;
    }

    /**
     * Returns the stored value with nothing added; getHelpFeedbackWithParam is the decorated form.
     */
    public String getHelpFeedback() {
        return helpFeedback;
    }

    /**
     * Hands the raw helpFeedback, AppConfig.sourceTag and the caller's path to CommonUtil.appendQueryParam.
     * helpFeedback is null until set.
     */
    public String getHelpFeedbackWithParam(String path) {
        // Computed on every call from the current field, so a later setHelpFeedback shows up at
        // once, while getHelpFeedback keeps returning the unmodified stored value.
        return CommonUtil.appendQueryParam(helpFeedback, AppConfig.sourceTag, path);
    }

    /**
     * Changes both getHelpFeedback and the next getHelpFeedbackWithParam result, since the latter
     * is not cached.
     */
    public void setHelpFeedback(String helpFeedback) {
        this.helpFeedback = helpFeedback;
    }

    public String getDeviceHelpUrl() {
        return deviceHelpUrl;
    }

    public void setDeviceHelpUrl(String deviceHelpUrl) {
        this.deviceHelpUrl = deviceHelpUrl;
    }

    public String getChannelInterfenceHelpUrl() {
        return channelInterfenceHelpUrl;
    }

    public void setChannelInterfenceHelpUrl(String channelInterfenceHelpUrl) {
        this.channelInterfenceHelpUrl = channelInterfenceHelpUrl;
    }

    public String getRouterHelpFeedback() {
        return routerHelpFeedback;
    }

    public void setRouterHelpFeedback(String routerHelpFeedback) {
        this.routerHelpFeedback = routerHelpFeedback;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public String getShareBookUrl() {
        return shareBookUrl;
    }

    public void setShareBookUrl(String shareBookUrl) {
        this.shareBookUrl = shareBookUrl;
    }

    public String getUserImproveUrl() {
        return userImproveUrl;
    }

    public void setUserImproveUrl(String userImproveUrl) {
        this.userImproveUrl = userImproveUrl;
    }

    public String getMyWelfare() {
        return myWelfare;
    }

    public void setMyWelfare(String myWelfare) {
        this.myWelfare = myWelfare;
    }

    public String getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(String myOrder) {
        this.myOrder = myOrder;
    }

    /**
     * Reads 0 when never set, like getOpenFreeFlowIntercept.
     */
    public int getOpenUmengOperationPush() {
        return openUmengOperationPush;
    }

    public void setOpenUmengOperationPush(int openUmengOperationPush) {
        this.openUmengOperationPush = openUmengOperationPush;
    }

    public String getStaticFileDomain() {
        return staticFileDomain;
    }

    /**
     * Accepts any string, including null or empty; nothing here checks that it is a usable host.
     */
    public void setStaticFileDomain(String staticFileDomain) {
        this.staticFileDomain = staticFileDomain;
    }
}
