/*
 * Requests the app's share link with a GET on the QrcodeAddress path, sending the login token
 * headers. Errors go to the message helper through BaseErrorObserver, and on success the returned
 * QR code string is passed to the registered ShareLinkListener.
 */
package com.zenritor.community.feature.share;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import com.zhouyou.http.EasyHttp;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.QrcodeAddress;
import com.zenritor.community.bean.remote.rsp.QrcodeAddressRsp;

public class ShareAppViewModel extends AppBaseViewModel {
  private ShareLinkListener listener;

  public void getShareLink() {
    EasyHttp.get(new QrcodeAddress().getPath())
        .headers(Community.getInstance().addToken())
        .execute(new BaseErrorObserver<QrcodeAddressRsp>(getMsgHelper()) {
          @Override
          public void onSuccess(QrcodeAddressRsp s) {
            String url = s.getQRCode();
            // With no listener set yet, the link is dropped.
            if (listener != null) {
              listener.onSuccess(url);
            }
          }
        });
  }

  public void setListener(ShareLinkListener listener) {
    this.listener = listener;
  }

  public interface ShareLinkListener {
    void onSuccess(String link);
  }
}
