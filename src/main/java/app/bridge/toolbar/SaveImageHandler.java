/*
 * Saves an image sent by page script into the Pictures folder of external storage and adds it to
 * the gallery. handler validates the request, checks canGoForward() and the write permission, then
 * runs the save through ThreadUtil.executeWrapped. A base64 payload is decoded by
 * decodeAndSaveBase64; otherwise imgUrl is downloaded by downloadAndSaveImage. Both paths pick a
 * file name, keep it inside Pictures, write the bytes and call insertIntoGallery. The callback
 * receives JSON whose code is "success", "invalid" or "failed".
 */
package app.bridge.toolbar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.speaker.AppResources;
import app.web.bridge.handler.CallbackRegistryHandler;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存图片到指定目录
 *
 */

public class SaveImageHandler extends CallbackRegistryHandler {

    private static final TagLogger LOG = TagLogger.getLogger(SaveImageHandler.class.getSimpleName());

    private Context context;
    /**
     * Added to the current time when naming base64 images that have no imgName, so two saves in
     * the same millisecond get different names: at time 1000 the first is hjq_1000.jpg and the
     * next is hjq_1001.jpg.
     */
    private int filenameCounter = 0;

    private Disposable disposable;
    private WebViewCallback signatureChecker;

    public SaveImageHandler(WebViewCallback checker, Context context) {
        // Passes a null BridgeContext to the parent; this handler works from the checker and
        // Context it holds instead.
        super(null);
        this.signatureChecker = checker;
        this.context = context;
    }

    @Override
    public String getName2() {
        return "saveImg";
    }

    @Override
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        JSONObject result = new JSONObject();
        // A missing callback or an empty payload ends the call; the caller, if there is one, gets
        // {"code":"failed"}.
        if (callBack == null || TextUtils.isEmpty(data)) {
            try {
                result.put("code", "failed");
                if (callBack != null) {
                    callBack.onCallBack(result.toString());
                }
                return;
            } catch (JSONException e) {
                callBack.onCallBack(null);
            }
        }

        // On a failed check the user sees a toast and the page gets {"code":"failed"}.
        if (signatureChecker != null && !signatureChecker.canGoForward()) {
            LOG.error("saveImg : checkSignatureSuccess failed.");
            try {
                result.put("code", "failed");
                ToastUtil.showLongToast(context, "保存失败：校验不成功");
            } catch (JSONException e) {
                callBack.onCallBack(null);
            }
            callBack.onCallBack(result.toString());
            return;
        }

