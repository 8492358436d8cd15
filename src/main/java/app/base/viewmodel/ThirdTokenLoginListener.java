/*
 * SDK login result for the account-switch flow. On failure it closes the loading view, clears
 * currentHjqAccount and shows a generic toast. On success it stores the logged-in phone, starts
 * the device list request and 2 s later hands the security device to the page callback.
 */
package app.base.viewmodel;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.evrerel.universalapp.sdk.LoginCallback;
import com.zenritor.community.bean.remote.rsp.GetThirdTokenResp;
import com.zenritor.utils.SPUtil;

public class ThirdTokenLoginListener implements LoginCallback {
    public final ThirdTokenLoginCallback task;
    public final GetThirdTokenResp token;

    public ThirdTokenLoginListener(ThirdTokenLoginCallback thirdTokenLoginCallback, GetThirdTokenResp token) {

        this.task = thirdTokenLoginCallback;
        this.token = token;
    }
    @Override
    public void onFailed(String errorCode, String errorMessage) {
        task.viewModel.dismissLoading();
        Log.d("HeJiaQin", "登录" + task.phone + "失败，" + errorCode + ", " + errorMessage);
        new SPUtil(task.viewModel.getContext()).putEncryptedString("currentHjqAccount", "");
        Toast.makeText(task.viewModel.getContext(), "系统异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // Stores the response phone; a later check skips the login only if it equals the account
        // asked for.
        new SPUtil(task.viewModel.getContext()).putEncryptedString("currentHjqAccount", token.getPhone());
        Log.d("HeJiaQin", "登录" + task.phone + "成功，打开详情页面");
        task.viewModel.fetchHeJiaQinDeviceList();
        // The page callback runs 2 s after login, on the looper of the thread that runs onSuccess,
        // not when the device list request ends.
        new Handler().postDelayed(() -> {
            task.callback.onSuccess(task.device);
        }, 2000);
    }

}
