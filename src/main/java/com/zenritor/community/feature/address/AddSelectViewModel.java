/*
 * Backs the address selection screen. getAddressList fetches the user's houses and all communities
 * and keeps the displayed list in data, which searchCommunity then filters locally. setAddress
 * saves the chosen entry, replaces the stored user info, and calls getTabConfig. getTabConfig
 * stores the tab configuration and then calls gotoNext, which opens the main or property screen
 * and finishes every activity on the stack.
 */
package com.zenritor.community.feature.address;

import android.os.Build;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.activity.ActivityStack;
import app.util3.EmptyChecks;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetAddressList;
import com.zenritor.community.bean.remote.req.SetAddressReq;
import com.zenritor.community.bean.remote.req.TabConfigReq;
import com.zenritor.community.bean.remote.rsp.AddrRsp;
import com.zenritor.community.bean.remote.rsp.AddressEntity;
import com.zenritor.community.bean.remote.rsp.TabConfigRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.property.PropertyMainActivity;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;


import java9.util.stream.StreamSupport;

public class AddSelectViewModel extends AppBaseViewModel {
    /**
     * Source list for searching, replaced on each load. It stays null until a load returns a
     * non-empty list.
     */
    public List<AddressEntity> data;
    public final ObservableField<String> title = new ObservableField<String>("");
    public final ObservableField<Boolean> canSearch = new ObservableField(false);

    /**
     * Navigation happens on both success and failure; on failure the stored tab config is set to
     * null first, so the next screen never sees a stale list.
     */
    private void getTabConfig(UserInfo.UserBean rsp, boolean fromMain) {
        TabConfigReq req = new TabConfigReq();
        showLoading("");
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())

                .execute(new BaseErrorObserver<List<TabConfigRsp.TabConfigBean>>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(List<TabConfigRsp.TabConfigBean> tabConfigRsp) {
                        dismissLoading();
                        getUserState().setTabConfigList(tabConfigRsp);
                        gotoNext(rsp, fromMain);

                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        getUserState().setTabConfigList(null);
                        gotoNext(rsp, fromMain);
                        // The base error handling runs only after navigation has started.
                        super.onError(e);
                    }
                });
    }

    private void gotoNext(UserInfo.UserBean rsp, boolean fromMain) {
        // Property members and property role "1" go to MainActivity only when coming from main
        // with a house uuid; otherwise they go to PropertyMainActivity. Everyone else goes to
        // MainActivity.
        if (rsp.getPropertyMember() || TextUtils.equals(rsp.getPropertyRole(), "1")) {
            if (fromMain && null != rsp.getHousesUuid()) {
                startActivity(MainActivity.class);
            } else {
                startActivity(PropertyMainActivity.class);
            }
        } else {
            startActivity(MainActivity.class);
        }
        ActivityStack.finishAll();
    }

    public void getAddressList(final AddSelectAdapter adapter) {
        GetAddressList addressList = new GetAddressList();
        showLoading("");
        EasyHttp.post(addressList.getPath())

                .headers(Community.getInstance().addToken())

                .execute(new BaseErrorObserver<AddrRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(AddrRsp addressRsp) {
                        dismissLoading();
                        // Both blocks can run. The house block runs second, so when both lists are
                        // present the house list, house mode and "我的小区" win, and search is turned
                        // off.
                        if (!EmptyChecks.isListEmpty(addressRsp.getCommunityList())) {
                            canSearch.set(true);
                            adapter.setMyHouse(false);
                            data = addressRsp.getCommunityList();
                            adapter.setNewData(data);
                            title.set("全部小区");
                        }

                        if (!EmptyChecks.isListEmpty(addressRsp.getMyHouseList())) {
                            canSearch.set(false);
                            adapter.setMyHouse(true);
                            data = addressRsp.getHouseListReorder();
                            adapter.setNewData(data);
                            title.set("我的小区");
                        }

                    }
                });
    }

    public void searchCommunity(final AddSelectAdapter adapter, String searchContent) {
        // An empty query restores the loaded list, or triggers a load if nothing has been loaded
        // yet.
        if (TextUtils.isEmpty(searchContent)) {
            if (null == data) {
                getAddressList(adapter);
            } else {
                adapter.setNewData(data);
            }

        } else {
            // With no loaded data, a non-empty query shows an empty list.
            List<AddressEntity> items = new ArrayList<>();
            if (null != data) {
                // Uses java.util.stream from API 24 up and the java9 backport below it, with the
                // same predicate that matchesSearch holds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    items = data.stream().filter(s -> s.getCommunityName().contains(searchContent) || (!TextUtils.isEmpty(s.getHousesAddress()) && s.getHousesAddress().contains(searchContent))).collect(Collectors.toList());
                } else {
                    items = StreamSupport
                            .stream(data)
                            .filter(s -> matchesSearch(searchContent, s))
                            .collect(java9.util.stream.Collectors.toList());
                }
            }
            adapter.setNewData(items);
        }
    }

    public void setAddress(AddressEntity item, boolean fromMain) {
        // Sends the selected entry's fields as form parameters built by toMap.
        SetAddressReq rsq = new SetAddressReq()
                .setCommunityName(item.getCommunityName())
                .setCommunityUuid(item.getCommunityUuid())
                .setHousesAddress(item.getHousesAddress())
                .setHousesUuid(item.getHousesUuid())
                .setUuid(item.getUuid());
        showLoading("");
        EasyHttp.post(rsq.getPath())
                .params(rsq.toMap())

                .headers(Community.getInstance().addToken())

                .execute(new BaseErrorObserver<UserInfo.UserBean>(getMsgHelper()) {
                    @Override
                    public void onSuccess(UserInfo.UserBean rsp) {
                        dismissLoading();
                        // Address-dependent user info is cleared before the new user is stored, so
                        // nothing from the previous community carries over.
                        getAppState().setRootRefresh(true);

                        getUserState().clearUserInfoWhenChangeAddress();
                        getUserState().setUserInfo(rsp);

                        //获取tab配置
                        getTabConfig(rsp, fromMain);

                    }
                });
    }

    /**
     * Case-sensitive substring match on the community name, or on a non-empty house address.
     * Example: "花园" matches the name "东湖花园" even when the address is empty.
     */
    public static boolean matchesSearch(final String searchContent, AddressEntity s){
        return  s.getCommunityName().contains(searchContent) || (!TextUtils.isEmpty(s.getHousesAddress()) && s.getHousesAddress().contains(searchContent));
    }
}