        try {
            JSONObject params = new JSONObject(data);
            String imgUrl = params.optString("imgUrl");
            String imgBase64String = params.optString("imgBase64String");
            String imgName = params.optString("imgName");
            // A name without a dot gets .jpg appended, e.g. cat becomes cat.jpg, while cat.png is
            // kept.
            if (!TextUtils.isEmpty(imgName) && !imgName.contains(".")) {
                imgName = imgName + ".jpg";
            }

            // The permission is checked before any file work; without it the page gets
            // {"code":"failed"} and a write-failed toast.
            if (PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String finalImgName = imgName;
                ThreadUtil.executeWrapped(new Runnable() {
                    @Override
                    public void run() {
                        String filePath;
                        // When both fields are given, the base64 data wins over imgUrl.
                        if (!TextUtils.isEmpty(imgBase64String)) {
                            filePath = saveBase64Image(SaveImageHandler.this, imgBase64String, finalImgName);
                        } else {
                            filePath = saveUrlImage(SaveImageHandler.this, imgUrl, finalImgName);
                        }
                        try {
                            // A null path means the save did not complete and is reported as
                            // "invalid"; success also shows a toast with the saved path.
                            if (filePath != null) {
                                ToastUtil.showLongToast(getContext(SaveImageHandler.this),
                                        String.format(getContext(SaveImageHandler.this).getString(
                                                AppResources.StringRes.common_pic_saved), filePath));
                                result.put("code", "success");
                            } else {
                                result.put("code", "invalid");
                            }
                            callBack.onCallBack(result.toString());
                        } catch (JSONException e) {
                            callBack.onCallBack(null);
                        }
                    }
                });
            } else {
                result.put("code", "failed");
                callBack.onCallBack(result.toString());
                ToastUtil.showLongToast(context, context.getString(AppResources.StringRes.common_write_failed));
            }
        } catch (JSONException e) {
            callBack.onCallBack(null);
        }
    }

    /**
     * Static entry that forwards to the instance's downloadAndSaveImage and returns the saved path
     * or null.
     */
    public static String saveUrlImage(SaveImageHandler saveImageHandler, String imgUrl, String imgName2) {
        return saveImageHandler.downloadAndSaveImage(imgUrl, imgName2);
    }

    private String downloadAndSaveImage(String imgUrl, String imgName) {
        try {
            URL picUrl = new URL(imgUrl);

            // Without a name, the last URL path segment is used, e.g. a URL ending in /img/a.png
            // saves as a.png.
            if (TextUtils.isEmpty(imgName)) {
                imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            }

            URLConnection urlConnection = picUrl.openConnection();
            // Only HTTP and HTTPS connections are handled; other URL schemes return null.
            if (!(urlConnection instanceof HttpURLConnection)) {
                return null;
            }
            HttpURLConnection conn = (HttpURLConnection) urlConnection;
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            // Any status other than 200 skips writing and falls through to return null.
            if (conn.getResponseCode() == 200) {
                String path = Environment.getExternalStorageDirectory() + "/Pictures/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }

                String imagePath = path + imgName;
                //判断文件是否存在
                file = new File(imagePath);
                // Canonical paths keep the file inside Pictures; a name such as ../x.jpg resolves
                // outside the folder, and the save returns null.
                if (!isInDirectory(path, file)) {
                    return null;
                }
                // On a clash the name gets an hjq_ prefix, e.g. a.jpg becomes hjq_a.jpg. If that
                // file also exists it is deleted and overwritten, so only one prefix level is
                // tried.
                if (file.exists()) {
                    imgName = "hjq_" + imgName;
                    imagePath = path + imgName;
                    file = new File(imagePath);
                    if (!isInDirectory(path, file)) {
                        return null;
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                }

                try (InputStream is = conn.getInputStream();
                     OutputStream os = new FileOutputStream(imagePath)) {

                    // Copies the response in 1 KB chunks; the connection is closed in finally even
                    // if the copy fails.
                    byte[] buffer = new byte[1024];

                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        // 将图片的字节流数据写到输出流
                        os.write(buffer, 0, len);
                    }
                } finally {
                    conn.disconnect();
                }

                insertIntoGallery(imgName, imagePath, file);

                return imagePath;
            }
        } catch (IOException e) {
            // I/O failures show a toast with the exception message and return null.
            ToastUtil.showLongToast(context, "save失败：" + e.getMessage());
            LOG.error("saveImg :downloadAndsave:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static entry that forwards to the instance's decodeAndSaveBase64 and returns the saved path
     * or null.
     */
    public static String saveBase64Image(SaveImageHandler params, String imgBase64String, String imgName2) {
        return params.decodeAndSaveBase64(imgBase64String, imgName2);
    }

    private String decodeAndSaveBase64(String imgBase64String, String imgName) {
        try {
            // Reads the image type from a data URI prefix, e.g. data:image/png;base64,... gives
            // .png; without a prefix the type defaults to .jpg.
            Pattern pattern = Pattern.compile("data:image/\\w+;base64,");
            Matcher matcher = pattern.matcher(imgBase64String);
            String imgType = null;
            if (matcher.find()) {
                imgType = matcher.group().replace("data:image/", "").replace(";base64,", "");
            }
            if (TextUtils.isEmpty(imgType)) {
                imgType = ".jpg";
            } else {
                imgType = "." + imgType;
            }

            byte[] imgBytes;
            // Only the segment after the first comma, up to any second comma, is decoded. A
            // payload such as abc, has no second segment, so the index throws and the catch
            // returns null.
            if (imgBase64String.contains(",")) {
                imgBytes = Base64.decode(imgBase64String.split(",")[1], Base64.DEFAULT);
            } else {
                imgBytes = Base64.decode(imgBase64String, Base64.DEFAULT);
            }

            // The type found above is used only for generated names; an imgName given by the
            // caller keeps its own extension.
            if (TextUtils.isEmpty(imgName)) {
                imgName = "hjq_" + (System.currentTimeMillis() + filenameCounter++) + imgType;
            }

            String path = Environment.getExternalStorageDirectory() + "/Pictures/";

            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }

            String imagePath = path + imgName;
            //判断文件是否存在
            file = new File(imagePath);
            // Same Pictures containment check and single hjq_ clash prefix as in
            // downloadAndSaveImage.
            if (!isInDirectory(path, file)) {
                return null;
            }
            if (file.exists()) {
                imgName = "hjq_" + imgName;
                imagePath = path + imgName;
                file = new File(imagePath);
                if (!isInDirectory(path, file)) {
                    return null;
                }
                if (file.exists()) {
                    file.delete();
                }
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(imagePath)) {
                fileOutputStream.write(imgBytes);
            }

            insertIntoGallery(imgName, imagePath, file);

            return imagePath;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    private void insertIntoGallery(String imgName, String imagePath, File file) throws FileNotFoundException {
        // The image is inserted through MediaStore, and the file is then announced to the media
        // scanner by broadcast. A missing file makes insertImage throw FileNotFoundException to
        // the caller.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, imgName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    private static boolean isInDirectory(String dir, File file) throws IOException {
        // The trailing separator stops a sibling folder such as Pictures2 from passing the prefix
        // test.
        String base = new File(dir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Static accessor that the Runnable in handler uses to reach the Context.
     */
    public static Context getContext(SaveImageHandler sdkUIEngine) {
        return sdkUIEngine.context;
    }
}
