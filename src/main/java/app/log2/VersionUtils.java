/*
 * Reads version data from the package manager and shapes version names for display.
 * getAppVersionName fetches the running app's name through the context held by AppSession and
 * passes it to formatVersionName, which keeps at most three dot-separated parts and cuts off a
 * _beta suffix. A missing package gives -1 for numeric lookups and an empty string for names.
 */
package app.log2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.session2.AppSession;

@SuppressWarnings({"uncheck", "unused"})
public class VersionUtils {
    // Returns -1 when the package is not installed.
    public static int getVersionCode(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (null != pi) {
                return pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    // Counts non-overlapping matches of the regex, compiling the pattern on each call.
    public static int countMatches(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }


    public static String getAppVersionName() {
        String versionName = VersionUtils.getVersionName(AppSession.getInstance().getContext(), AppSession.getInstance().getContext().getPackageName());
        return formatVersionName(versionName);
    }

    public static String formatVersionName(String versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            TagLogger.getLogger("VersionName").info("VersionName=======" + versionName);
            if (countMatches(versionName, "\\.") >= 3) {
                String[] data = versionName.split("\\.");
                if (data.length >= 3) {
                    versionName = data[0] + "." + data[1] + "." + data[2];
                }
                TagLogger.getLogger("VersionName").info("getShowVersionName=======" + versionName);
            }

            if (!TextUtils.isEmpty(versionName)) {
                // The check ignores case, but the cut is at the first underscore of any kind:
                // 1.2.3_Beta gives 1.2.3, while 1_rc_beta gives 1.
                if (versionName.toLowerCase().contains("_beta")) {
                    versionName = versionName.substring(0, versionName.indexOf("_"));
                }
            }


            TagLogger.getLogger("VersionName").info("getShowVersionName=======" + versionName);
        }
        // Null or empty input comes back as an empty string, never null.
        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        }
        return versionName;
    }

    public static int getTargetSdkVersion() {
        int targetSdkVersion = -1;
        try {

            final PackageInfo info = AppSession.getInstance().getContext().getPackageManager().getPackageInfo(
                    AppSession.getInstance().getContext().getPackageName(), 0);
            // Stays -1 only if the app's own package cannot be found.
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    public static String getVersionName(Context context, String pkgName) {
        String versionNameString = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            versionNameString = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        // A missing package and an empty version name both give an empty string.
        if (TextUtils.isEmpty(versionNameString)) {
            versionNameString = "";
        }
        return versionNameString;
    }
}
