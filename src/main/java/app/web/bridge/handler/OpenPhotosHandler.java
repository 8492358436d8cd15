/*
 * Serves the page's openPhotos request: it checks access and storage permission, opens the system
 * image picker, then compresses the chosen picture off the main thread and replies once with JSON.
 * handler saves the size limits and the registered callback id in fields, and openGallery starts
 * the picker from the fragment. onPickResult receives the fragment's activity result, resolves the
 * file path and starts compressAndSendPhoto. The background step reads EXIF orientation and the
 * original bounds, then scales and compresses through a temporary cache file. sendPhotoResult
 * answers on the main thread and removes the callback, and the failure paths that reply go through
 * sendEmptyResult, which yields errcode 1.
 */
package app.web.bridge.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.log2.BitmapUtil;
import app.log2.FileUtil;
import app.log2.StorageDirs;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.session2.AppSession;
import app.log2.UriBitmapSource;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web -> Native:
 * {"size":600,"imageMaxSidePixel":200}
 * Native -> Web:
 * {"errcode":0|1,"orientation":"0","originalWidth":"1000","originalHeight":"1000","data":"base64string"}
 * - apiName: openPhotos
 * - size: target size used when compressing, 500 when 0
 * - imageMaxSidePixel: max side used when decoding, 500 when 0
 * - errcode: 0 success, 1 fail
 * - orientation: -1 unknown, 0 EXIF not rotated, 1 EXIF rotated 180, 2 EXIF rotated 90, 3 EXIF rotated 270
 * - originalWidth/originalHeight: image size before resize
 * - data: base64 image data
 */

public class OpenPhotosHandler extends CallbackRegistryHandler {

    private static final TagLogger logger = TagLogger.getLogger(OpenPhotosHandler.class.getSimpleName());

    /**
     * Current compression subscription; release disposes it so that a result arriving after
     * teardown is not delivered.
     */
    private Disposable pendingTask;
    /**
     * Id of the most recent request; a later handler call overwrites it, and replies go to
     * whatever id is stored when they are sent.
     */
    private String callbackId;
    private Context context;
    private Fragment fragment;

    /**
     * Used only as the access gate in handler; when it is null the check is skipped.
     */
    private WebViewCallback host;

    // 前端传入的 size 与 imageMaxSidePixel，压缩时使用
    private int maxFileSize;
    /**
     * Both limits keep the previous request's values when the new data is empty or fails to parse;
     * a missing key reads as 0 through optInt, which compressAndSendPhoto turns into 500.
     */
    private int maxSidePixels;

    public OpenPhotosHandler(Fragment fragment, Context context, WebViewCallback host) {
        super(null);
        this.fragment = fragment;
        this.context = context;
        this.host = host;
    }

    @Override
    public String getName2() {
        return "openPhotos";
    }

    @Override
    public void release() {
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
        }
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        HashMap<String, String> map = new HashMap<>();
        map.put("apiName", "openPhotos");

        if (null == callBackFunction) {
            return;
        }

        // A host whose canGoForward() returns false gets the plain string authority fail instead
        // of JSON, and no callback is registered.
        if (null != host && !host.canGoForward()) {
            logger.error("openPhotos : checkSignatureSuccess failed.");
            callBackFunction.onCallBack("authority fail");
            return;
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                maxFileSize = obj.optInt("size");
                maxSidePixels = obj.optInt("imageMaxSidePixel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Registered before the permission check so that both the picker path and the denial path
        // reply through the same id.
        callbackId = registerCallback(callBackFunction);

        // Only the write-storage permission is checked; when it is missing, no request dialog is
        // shown, a toast appears and the page receives errcode 1.
        if (PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery();
        } else {
            handlePermissionDenied();
        }

    }

    /**
     * Launches a chooser for any openable image, and request code 5 must match the check in
     * onPickResult. Without a fragment nothing is launched and no reply is sent from here.
     */
    public void openGallery() {
        if (null == fragment) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent i = Intent.createChooser(intent, fragment.getResources().getString(AppResources.StringRes.chose_picture));
        fragment.startActivityForResult(i, 5);
    }

    /**
     * Only request code 5 is handled. A cancelled picker, a missing Uri or an unresolvable path
     * each fall through to an errcode 1 reply; with no context nothing is sent at all.
     */
    public void onPickResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            if (null == context) {
                return;
            }

            boolean success = false;

            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data == null ? null : data.getData();
                if (uri != null) {
                    String filePath = UriBitmapSource.resolvePath(context.getApplicationContext(), uri);
                    if (!TextUtils.isEmpty(filePath)) {
                        success = true;
                        compressAndSendPhoto(filePath, maxFileSize, maxSidePixels);
                    }
                }
            }

