/*
 * Posts a token-authenticated request for the family-member list and receives a typed list or an
 * ApiException through an observer.
 */
package com.zenritor.community.feature.my_home.repo;

import com.zhouyou.http.EasyHttp;
import app.network.api.ApiUrls;
import app.network.api.BaseErrorObserver;

import com.zenritor.base.MsgHelper;
import com.zenritor.community.Community;
import com.zenritor.community.feature.my_home.entity.FamilyMemberEntity;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class ShareRepo {
    public void getFamilyMember() {
        EasyHttp.post(ApiUrls.shareDeviceFamilyUrl)
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<FamilyMemberEntity>>(new MsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        // The error is handled entirely by BaseErrorObserver, using the MsgHelper
                        // passed to it above.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<FamilyMemberEntity> familyMemberEntities) {

                    }
                });
    }
}
