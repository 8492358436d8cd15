/*
 * Handles the third-party token response in the account-switch flow started by
 * checkHjqAccountBeforeOpenDeviceControlPage. On success it logs the SDK in with the returned
 * phone and token and leaves the result to ThirdTokenLoginListener; on error it clears
 * currentHjqAccount and shows a generic toast. It keeps the view model, target phone, page
 * callback and device for that listener.
 */
package app.base.viewmodel;

import android.widget.Toast;

import app.network.api.BaseErrorObserver;

import com.evrerel.universalapp.sdk.LoginManager;
import com.zenritor.base.MsgHelper;
import com.zenritor.community.bean.remote.rsp.GetThirdTokenResp;
import com.zenritor.community.bean.remote.rsp.SecurityDevice;
import com.zenritor.community.feature.security.AccountSwitchSuccessCallback;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

public class ThirdTokenLoginCallback extends BaseErrorObserver<GetThirdTokenResp> {
    public final AppBaseViewModel viewModel;
    public final String phone;
    public final AccountSwitchSuccessCallback callback;
    public final SecurityDevice device;

    public ThirdTokenLoginCallback(AppBaseViewModel viewModel, MsgHelper msgHelper, String toLoginAccount, AccountSwitchSuccessCallback callback, SecurityDevice securityDevice) {
        super(msgHelper);
        this.viewModel = viewModel;
        this.phone = toLoginAccount;
        this.callback = callback;
        this.device = securityDevice;
    }

    @Override
    public void onSuccess(GetThirdTokenResp token) {

        // The login uses the phone from the response, not the requested phone.
        LoginManager.getInstance().login(token.getPhone(), token.getToken(), new ThirdTokenLoginListener(this,token));
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // The key is cleared so the next check sees no logged-in account and tries the login
        // again.
        new SPUtil(viewModel.getContext()).putEncryptedString("currentHjqAccount", "");
        Toast.makeText(viewModel.getContext(), "系统异常", Toast.LENGTH_SHORT).show();
    }
}