            if (!success) {
                sendEmptyResult("", callbackId);
            }
        }
    }

    public void handlePermissionDenied() {
        if (null != context) {
            ToastUtil.showShortToast(context, context.getString(AppResources.StringRes.common_open_photo_fail));
        }
        sendEmptyResult("", callbackId);
    }

    /**
     * 选择图片后，由调用方触发后台压缩并在主线程回传给前端
     */
    private void compressAndSendPhoto(final String filePath, final int targetSizeKB, final int imageMaxSideSizePixel) {
        // Zero means unset: for example, size 0 with imageMaxSidePixel 200 gives targetFileSize
        // 500 and maxSidePixels 200.
        int maxSidePixels = imageMaxSideSizePixel == 0 ? 500 : imageMaxSideSizePixel;
        int targetFileSize = targetSizeKB == 0 ? 500 : targetSizeKB;
        pendingTask = Observable.just(filePath)
                .map(new Function<String, PhotoInfo>() {
                    @Override
                    public PhotoInfo apply(String s) throws Exception {
                        String orientation = "";
                        try {
                            // Rotations map to the protocol codes 2, 1 and 3 for 90, 180 and 270
                            // degrees. Undefined, normal and every other EXIF value become 0, and
                            // a failure reading EXIF gives -1.
                            ExifInterface exif = new ExifInterface(s);
                            int orientationExif = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            switch (orientationExif) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientation = "2";
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientation = "1";
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientation = "3";
                                    break;
                                case ExifInterface.ORIENTATION_UNDEFINED:
                                default:
                                    orientation = "0";
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            orientation = "-1";
                        }

                        String width = "";
                        String height = "";

                        try {
                            // 只读取图片原始宽高，不加载整图
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, decodeFile only fills outWidth and
                            // outHeight, which Android sets to -1 when the file cannot be decoded,
                            // so the reported original size can be -1.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(s, options);
                            width = String.valueOf(options.outWidth);
                            height = String.valueOf(options.outHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The decode is bounded by maxSidePixels on both sides before the result
                        // is compressed toward the target size.
                        Bitmap bitmap = BitmapUtil.decodeScaledBitmap(s, maxSidePixels, maxSidePixels);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
                        // The cache file is only a transfer buffer: the compressor writes it, its
                        // text becomes the reply data, and it is deleted before the result is
                        // returned.
                        String fileName = sdf.format(new Date()) + ".cache";
                        File file = new File(getCacheDirectory(), fileName);
                        String cachePath = file.getPath();
                        BitmapUtil.compressToFile(bitmap, targetFileSize, cachePath);
                        String result = FileUtil.readFileText(file);
                        FileUtil.deleteFile(file);

                        return new PhotoInfo(result, orientation, width, height);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhotoInfo>() {
                    @Override
                    public void accept(PhotoInfo photoInfo) throws Exception {
                        sendPhotoResult(photoInfo, callbackId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception in the background step, including a failed decode or
                        // compression, becomes an errcode 1 reply.
                        sendEmptyResult("", callbackId);
                    }
                });
    }

    /**
     * 将空数据回传给前端并清理 callback
     */
    private void sendEmptyResult(String data, String callbackId) {
        // The empty data string is what makes sendPhotoResult choose errcode 1.
        sendPhotoResult(new PhotoInfo(data), callbackId);
    }

    /**
     * 主线程回调前端，生成消息结构并移除 callback
     */
    private void sendPhotoResult(PhotoInfo info, String callbackId) {
        // With no stored callback for the id nothing is sent; after a first reply removes the
        // callback, any further reply for the same id is dropped.
        if (TextUtils.isEmpty(callbackId) || info == null) {
            return;
        }

        CallBackFunction callBackFunction = getCallback(callbackId);
        if (callBackFunction == null) {
            return;
        }

        String base64 = info.getPath();
        try {
            JSONObject json = new JSONObject();
            // Non-empty data gives errcode 0 with orientation, original size and data; otherwise
            // only errcode 1 is sent.
            if (!TextUtils.isEmpty(base64)) {
                json.put("errcode", 0);
                json.put("orientation", info.getOrientation());
                json.put("originalWidth", info.getWidth());
                json.put("originalHeight", info.getHeight());
                json.put("data", base64);
            } else {
                json.put("errcode", 1);
            }

            callBackFunction.onCallBack(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error still answers, with null, and the callback is removed in either case.
            callBackFunction.onCallBack(null);
        }

        removeCallback(callbackId);
    }

    /**
     * Carries the background result to the main thread. path holds the text read from the cache
     * file, not a file location, and the one-argument constructor leaves the other fields null.
     */
    public static class PhotoInfo {
        private String path;
        private String orientation;
        private String width;
        private String height;
        public PhotoInfo(String path) {
            this.path = path;
        }

        public PhotoInfo(String path, String orientation, String width, String height) {
            this.path = path;
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }

        public String getPath() {
            return path;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }
    }

    /**
     * Uses the session's context rather than the handler's, and creates the directory if it is
     * missing before a file is placed in it.
     */
    private File getCacheDirectory() {
        File cacheDir = StorageDirs.getExternalCacheDirectory(AppSession.getInstance().getContext());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
