/*
 * Fetches the visitor share link for the current user's community with a GET that sends the
 * community uuid and the login token. The returned url goes to the registered receiveLinkListener.
 */
package com.zenritor.community.feature.share;

import app.network.api.ApiUrls;
import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import com.zhouyou.http.EasyHttp;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.rsp.ShareLinkEntity;

public class ShareQRcodeViewModel extends AppBaseViewModel {
  private static final String TAG = "ShareQRcodeViewModel";
  private receiveLinkListener listener;

  public void getLink() {
    EasyHttp.get(ApiUrls.communityVisitorLinkUrl)
        .params("communityUuid", getUserInfo().getCommunityUuid()).headers(Community.getInstance().addToken())
        .execute(new BaseErrorObserver<ShareLinkEntity>(getMsgHelper()) {
          @Override public void onSuccess(ShareLinkEntity shareLinkEntity) {
            // The listener is called without a null check, so setLinkListener must run before
            // getLink's response arrives.
            listener.onReceived(shareLinkEntity.getUrl());
          }
        });
  }

  public void setLinkListener(receiveLinkListener listener) {
    this.listener = listener;
  }

  public interface receiveLinkListener {
    void onReceived(String link);
  }
}
