/*
 * Backs a user profile screen. It keeps observable counts and display strings for data binding and
 * fills them from a user-info request. It routes taps on menu items, matched by title, to screens,
 * web pages or requests, and sends guests or users without a house to other screens. An avatar
 * change takes two requests: upload the file, then save the returned URL. A pass QR code goes
 * through a state check, a code fetch, and bitmap encoding on a single worker thread, and is then
 * delivered on the main thread to a listener; onDestroy shuts that worker down.
 */
package com.zenritor.community.feature.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import app.config5.H5UrlConstants;
import app.network.api.BaseErrorObserver;
import app.common.core.helper.RouteLauncher;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.EventReporter;
import com.zhouyou.http.EasyHttp;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.EnvironmentState;
import com.zenritor.community.bean.remote.req.GetPassQrCode;
import com.zenritor.community.bean.remote.req.GetUserInfo;
import com.zenritor.community.bean.remote.req.Logout;
import com.zenritor.community.bean.remote.req.ModifyUserInfo;
import com.zenritor.community.bean.remote.req.MyCarReq;
import com.zenritor.community.bean.remote.req.PassQrCodeState;
import com.zenritor.community.bean.remote.req.UpdateUserAvatar;
import com.zenritor.community.bean.remote.req.UploadImageReq;
import com.zenritor.community.bean.remote.rsp.PassQrCodeRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.ActivityRouter;
import com.zenritor.community.feature.about.AboutActivity;
import com.zenritor.community.feature.empty.DefaultEmptyActivity;
import com.zenritor.community.feature.lock.qrcode.ColorQrCode;
import com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel;
import com.zenritor.community.feature.modify.ModifyInfoActivity;
import com.zenritor.community.feature.property.PropertyMainActivity;
import com.zenritor.community.feature.share.ShareAppActivity;
import com.zenritor.community.feature.user.ui.SettingActivity;
import com.zenritor.community.feature.user.ui.UserInfoActivity;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.SelectDialog;
import com.jalvevia.cassdk.sdk.SdkApi;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.zhouyou.http.exception.ApiException;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 功能描述：<br>
 * 用户个人中心ViewModel 用于处理业务逻辑
 */
public class UserViewModel extends AppBaseViewModel {
    /**
     * Counts are held as strings so they bind directly; they show "0" until updateUserInfo fills
     * them from the stored user record.
     */
    public final ObservableField<String> houseNum = new ObservableField<>("0");
    public final ObservableField<String> carNum = new ObservableField<>("0");
    public final ObservableField<String> deviceNum = new ObservableField<>("0");
    /**
     * Holds the masked form built by getDisplayMobile, not the raw number.
     */
    public final ObservableField<String> mobile = new ObservableField<>("");
    /**
     * Holds the result of getDisplayName, which can be empty even when a name is stored.
     */
    public final ObservableField<String> name = new ObservableField<>("");
    /**
     * Changed only by checkPropertyState.
     */
    public final ObservableField<Boolean> isProperty= new ObservableField<Boolean>(false);
    /**
     * Last record read back by updateUserInfo; replaced on every refresh that finds a stored user.
     */
    private UserInfo.UserBean userBean;
    /**
     * One worker thread, so QR bitmaps are encoded one at a time and off the main thread; it is
     * shut down in onDestroy.
     */
    private ExecutorService executorService= Executors.newSingleThreadExecutor();
    /**
     * Receives each rendered QR bitmap on the main thread; while it is null, finished bitmaps are
     * discarded.
     */
    private PassQRCodeViewModel.OnQRCodeRefreshListener onQRCodeRefreshListener;

    /**
     * Called on each refresh that finds a stored user, before checkState runs.
     */
    private OnGetUserInfoListener listener;

