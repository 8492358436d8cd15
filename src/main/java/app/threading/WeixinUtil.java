package app.threading;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether WeChat, which the share targets need, is installed.
 */
public class WeixinUtil {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
