/*
 * Builds a WeChat OpenSDK request that opens the release version of the mini program with the
 * given id, and warns with a toast if the request cannot be sent.
 */
package app.miniprogram;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {

    /**
     * 拉起小程序
     *
     * @param context
     * @param miniProgramId 小程序ID
     */
    public void launchMiniProgram(final Context context, String miniProgramId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // Only a false return here triggers the toast; whether the mini program actually opens is
        // not checked.
        boolean sendResult = api.sendReq(req);
        if (!sendResult) {
            // A Handler on the main looper moves the Toast onto the UI thread, since callers may
            // be on a worker thread.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请检查手机微信是否正常！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
