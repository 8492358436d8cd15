/*
 * Builds the local path for a downloaded APK from its download URL and records that path in the
 * default SharedPreferences. AppContext must already hold a Context.
 */
package app.util3;

import android.text.TextUtils;

import app.community.AppConfig;
import app.context2.AppContext;

import java.io.File;

/**
 * Apk路径构建帮助类
 */
public class ApkPathHelper {

    /**
     * 获取Apk路径并保存到SharedPreferences
     *
     * @param downloadUrl
     * @return
     */
    public static String getApkPath(String downloadUrl) {
        File file = FileUtils2.getOthersDir(AppContext.getInstance().getContext());
        String filePath = "";

        if (file != null) {
            filePath = file.getAbsolutePath();
        }

        if (!TextUtils.isEmpty(downloadUrl)) {
            if (downloadUrl.contains("/")) {
                // The substring keeps the leading slash, so "a/b/app-1.apk" appends "/app-1.apk"
                // to the directory path. If the directory was null, the result starts with that
                // slash.
                filePath += downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            } else {
                filePath += "/app-CommunitySE.apk";
            }
        } else {
            filePath += "/app-CommunitySE.apk";
        }

        // The key is AppConfig.SP_NAME, the same name as the preferences file; apply writes in the
        // background.
        AppContext.getInstance().getSharedPreferences().edit().putString(AppConfig.SP_NAME, filePath).apply();

        return filePath;
    }

}
