/*
 * Static entry points that let a host app open smart-home screens and run smart-home operations.
 * Screen launches build an Intent for RouterEntranceActivity, put a route string (sometimes with a
 * query built from the arguments) into its "path" extra, and start it from the given Context. Most
 * other methods first check UserInfo2.getInstance().isVip(). When the check passes, most of them
 * forward their arguments unchanged to the SmartHomeModuleInterface singleton; when it fails, they
 * only show a short not-logged-in toast. That singleton must be created by
 * SmartHomeModuleInterface.init before any gated call passes the check, because getInstance
 * returns null until then.
 */
package com.evrerel.universalapp.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.config3.AppConfig;
import device.recommend.banner.MyDeviceFragment;
import app.deeplink.DeepLinkRouter;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.v2.nhe.model.CameraInfo;

import java.net.URLEncoder;

public class SdkSmartGuide {

    private static TagLogger LOGGER = TagLogger.getLogger(SdkSmartGuide.class.getSimpleName());

    /**
     * 启动合家亲智能设备App首页
     */
    public static void launchHYSmartDeviceHome(Context context) {
        // RouterEntranceActivity is the single target of every launch method here, and only the
        // "path" extra differs between them, so a new screen needs only a new route string.
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        intent.putExtra("path", "/HYSmartDeviceHome");
        context.startActivity(intent);
    }

