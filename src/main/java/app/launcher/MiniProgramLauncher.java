/*
 * Asks the installed WeChat app, through its OpenSDK, to open the release build of a mini program
 * by id. If the request cannot be sent, it shows a short toast.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 拉起小程序
 */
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
        req.userName = miniProgramId;                                           // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;           //可选打开 开发版，体验版和正式版
        // A false return from sendReq means the request was not handed to WeChat, and that is the
        // only failure reported to the user.
        boolean sendResult = api.sendReq(req);
        if (!sendResult) {
            // Posting to the context's main looper puts the Toast on the UI thread even when this
            // method is called from another thread.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请检查手机微信是否正常！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
