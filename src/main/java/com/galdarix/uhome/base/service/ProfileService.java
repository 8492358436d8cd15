/*
 * Higher-level profile entry point over ProFileService. init() first makes sure the SDK file
 * directory exists and fills it from the app's bundled assets, then starts the native profile
 * store. getAppProtType2 maps the native code to an AppProtocol. It also keeps a profile URL that
 * setProfileUrl replaces only when the new value passes a simple http or https pattern.
 */
package com.galdarix.uhome.base.service;

import android.content.Context;
import android.content.res.AssetManager;

import com.galdarix.library.common.io.CloseUtil;
import com.galdarix.library.common.io.FileUtil;
import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.AppProtocol;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.util.SecurityTypeResolver;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileService {

    public static class ProfileServiceHolder {
        private static ProfileService INSTANCE = new ProfileService();

        private ProfileServiceHolder() {
        }

        public static ProfileService getInstance() {
            return INSTANCE;
        }
    }

    public static ProfileService getInstance() {
        return ProfileServiceHolder.getInstance();
    }

    private ProfileService() {
    }

    private ProFileService profileService = ProFileService.getInstance();

    public int unInit() {
        return profileService.unInit();
    }

    public long getHandle() {
        return profileService.getHandle();
    }

    /**
     * Default value, returned by getProfileUrl until setProfileUrl accepts a replacement.
     */
    private String profileUrl = "https://config.example:443/hardwareconfig/config/getDownUrlByFormat";

    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     * Copies each file in the asset folder into the SDK file directory. Files already present are
     * skipped, so existing copies are never overwritten.
     */
    private void copyAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            String[] files = assetManager.list("com.galdarix.uhome.usdk");
            for (String srcFileName : files) {
                Logger2.debug("begin to copy file:%s", srcFileName);
                File desFile = new File(SecurityTypeResolver.getSdkFileDir(context), srcFileName);
                // A file that already exists is left as it is, even if the bundled asset differs.
                if (desFile.exists()) {
                    Logger2.debug("copy file:%s done, file already exists", srcFileName);
                    continue;
                }
                inputStream = assetManager.open(String.format("%s/%s", "com.galdarix.uhome.usdk", srcFileName));

                FileUtil.writeToFile(inputStream, desFile);

                Logger2.debug("copy file:%s done.", desFile.getAbsolutePath());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(inputStream);
        }
    }

    private boolean isValidUrl(String input) {
        String regex = "(http|https):\\/\\/([\\w.]+\\/?)\\S*";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(input);
        return matcher.matches();

    }

    /**
     * Runs the native init with path even when ensureFilesDir could not create the directory.
     */
    public int init(Context context, String path) {
        ensureFilesDir(context);
        return profileService.init(path);
    }

    public AppProtocol getAppProtType2(String appKey) {
        Logger2.debug("ProfileService getAppProtType(%s)", appKey);
        int ret = profileService.getAppProtType(appKey);
        Logger2.debug("ProfileService getAppProtType(%s) ret %d.", appKey, ret);

        // A native result of 1 gives APP_PROT_STD; any other value, negative ones included, gives
        // APP_PROT_SIXID.
        return ret == 1 ? AppProtocol.APP_PROT_STD : AppProtocol.APP_PROT_SIXID;
    }

    private void ensureFilesDir(Context context) {
        File baseFilesDir = SecurityTypeResolver.getSdkFileDir(context);
        if (!baseFilesDir.exists()) {
            // When mkdirs fails, the asset copy is skipped.
            boolean mkdirs = baseFilesDir.mkdirs();
            if (!mkdirs) {
                Logger2.error("create SDK file dir failed");
                return;
            }
        }

        copyAssets(context);
    }

    public ErrorConst setProfileUrl(String url) {
        // A null, empty or non-matching URL leaves the current URL unchanged and returns
        // ERR_USDK_INVALID_PARAM.
        if (url == null || url.length() <= 0 || !isValidUrl(url)) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        Logger2.debug("setProfileServiceUrl url: <%s>", url);
        profileUrl = url;
        return ErrorConst.RET_USDK_OK;
    }
}
