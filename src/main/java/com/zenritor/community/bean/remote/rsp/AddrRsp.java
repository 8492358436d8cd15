/*
 * Response with two lists of AddressEntity: communities and the user's houses. getHouseListReorder
 * reads the logged-in user from Community.getInstance() and moves the house that matches the
 * user's current community to the front of the list, so callers can show it first.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import com.zenritor.community.Community;

import java.io.Serializable;
import java.util.List;

public class AddrRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AddressEntity> communityList;

    private List<AddressEntity> myHouseList;

    public List<AddressEntity> getCommunityList() {
        return communityList;
    }

    /**
     * 遍历列表返回对应显示项
     */
    public List<AddressEntity> getHouseListReorder() {
        // Needs a logged-in user. A null user, or a null myHouseList, throws NullPointerException.
        UserInfo.UserBean user = Community.getInstance().getUserState().getUserInfo();
        for (int index = 0; index < myHouseList.size(); index++) {
            AddressEntity addressEntity = myHouseList.get(index);
            // Entries from other communities are skipped. TextUtils.equals treats two nulls as
            // equal.
            if (TextUtils.equals(user.getCommunityName(), addressEntity.getCommunityName())) {
                // With no stored address, the first house in the user's community wins; for
                // example, in [A(c1), B(c2), C(c2)], a user in c2 gets [B, A, C].
                if (TextUtils.isEmpty(user.getHousesAddress())) {//如果用户表中记录的房屋地址为空
                    // Remove then insert at 0 reorders myHouseList in place. Returning straight
                    // away avoids iterating over the shifted indices.
                    myHouseList.remove(index);
                    myHouseList.add(0, addressEntity);
                    return myHouseList;
                }
                // Otherwise both community and address must match; for example, user (c2, h3) with
                // [A(c1,h1), B(c2,h2), C(c2,h3)] gives [C, A, B].
                if (TextUtils.equals(user.getHousesAddress(), addressEntity.getHousesAddress())) {
                    myHouseList.remove(index);
                    myHouseList.add(0, addressEntity);
                    return myHouseList;
                }
            }
        }
        // No match leaves the list in its original order. The returned list is always the same
        // object as myHouseList.
        return myHouseList;
    }

    public List<AddressEntity> getMyHouseList() {
        return myHouseList;
    }

    public void setCommunityList(List<AddressEntity> communityList) {
        this.communityList = communityList;
    }

    public void setMyHouseList(List<AddressEntity> myHouseList) {
        this.myHouseList = myHouseList;
    }
}
