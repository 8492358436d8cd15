package app.base.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.config5.H5UrlConstants;
import app.network.api.BaseErrorObserver;
import app.util3.EmptyChecks;
import app.util3.EventReporter;

import com.google.gson.JsonElement;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetAddressList;
import com.zenritor.community.bean.remote.req.GetUserInfo;
import com.zenritor.community.bean.remote.req.GetUserPropertyInfo;
import com.zenritor.community.bean.remote.req.Logout;
import com.zenritor.community.bean.remote.req.NotificationRedDotListReq;
import com.zenritor.community.bean.remote.rsp.AddrRsp;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.bean.remote.rsp.NotificationRedDot;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.address.AddSelectActivity;
import com.zenritor.community.feature.scan.ScanActivity;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.List;

/**
 * Home-screen state for both the owner side and the property side, selected by isOwner.
 */
public class HomeViewModel extends AppBaseViewModel {

    public final ObservableField<String> communityName = new ObservableField<>("");
    public final ObservableField<String> shortCommunityName = new ObservableField<>("");
    public final ObservableField<Boolean> isOwner = new ObservableField<>(true);
    public final ObservableField<Boolean> isInMainTab = new ObservableField<>(true);
    public final ObservableField<Boolean> showHouseSwitch = new ObservableField<>(false);
    public final ObservableField<Boolean> hasUnreadMessage = new ObservableField<>(false);
    public final MutableLiveData<UserInfo.UserBean> userInfoEvent = new MutableLiveData<>();

    /**
     * isInMainTab keeps its default of true with this constructor.
     */
    public HomeViewModel(boolean owner) {
        isOwner.set(owner);
    }

    public HomeViewModel(boolean owner, boolean isMain) {
        isOwner.set(owner);
        isInMainTab.set(isMain);
    }

