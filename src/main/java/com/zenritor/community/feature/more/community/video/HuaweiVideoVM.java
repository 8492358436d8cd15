/*
 * A view model that fetches app authorisation data from the server and uses it to configure the
 * SDK singleton. getAppAuth takes the request path from GetAppAuthInfo, adds the session token
 * headers and sends a GET through EasyHttp. The reply reaches onSuccess of a BaseErrorObserver
 * built with the view model's message helper. In this file, the SDK is configured only inside that
 * success callback.
 */
package com.zenritor.community.feature.more.community.video;

import com.zhouyou.http.EasyHttp;
import app.core.base.BaseViewModel;
import app.network.api.BaseErrorObserver;

import com.belvilor.surveillance.BelvilorSdk;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetAppAuthInfo;
import com.zenritor.community.bean.remote.rsp.AppAuthRsp;

public class HuaweiVideoVM extends BaseViewModel {

    public HuaweiVideoVM() {
    }

    public void getAppAuth(){

        GetAppAuthInfo info = new GetAppAuthInfo();
        // Fetches auth info with the session token. On success, the host, port and credentials in
        // the reply set up the BelvilorSdk singleton. A null reply is ignored.
        EasyHttp.get(info.getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<AppAuthRsp>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(AppAuthRsp appAuthRsp) {
                        if (appAuthRsp != null) {
                            try {
                                // Host and port go to init before the credentials are applied.
                                // Both calls share one try block, so an exception in init skips
                                // updateUserAuth and is only printed.
                                BelvilorSdk.getInstance().init(HuaweiVideoVM.this.getContext() ,appAuthRsp.getHost(), appAuthRsp.getPort());
                                BelvilorSdk.getInstance().updateUserAuth(appAuthRsp.getUsername(), appAuthRsp.getPassword());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
}