    /**
     * Bound to the main looper so that toasts raised from network callbacks and posts from the
     * worker thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Both QR failure paths send what 4, and only that value is handled; other messages
            // are ignored.
            if (msg.what == 4) {
                showToast("二维码加载失败，请重试！");
            }
        }
    };

    /**
     * 用户信息回调
     */
    public interface OnGetUserInfoListener {
        void getUserInfo(UserInfo.UserBean userBean);
    }

    /**
     * When hasNoHouse() reports true but the given record has a house count above zero, shows an
     * alert whose button first sends a logout request to the server.
     */
    private void checkState(UserInfo.UserBean userBean) {
        if (hasNoHouse() && userBean.getHouseNum() > 0) {
            showAlert("您的房屋认证已通过", v -> {
                EasyHttp.post(new Logout().getPath())
                        .headers(Community.getInstance().addToken())
                        .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                // Logs out locally on failure too, so a failed server logout still
                                // ends the session.
                                systemLogout();
                            }

                            @Override
                            public void onSuccess(JsonElement rsp) {
                                systemLogout();
                            }
                        });
            }, "立即登录", null, false, false);
        }
    }

    /**
     * 检查用户是否为物业成员
     */

    public void checkPropertyState(){
        // Reads only the cached user from user state and sends no request, so the result is only
        // as fresh as the last stored record.
        UserInfo.UserBean userBean = getUserState().getUserInfo();
        // A missing record is treated as not a property member.
        boolean  isProperty=userBean!=null&&userBean.getPropertyMember();
        this.isProperty.set(isProperty);

    }

    /**
     * 获取通行二维码
     */

    private void getPassQrCode() {
        // Reached only from refreshQrCode after the server reports the pass as enabled.
        EasyHttp.post(new GetPassQrCode().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<PassQrCodeRsp>(getMsgHelper(),false) {
                    @Override
                    public void onError(ApiException api) {
                        super.onError(api);
                        // Routes the failure through the main-thread handler, which shows the
                        // retry toast.
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onSuccess(PassQrCodeRsp passQrCodeRsp) {

                       // Fills the pass_qrcode format resource with the base URL, uuid, community
                       // uuid and extend, in that order; the order must match the placeholders in
                       // the resource.
                       String  content = String.format(getStrFromRes(R.string.pass_qrcode), Community.getInstance().getBaseUrl(),
                                passQrCodeRsp.getUuid(),passQrCodeRsp.getCommunityUuid(), passQrCodeRsp.getExtend());
                        ColorQrCode colorQrCode = new ColorQrCode(content, Color.parseColor("#000000"));
                        showColoredQrCode(colorQrCode);
                    }
                });
    }
    /**展示二维码**/
    private void showColoredQrCode(ColorQrCode colorQrCode) {
        // After onDestroy has shut the executor down, the render is skipped; submit would
        // otherwise throw RejectedExecutionException.
        if (executorService.isShutdown()) {
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // The size is 210 dp converted to pixels for the current screen density, drawn in
                // the code's colour on a white background; this blocking encode is the reason it
                // runs on the worker.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(colorQrCode.getQrcode(), BGAQRCodeUtil.dp2px(getContext(),210f), colorQrCode.getColor(), Color.WHITE, null);
                // Passes the bitmap back to the main looper so the listener always runs on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read at delivery time, so clearing it while encoding is
                        // in progress drops the bitmap.
                        ; if (onQRCodeRefreshListener != null) {
                            onQRCodeRefreshListener.onRefreshFinish(bitmap);
                        }
                    }
                });
            }
        });
    }
    /**获取设备信息**/
    public static String[] getTestDeviceInfo(Context context) {
        // Slot 0 is the device id and slot 1 the MAC; both stay null when the context is null or a
        // lookup throws before they are set.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);

                JSONObject json = new JSONObject();
                json.put("device_id", deviceInfo[0]);
                json.put("mac", deviceInfo[1]);
                // The JSON object is only logged under tag "token"; the caller in onItemClick
                // ignores the returned array.
                Log.d("token","testDevice = "+json.toString());

            } catch (Exception e) {
            }
        }

        return deviceInfo;
    }
    /**处理车辆点击**/
    private void handleCarClick() {
        // 检查权限
        if (isGuest()) {
            // Guests are redirected without an event or a request.
            startActivity(VisitorActivity.class);
        } else {
            EventReporter.logEvent(getContext(), "MAIN_MINE_CAR");
            // The response is an integer status: 0 shows a toast that there is no vehicle or
            // parking space, 1 or 2 opens the web page, and any other value does nothing.
            EasyHttp.post(new MyCarReq().getPath())
                    .headers(Community.getInstance().addToken())
                    .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                        @Override
                        public void onError(ApiException e) {
                            // super.onError is not called, so these toasts replace the shared
                            // error handling; code 1004 shows that the community has no parking
                            // service.
                            if (e.getCode() == 1004) {
                                Toast.makeText(getContext(), "该小区未开通停车管理服务", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(JsonElement rsp) {
                            if (rsp.getAsInt() == 0) { // 无车辆及车位信息
                                Toast.makeText(getContext(), "您当前无车辆及车位信息", Toast.LENGTH_SHORT).show();
                            } else if (rsp.getAsInt() == 1 || rsp.getAsInt() == 2) {
                                WebActivity.launch(getContext(), "MyCar", H5UrlConstants.MY_CAR_URL);
                            }
                        }
                    });
        }
    }
    /**处理房屋点击**/
    private void handleHouseClick() {
        // Checks run in order: house holders first, then guests, then users without a house; if
        // none of the three holds, the tap does nothing.
        if (hasHouse()) {
            EventReporter.logEvent(getContext(), "MAIN_MINE_SPACE");
            WebActivity.launch(getContext(), "MyHouse", H5UrlConstants.MY_HOUSES_URL);
        } else if (isGuest()) {
            EventReporter.logEvent(getContext(), "MAIN_MINE_SPACE");
            WebActivity.launch(getContext(), "RegisterHouse", String.format(H5UrlConstants.REGISTER_HOUSE_URL, getUserInfo().getCommunityUuid(), getUserInfo().getCommunityName(), getUserInfo().getMobile()));
        } else if (hasNoHouse()) {
            // For users without a house, a review state of 4 opens the registration form, with
            // community uuid, community name and mobile filled into REGISTER_HOUSE_URL; any other
            // state opens the house list.
            if (getUserInfo().getHouseUnderReview() == 4) {
                EventReporter.logEvent(getContext(), "MAIN_MINE_SPACE");
                WebActivity.launch(getContext(), "RegisterHouse", String.format(H5UrlConstants.REGISTER_HOUSE_URL, getUserInfo().getCommunityUuid(), getUserInfo().getCommunityName(), getUserInfo().getMobile()));
            } else {
                EventReporter.logEvent(getContext(), "MAIN_MINE_SPACE");
                WebActivity.launch(getContext(), "MyHouse", H5UrlConstants.MY_HOUSES_URL);
            }
        }
    }

    /**
     * 处理CTID点击
     */
    private void openCTID() {
        // Turns SDK logging on before every request.
        SdkApi.openLog(true);
        // The return code is only logged, except CERTTIMEOUT, which also shows an
        // expired-certificate toast; results arrive through CardListenerImp.
        int code = SdkApi.CASReq(getContext(), 1, "userID", "", "", "", new CardListenerImp(getContext()));
        Log.d("casSdk", "code值=" + code);
        if (code == SdkApi.CERTTIMEOUT) {
            Toast.makeText(getContext(), "网证已过期", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 性别选择
     */
    public void modifySex(int gender) {
        // The event is logged before the request, so failed changes are counted too.
        EventReporter.logEvent(getContext(), "MAIN_MINE_GENDER");
        ModifyUserInfo request = new ModifyUserInfo();
        // The gender goes as a string; from the dialog, position 0 sends "1" and position 1 sends
        // "2".
        EasyHttp.post(request.getPath())
                .params(request.setGender(gender + "").toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onSuccess(JsonElement rsp) {
                        // Reloads user info so the bound fields and listeners reflect the change.
                        getUserInfoReq();
                    }
                });
    }

    /**
     * Compares the title with string resources in order, and the first match wins. Items before
     * the guest/no-house fallback (share through coupon) do their own gating. Every item after it
     * (sex, name, network card) is closed to guests and users without a house. An unmatched title
     * does nothing for other users.
     */
    public void onItemClick(String title) {
        // Sharing has no gating.
        if (TextUtils.equals(title, getStrFromRes(R.string.share))) {
            EventReporter.logEvent(getContext(), "MAIN_MINE_SHARE");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromProperty", false);
            startActivity(ShareAppActivity.class, bundle);
        } else if (TextUtils.equals(title, getStrFromRes(R.string.space))) {
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else {
                handleHouseClick();
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.car))) {
            handleCarClick();
        } else if (TextUtils.equals(title, getStrFromRes(R.string.device))) {
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else {
                EventReporter.logEvent(getContext(), "MAIN_MINE_DEVICE");
                Toast.makeText(getContext(), "功能开发中", Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.token))) {
            // Only debug builds act on this item: the token is copied to the clipboard and device
            // info is logged.
            if (EnvironmentState.isDebug()) {
                ClipData token = ClipData.newPlainText("token", getUserState().getToken());
                if (token != null) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(token);

                    showToast(getContext().getString(R.string.link_has_copied));
                }
                getTestDeviceInfo(getContext());
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.message))) {
            // Messages also need a house, unlike orders and the network item.
            if (isGuest() || hasNoHouse()) {
                startActivity(VisitorActivity.class);
            } else {
                EventReporter.logEvent(getContext(), "MAIN_MINE_MSG");
                // "1" is appended directly to the message group URL.
                WebActivity.launch(getContext(), "MineMessage", H5UrlConstants.MESSAGE_GROUP_URL + "1");
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.order))) {
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else {
                EventReporter.logEvent(getContext(), "MAIN_MINE_ORDER");
                WebActivity.launch(getContext(), "MineOrder", H5UrlConstants.ORDERS_URL);
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.network))) {
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else {
                EventReporter.logEvent(getContext(), "MAIN_MINE_NETWORK");
                if (getContext() != null) {
                    SPUtil spUtil = new SPUtil(getContext());
                    // Needs an account saved under currentHjqAccount; an empty value shows a
                    // login-failure toast instead of launching the route.
                    String account = spUtil.getString("currentHjqAccount", "");
                    if (TextUtils.isEmpty(account)) {
                        Toast.makeText(getContext(), getContext().getString(R.string.hjq_login_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        RouteLauncher.launch(getContext(), "com.zenritor.community://hejiaqinsdk/HYNetwork");
                    }
                }
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.elder_security))) {
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else {
                ActivityRouter.startElderSecurityActivity(getContext());
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.member))) {
            // The event is logged before gating, so redirected taps are counted as well.
            EventReporter.logEvent(getContext(), "MAIN_MINE_MEMBER");
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else if (hasNoHouse()) {
                startActivity(DefaultEmptyActivity.class);
            } else {
                Toast.makeText(getContext(), "功能开发中", Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.equals(title, getStrFromRes(R.string.coupon))) {
            EventReporter.logEvent(getContext(), "MAIN_MINE_COUPON");
            if (isGuest()) {
                startActivity(VisitorActivity.class);
            } else if (hasNoHouse()) {
                startActivity(DefaultEmptyActivity.class);
            } else {
                Toast.makeText(getContext(), "功能开发中", Toast.LENGTH_SHORT).show();
            }
        } else if (isGuest() || hasNoHouse()) {
            startActivity(VisitorActivity.class);
        } else if (TextUtils.equals(title, getStrFromRes(R.string.user_sex))) {
            showSelectDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Adds one to the list position, so "男" sends 1 and "女" sends 2.
                    modifySex(position + 1);
                }
            }, "男", "女");
        } else if (TextUtils.equals(title, getStrFromRes(R.string.user_name))) {
            EventReporter.logEvent(getContext(), "MAIN_MINE_NAME");
            Bundle bundle = new Bundle();
            bundle.putString("userInfoTitle", title);
            // Passes the current stored name to the edit screen as its starting value.
            bundle.putString("userInfoValue", getUserState().getUserInfo().getName());
            startActivity(ModifyInfoActivity.class, bundle);
        } else if (TextUtils.equals(title, getStrFromRes(R.string.network_card))) {
            SPUtil spUtil = new SPUtil(getContext());
            // Consent is asked once: the dialog's confirm stores the flag as true before opening,
            // and later taps open directly.
            if (spUtil.getBoolean("THIRD_PARTY_AGREEMENT_CTID", false)) {
                openCTID();
            } else {
                List<String> permissions = new ArrayList<>();
                permissions.add("获取您的姓名和手机号码");
                showAuthorityExplanationDialog(R.drawable.icon_idcard, getStrFromRes(R.string.network_card), permissions, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtil spUtil = new SPUtil(getContext());
                        spUtil.putBoolean("THIRD_PARTY_AGREEMENT_CTID", true);
                        openCTID();

                    }
                }, null);
            }
        }
    }

    /**
     * 跳转设置
     */
    public void onGoSetting() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SETTING");
        startActivity(SettingActivity.class);
    }

    public void setListener(OnGetUserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 跳转物业
     */
    public void onSwitchToProperty() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_SWITCH_TO_PROPERTY");
        startActivity(PropertyMainActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    /** 获取用户信息 **/
    public void getUserInfoReq() {
        EasyHttp.post(new GetUserInfo().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<UserInfo.UserBean>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        // Even on failure the fields are rebuilt from whatever user is already
                        // stored.
                        super.onError(e);
                        updateUserInfo();
                    }

                    @Override
                    public void onSuccess(UserInfo.UserBean rsp) {
                        // Stores the response first, because updateUserInfo reads the user back
                        // from state rather than taking it as a parameter.
                        getUserState().setUserInfo(rsp);
                        updateUserInfo();
                    }
                });
    }
    /**用户信息更新**/
    private void updateUserInfo() {
        userBean = getUserState().getUserInfo();
        // With no stored user, the fields keep their previous values and neither the listener nor
        // checkState runs.
        if (userBean != null) {
            houseNum.set(String.valueOf(userBean.getHouseNum()));
            carNum.set(String.valueOf(userBean.getCarNum()));
            deviceNum.set(String.valueOf(userBean.getDeviceNum()));
            name.set(getDisplayName());
            mobile.set(getDisplayMobile());

            if (listener != null) {
                listener.getUserInfo(userBean);
            }
            // Runs after the listener, so the host has the new record before any re-login alert
            // appears.
            checkState(userBean);
        }
    }
    /**用户头像上传**/
    public void uploadAvatar(String path) {
        UploadImageReq request = new UploadImageReq();
        // This loading indicator is dismissed on success in updateUserAvatar, or by a non-1000
        // error in either step; code 1000 goes to the shared handler instead.
        showLoading("努力修改头像中");
        EasyHttp.post(request.getPath())
                .headers(Community.getInstance().addToken())
                .params("file", new File(path), null)
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 1000) {
                            super.onError(e);
                        } else {
                            dismissLoading();
                            showToast("保存失败");
                        }
                    }

                    @Override
                    public void onSuccess(final JsonElement rsp) {
                        // The upload returns the image URL as a plain string, and that URL is then
                        // saved as the avatar in a second request.
                        String url = rsp.getAsString();
                        Log.i("UserViewModel", "----头像地址--" + url);
                        updateUserAvatar(url);
                    }
                });
    }
    /** 更新用户头像 **/
    private void updateUserAvatar(String avatar) {
        EasyHttp.post(new UpdateUserAvatar().getPath())
                .headers(Community.getInstance().addToken())
                .params("avatar", avatar)
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 1000) {
                            super.onError(e);
                        } else {
                            dismissLoading();
                            showToast("保存失败");
                        }
                    }

                    @Override
                    public void onSuccess(final JsonElement rsp) {
                        dismissLoading();
                        // Refreshes user info so the new avatar and the other fields reach the
                        // listener.
                        getUserInfoReq();
                    }
                });
    }
    /**获取用户展示名称**/
    public String getDisplayName() {
        if (getUserState().getUserInfo() == null)
            return "";
        // Guests, and users without a house whose review state is 4, see the stored name; other
        // users without a house see an empty string; house holders see their name.
        if (isGuest() || (hasNoHouse() && getUserInfo().getHouseUnderReview() == 4))
            return getUserState().getUserInfo().getName();
        return hasNoHouse() ? "" : getUserState().getUserInfo().getName();
    }
    /**获取用户展示手机号**/
    public String getDisplayMobile() {
        if (getUserState().getUserInfo() == null)
            return "";
        // Guests never see a number.
        if (isGuest()) return "";
        String mobile = getUserState().getUserInfo().getMobile();
        // Asks the record itself, not the view model's hasNoHouse(), whether a house is missing.
        if (getUserInfo().hasNoHouse()) {
            // Review state 1 adds "（审核中）" and any other value adds "（未认证）"; for example
            // 12345678901 in state 1 gives 123****8901（审核中）.
            if (getUserState().getUserInfo().getHouseUnderReview() == 1)
                return mobile.substring(0, 3) + "****" + mobile.substring(7, 11).concat("（审核中）");
            else
                return mobile.substring(0, 3) + "****" + mobile.substring(7, 11).concat("（未认证）");
        }
        // Keeps the first three and characters 7 to 10, so 12345678901 gives 123****8901; a number
        // shorter than 11 characters throws StringIndexOutOfBoundsException.
        return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
    }

    /** 跳转到用户信息页 **/
    public void gotoUserInfo() {
        // Blocked users are redirected without logging the edit event.
        if (isGuest() || hasNoHouse()) {
            startActivity(VisitorActivity.class);
            return;
        }
        EventReporter.logEvent(getContext(), "MAIN_MINE_EDIT");
        startActivity(UserInfoActivity.class);
    }

    /**
     * 跳转到 关于
     */
    public void gotoAbout() {
        EventReporter.logEvent(getContext(), "MAIN_MINE_ABOUT");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromProperty", false);
        startActivity(AboutActivity.class, bundle);
    }

    /**
     * 跳转到JSTest
     */
    public void gotoJSTest() {
        // Loads a page bundled in the app's assets, not a remote URL.
        WebActivity.launch(getContext(), "JSTest", "file:///android_asset/js_native_action.html");
    }
    /**
     * Checks first that the pass is enabled, then fetches the code; a disabled pass and a failed
     * check both end in the same retry toast through the handler.
     */
    public void refreshQrCode(){
        EasyHttp.get(new PassQrCodeState().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(),false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onSuccess(JsonElement rsp) {
                        // Expects a JSON object with a boolean "enable" field.
                        if (rsp.getAsJsonObject().get("enable").getAsBoolean()) {
                            getPassQrCode();
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    }
                });
    }

    public void setOnQRCodeRefreshListener(PassQRCodeViewModel.OnQRCodeRefreshListener onQRCodeRefreshListener) {
        this.onQRCodeRefreshListener = onQRCodeRefreshListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops new QR renders; a task already submitted still runs and can post its bitmap to the
        // handler.
        executorService.shutdown();
    }
}