    /**
     * The scan type goes to ScanActivity under the "scanSource" key.
     */
    private void startScanActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("scanSource", type);
        startActivity(ScanActivity.class, bundle);
    }

    /**
     * Runs only when the local state says the user has no house but the server reports at least
     * one. The user then has to log in again. systemLogout runs whether or not the logout request
     * succeeds.
     */
    private void checkState(UserInfo.UserBean bean) {
        if (hasNoHouse() && bean.getHouseNum() > 0) {
            showAlert("您的房屋认证已通过", v -> {
                com.zhouyou.http.EasyHttp.post(new Logout().getPath())
                        .headers(Community.getInstance().addToken())
                        .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                            @Override
                            public void onSuccess(JsonElement jsonElement) {
                                systemLogout();
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                systemLogout();
                            }
                        });
            }, "立即登录", null, false, false);
        }
    }

    /**
     * Both labels are cut from the same name. For example, a 20-character name becomes its first
     * 15 characters plus "…" for communityName, and its first 8 plus "…" for shortCommunityName. A
     * name of exactly 15 characters is kept whole.
     */
    private void updateCommunityName() {
        UserInfo.UserBean bean = getUserState().getUserInfo();
        if (bean != null && bean.getCommunityName() != null) {
            String name = bean.getCommunityName().length() > 15 ?
                    bean.getCommunityName().substring(0, 15) + "…" : bean.getCommunityName();
            String sName = bean.getCommunityName().length() > 8 ?
                    bean.getCommunityName().substring(0, 8) + "…" : bean.getCommunityName();
            communityName.set(name);
            shortCommunityName.set(sName);
        }
        //检测房屋认证是否已通过
        if(null != bean){
            checkState(bean);
        }
    }

    /**
     * On the property side only communityName is set, using the 8-character cut.
     * shortCommunityName is left as it was.
     */
    private void updatePropertyCommunityName() {
        MailListRsp.MailList bean = getUserState().getPropertyUserInfo();
        if (bean != null && bean.getCommunityName() != null) {
            String name =  bean.getCommunityName();
            String sName = name.length() > 8 ?
                    name.substring(0, 8) + "…" : name;
            communityName.set(sName);
        }
    }

    public void loadAddressList() {
        GetAddressList getAddressList = new GetAddressList();
        showLoading("");
        com.zhouyou.http.EasyHttp.post(getAddressList.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<AddrRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(AddrRsp rsp) {
                        dismissLoading();
                        // The switch appears only with two or more houses. An empty, null or
                        // one-house list hides it.
                        if (!EmptyChecks.isListEmpty(rsp.getMyHouseList()) && rsp.getMyHouseList().size() > 1) {
                            showHouseSwitch.set(true);
                        } else {
                            showHouseSwitch.set(false);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed load hides the switch rather than keeping the previous value.
                        showHouseSwitch.set(false);
                    }
                });
    }

    public void onMessageClick() {
        // Guests and users without a house see the visitor page instead.
        if (isGuest() || hasNoHouse()) {
            startActivity(VisitorActivity.class);
        } else {
            if (isOwner.get()) {
                EventReporter.logEvent(getContext(), "MAIN_MY_MSG");
            } else {
                EventReporter.logEvent(getContext(), "PROPERTY_MAIN_MSG");
            }
            // The URL suffix picks the message group: "1" for owner, "2" for property.
            WebActivity.launch(getContext(), "TopMessage", H5UrlConstants.MESSAGE_GROUP_URL + (isOwner.get() ? "1" : "2"));
        }
    }

    public void onScanClick(int type) {
        if (isGuest() || hasNoHouse()) {
            startActivity(VisitorActivity.class);
        } else {
            // Only type 0 is logged as an owner scan; every other type is logged as a property
            // scan.
            if (type == 0) {
                EventReporter.logEvent(getContext(), "MAIN_SCAN");
            } else {
                EventReporter.logEvent(getContext(), "PROPERTY_MAIN_SCAN");
            }
            startScanActivity(type);
        }
    }

    public void onSwitchAddressClick() {
        // Unlike the other clicks, guests and users without a house are not redirected here; the
        // click just does nothing.
        if (isGuest() || hasNoHouse()) {
            return;
        }
        if(isOwner.get()){
            if(isInMainTab.get()){
                EventReporter.logEvent(getContext(), "MAIN_SWITCH_ADDRESS");
            }else{
                EventReporter.logEvent(getContext(), "MAIN_HOME_SWITCH_ADDRESS");
            }
        }else{
            EventReporter.logEvent(getContext(), "PROPERTY_MAIN_SWITCH_ADDRESS");
        }
        Bundle bundle = new Bundle();
        // "from_main" carries isOwner, not isInMainTab.
        bundle.putBoolean("from_main", isOwner.get());
        startActivity(AddSelectActivity.class, bundle);
    }

    public void getUserInfoReq() {
        GetUserInfo getUserInfo = new GetUserInfo();
        com.zhouyou.http.EasyHttp.post(getUserInfo.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<UserInfo.UserBean>(getMsgHelper()) {
                    @Override
                    public void onSuccess(UserInfo.UserBean bean) {
                        // On success the bean is cached before the labels are rebuilt, because
                        // updateCommunityName reads it back from the user state.
                        getUserState().setUserInfo(bean);
                        updateCommunityName();
                        // userInfoEvent fires only on success.
                        userInfoEvent.postValue(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the labels are rebuilt from whatever user info is already
                        // cached.
                        updateCommunityName();
                    }
                });
    }

    public void getUserPropertyInfoReq() {
        GetUserPropertyInfo getUserPropertyInfo = new GetUserPropertyInfo();
        com.zhouyou.http.EasyHttp.get(getUserPropertyInfo.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<MailListRsp.MailList>(getMsgHelper()) {
                    @Override
                    public void onSuccess(MailListRsp.MailList bean) {
                        getUserState().setPropertyUserInfo(bean);
                        // Same pattern as getUserInfoReq: cache first, then refresh from the
                        // cache, also on error.
                        updatePropertyCommunityName();
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        updatePropertyCommunityName();
                    }
                });
    }

    public void loadRedDot(){
        NotificationRedDotListReq notificationRedDotListReq = new NotificationRedDotListReq();
        com.zhouyou.http.EasyHttp.get(notificationRedDotListReq.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<NotificationRedDot>>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(List<NotificationRedDot> notificationRedDots) {
                        // One item with a positive count is enough, so the loop stops there. An
                        // empty list clears the dot. Without an onError override, a failed request
                        // leaves the previous value.
                        boolean redDot = false;
                        Iterator<NotificationRedDot> iterator = notificationRedDots.iterator();

                        while(iterator.hasNext()) {
                            NotificationRedDot notifyItem = iterator.next();
                            if (notifyItem.getMessageNumber() > 0) {
                                redDot = true;
                                break;
                            }
                        }

                        hasUnreadMessage.set(redDot);
                    }
                });
    }
}
