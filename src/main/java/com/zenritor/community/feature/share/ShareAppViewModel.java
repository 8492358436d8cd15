package com.zenritor.community.feature.share;

import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.http.client.HttpApi;
import app.http.client.request.HttpListRequest;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.QrcodeAddress;
import com.zenritor.community.bean.remote.rsp.QrcodeAddressRsp;

public class ShareAppViewModel extends AppBaseViewModel {
  private ShareLinkListener listener;

  /**
   * The request carries the user token. The QR code address from the response is passed to the
   * listener unchanged, even if it is null.
   */
  public void getShareLink() {
    ((HttpListRequest) HttpApi.get(new QrcodeAddress().getPath())
        .addHeader(Community.getInstance().addToken()))
        .request(new BaseErrorObserver<QrcodeAddressRsp>(getMsgHelper()) {
          @Override
          public void onSuccess(QrcodeAddressRsp s) {
            String url = s.getQRCode();
            // If no listener is set when the response arrives, the link is dropped.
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
