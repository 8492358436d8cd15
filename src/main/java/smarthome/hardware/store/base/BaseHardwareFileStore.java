/*
 * Supplies the shared path logic for the hardware file stores: each subclass names its file
 * through getKey(), and getFilePath joins that name to a directory resolved from the app context.
 * getUserKeyPrefix lets stores tie file names to the logged-in account.
 */
package smarthome.hardware.store.base;

import android.text.TextUtils;

import app.host.AppHost;
import app.log2.StorageDirs;
import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.data.identity.Identifiable;

import java.io.File;

public abstract class BaseHardwareFileStore<T> implements Identifiable<T> {
    /**
     * Static and non-final, so changing it moves every store's base directory at once.
     */
    public static String subDirectory = "hardware";

    public String getFilePath() {
        String parentPath = getBaseDirectory();

        TagLogger.getLogger("HardwareFileBehavior").debug( "parentPath:" + parentPath + ":fileName:" + getKey());
        return parentPath + File.separator + getKey();
    }

    // 按当前登录用户区分文件名，未登录时为空
    public String getUserKeyPrefix() {
        String userName = UserInfo2.getInstance().getLoginAccount();
        String userHead = UserInfo2.getInstance().getAvatar();
        if (!TextUtils.isEmpty(userName)) {
            // An account "u1" with avatar "a.png" yields "u1_a.png", so the sort file becomes
            // "u1_a.pngsort.txt".
            return userName + "_" + userHead;
        }
        return "";
    }


    public String getBaseDirectory() {
        File cacheDir = StorageDirs.getFilesDirectory(AppHost.getInstance().getContext(), subDirectory);
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        }
        // When StorageDirs returns null, falls back to the app's files directory, without the
        // hardware subdirectory.
        return AppHost.getInstance().getContext().getFilesDir().getAbsolutePath();
    }
}