    /**
     * 启动完全网络界面
     */
    public static void launchHYNetwork(Context context) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);

        intent.putExtra("path", "/HYNetwork");
        context.startActivity(intent);
    }

    /**
     * 启动合家亲商城
     */
    public static void launchHYMall(Context context) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        intent.putExtra("path", "/pushToHYMall");
        context.startActivity(intent);
    }

    /**
     * 启动合家亲商品详情
     */
    public static void launchHYMallProductDetail(Context context, String productId) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        // productId is appended as given. For example, productId 123 gives
        // /pushToHYMallProductDetail?productId=123.
        intent.putExtra("path", "/pushToHYMallProductDetail?productId="+productId);
        context.startActivity(intent);
    }

    /**
     * 启动Wifi强度检测activity
     */
    public static void launchHYWifiStrengthDetect(Context context) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        intent.putExtra("path", "/HYWifiStrengthDetect");
        context.startActivity(intent);
    }

    /**
     * 启动网络管家界面
     */
    public static void launchNetManager(Context context) {
        // Reuses launchHYNetwork, so both methods always open the same /HYNetwork route.
        launchHYNetwork(context);
    }

    /**
     * 跳转网络测速页面
     */
    public static void launchHYWifiSpeedEstimate(Context context) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        intent.putExtra("path", "/HYWifiSpeedEstimate");
        context.startActivity(intent);
    }

    /**
     * push url到合家亲，进入一个WebView显示
     *
     * @param url 要显示的url
     */
    public static void launchHYWebView(Context context, String url) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        String urlEncode = null;
        try {
            // Encoding stops the target's own ?, = and & from being read as part of the extra_url
            // query of the route. For example, x=1&y=2 becomes x%3D1%26y%3D2.
            urlEncode = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, for example on a null url, the stack trace is printed and
            // urlEncode stays null. String concatenation then writes the path as
            // /HYWebView?extra_url=null.
            e.printStackTrace();
        }
        intent.putExtra("path", "/HYWebView?extra_url=" + urlEncode);
        context.startActivity(intent);
    }


    /**
     * 跳转广电设备添加输入cmei的页面, 合作方可以在扫码成功后，解析扫出来的信息中extraInfo字段拿出来的cmei，直接跳到绑定输入cmei的页面
     *
     * @param cmei 要传递的cmei信息
     */
    public static void launchHYBindDeviceWithCmei(Context context, String cmei) {
        // Logs the cmei at debug level under the tag Smartguide before the screen is started.
        TagLogger.getLogger("Smartguide").debug("cmei=" + cmei);
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        // cmei is appended as given. For example, cmei ABC123 gives
        // /HYBindByCmei?extra_cmei=ABC123.
        intent.putExtra("path", "/HYBindByCmei?extra_cmei=" + cmei);
        context.startActivity(intent);
    }

    /**
     * push 扫码出来的url到合家亲
     *
     * @param url 要跳转的url
     */
    public static void launchHYBindDeviceWithUrl(Context context, String url) {
        TagLogger.getLogger("Smartguide").debug("扫码url=" + url);
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        String urlEncode = null;
        try {
            // Same encoding and the same exception handling as launchHYWebView, but the result
            // goes under the /HYBindByBindUrl route.
            urlEncode = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("path", "/HYBindByBindUrl?extra_url=" + urlEncode);
        context.startActivity(intent);
    }


    /**
     * 展示智能设备的控制界面
     *
     * @param deviceType 设备类型
     * @param deviceId   设备id
     * @param context    上下文
     */
    public static void launchHYControlDeviceWithDeviceType(Context context, String deviceType, String deviceId) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        // Both values are concatenated into one query. For example, deviceType 5 and deviceId d1
        // give /HYControlDevice?deviceType=5&deviceId=d1.
        intent.putExtra("path", "/HYControlDevice?deviceType=" + deviceType + "&deviceId=" + deviceId);
        context.startActivity(intent);
    }


    /**
     * 展示智能设备的添加界面
     */
    public static void launchHYAddDevices(Context context) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        intent.putExtra("path", "/HYAddDevices");
        context.startActivity(intent);
    }

    /**
     * 通过设别类型id添加设备
     */
    public static void launchHYBindDeviceWithDeviceType(Context context, String deviceType) {
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        // For example, deviceType 7 gives /HYBindDevice?deviceType=7.
        intent.putExtra("path", "/HYBindDevice?deviceType=" + deviceType);
        context.startActivity(intent);
    }

    /**
     * get设备列表
     */
    public static void requestDevices(SmCallBackListener callBackListener) {
        // isVip() is the gate for every delegating method below. On the else branch only a toast
        // is shown, so the callback passed in is never invoked when the check fails.
        if (UserInfo2.getInstance().isVip()) {
            // getInstance() returns null until SmartHomeModuleInterface.init has run, so this call
            // needs init to have happened first.
            SmartHomeModuleInterface.getInstance().requestDevices(callBackListener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 获取服务状态
     */
    public static void getServiceStatus(SmCallBackListener callBackListener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().getServiceStatus(callBackListener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * get设备类型列表
     */
    public static void getDeviceTypeInfos(SmCallBackListener callBackListener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().getDeviceTypeInfos(callBackListener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 设置开关
     */
    public static void dealSwitchButton(int deviceType, String deviceId, boolean isOn, SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            // Takes the device type as an int, unlike the String deviceType used by the launch
            // methods above, and forwards it unchanged.
            SmartHomeModuleInterface.getInstance().dealSwitchButton(deviceType, deviceId, isOn, listener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 获取设备信息
     */
    public static void getDeviceInfo(String deviceId, SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().getDeviceInfo(deviceId, listener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 初始化硬件信息
     */
    public static void initHardwareInfo() {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().initHardwareInfo();
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 跳转安防界面
     */
    public static void gotoAnFangActivity(Context context) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().gotoAnFangActivity(context);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 设置省份编号
     */
    public static void setProvinceCode(String provinceCode) {
        if (UserInfo2.getInstance().isVip()) {
            // Passes the check, then stores the code on UserInfo2 through setLevelCode instead of
            // forwarding it to the smart-home module.
            UserInfo2.getInstance().setLevelCode(provinceCode);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }


    /**
     * 请求安防页Banner
     */
    public static void requestAnfangBanners(SmCallBackListener iCmCallBackListener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().requestAnfangBanners(iCmCallBackListener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 跳转到场景的主页
     */
    public static void gotoRuleMainActivity(Context context, int i) {
        if (UserInfo2.getInstance().isVip()) {
            // i is forwarded as the typeId argument of the delegate.
            SmartHomeModuleInterface.getInstance().gotoRuleMainActivity(context, i);
        } else {
            ToastUtil.showShortMessage("未登录");
        }

    }

    /**
     * 跳转到房间的主页
     */
    public static void gotoRoomActivity(Context context) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().gotoRoomActivity(context);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 获取banner
     */
    public static void getBanners(SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().getBanners(listener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 执行场景
     */
    public static void executeRuleOfType(int type, String ruleId, int position, SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().executeRuleOfType(type, ruleId, position, listener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }

    }

    /**
     * 请求专属业务
     */
    public static void requestZhuanShuYewus(SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().requestZhuanshuYewus(listener);
        } else {
            ToastUtil.showShortMessage("未登录");

        }
    }

    /**
     * 获取规则列表
     */
    public static void requestRules(SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().requestRules(listener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 请求子设备列表
     */
    public static void requestChildDevices(String parentDeviceId, int type, SmCallBackListener listener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().requestChildDevices(parentDeviceId, type, listener);

        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 跳转到设备列表
     */
    public static void gotoChildListActivity(Context context, String parentDeviceId, int type) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().gotoChildListActivity(context, parentDeviceId, type);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 请求云包
     */
    public static void gotoCloudPackageUrl(Context context, CameraInfo cameraInfo) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().gotoCloudPackageUrl(context, cameraInfo);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 是否展示重命名入口
     */
    public static void setRenameAvailable(boolean available) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().setRenameAvailable(available);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 刷新列表
     */
    public static void refreshDeviceMainPageFragment() {
        if (UserInfo2.getInstance().isVip()) {
            // newInstance() is called once for the null test and again for the call, so
            // onSelectChange(true) runs on the second returned object.
            if (MyDeviceFragment.newInstance() != null) {
                MyDeviceFragment.newInstance().onSelectChange(true);
            }
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 是否能删除设备
     */
    public static void setDeleteAvailable(boolean b) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().setDeleteAvailable(b);
        } else {
            ToastUtil.showShortMessage("未登录");
        }
    }

    /**
     * 获取设备主页Fragment
     */
    public static Fragment getDeviceMainPageFragment() {
        if (UserInfo2.getInstance().isVip()) {
            // Returns whatever MyDeviceFragment.newInstance() yields. When the check fails the
            // method returns null after the toast, so callers must handle a null Fragment.
            return MyDeviceFragment.newInstance();
        } else {
            ToastUtil.showShortMessage("未登录");
            return null;
        }
    }

    /**
     * 获取设备类型
     */
    public static void getDeviceCategories(SmCallBackListener callBackListener) {
        if (UserInfo2.getInstance().isVip()) {
            SmartHomeModuleInterface.getInstance().getDeviceCategories(callBackListener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }

    }


    /**
     * 分享设备给好友，始终通过新的分享接口
     */
    public static void shareDeviceToFriends(String deviceId, String cmei, String userMobile, int category, SmCallBackListener shareListener, boolean isFromNewInterface) {
        if (UserInfo2.getInstance().isVip()) {
            // The isFromNewInterface parameter is not forwarded; the delegate always receives
            // true, as the method comment states.
            SmartHomeModuleInterface.getInstance().shareDeviceToFriend(deviceId, cmei, userMobile, category, shareListener, true);
        } else {
            ToastUtil.showShortMessage("未登录");
        }

    }

    /**
     * 获取当前的aar版本号
     */
    public static int getCurrentAarVersionCode() {
        // No login check. The version code is simply the int AppConfig.buildDate.
        return AppConfig.buildDate;
    }

    /**
     * 处理推送通知的跳转
     */
    public static void launchHYPushNotification(Context baseActivity, String url) {
        // No login check here. The url goes straight to DeepLinkRouter together with the given
        // context.
        DeepLinkRouter.getInstance().openDeepLink(baseActivity, url);
    }

    /**
     * 退出共享
     */
    public static void quitDeviceShare(String deviceId, String mobile, int category, SmCallBackListener callBackListener) {
        if (UserInfo2.getInstance().isVip()) {
            // Delegates to quitShareDevice, not to quitShareDeviceInfo, with the arguments in the
            // same order.
            SmartHomeModuleInterface.getInstance().quitShareDevice(deviceId, mobile, category, callBackListener);
        } else {
            ToastUtil.showShortMessage("未登录");
        }

    }
}
