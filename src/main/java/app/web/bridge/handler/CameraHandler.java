/*
 * Bridges a web page's openCamera request to the system camera and returns the captured photo to
 * the page. handler checks the hosting page, reads the size limits, registers the JS callback and
 * posts an ActionItem on the EventBus. startCamera stores the callback id, max side and quality in
 * fields and launches the capture intent, which writes to photoUri. processPhoto then scales and
 * compresses that photo off the main thread and answers through the registered callback, with EXIF
 * orientation and dimensions from decodeImageInfo, or through a takePhotoBack JavaScript call when
 * no id is stored, so startCamera must run before processPhoto.
 */
package app.web.bridge.handler;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.log2.BitmapUtil;
import app.log2.FileUtil;
import app.log2.Md5Util;
import app.log2.StorageDirs;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import app.speaker.AppResources;
import app.bridge.model.ActionItem;
import app.toolbar.model.ToolBarConfig;
import app.index.webview.BaseWebFragment;
import app.webview.bridge.base.BridgeContext;

import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraHandler extends CallbackRegistryHandler {
    private static final TagLogger LOG = TagLogger.getLogger(CameraHandler.class.getSimpleName());
    /**
     * Id of the registered page callback for the capture in progress; set by startCamera and
     * cleared by processPhoto after a successful compress, while an empty or null value selects
     * the takePhotoBack path.
     */
    private String callbackId;
    /**
     * Longest side in pixels that processPhoto scales to, and the compression quality; both are
     * copied from startCamera's arguments.
     */
    private int maxSide;
    private int quality;
    /**
     * Where the camera writes the capture: a FileProvider content URI on Android N and later, a
     * file URI before that, and null until startCamera has passed its permission check.
     */
    private Uri photoUri = null;

    /**
     * Reply payload for sendResult: the image text plus an orientation code and the original width
     * and height, all as strings; the one-argument constructor leaves the metadata null, as used
     * for failures.
     */
    public static class ImageInfo {
        private String data;
        private String orientation;
        private String width;
        private String height;

        public ImageInfo(String data) {
            this.data = data;
        }

        public ImageInfo(String data, String orientation, String width, String height) {
            this.data = data;
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }

        public String getData() {
            return data;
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

    public CameraHandler(BridgeContext bridge) {
        super(bridge);
    }

    @Override
    public String getName2() {
        return "openCamera";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiName", "openCamera");
        // A page hosted in a BaseWebFragment whose canGoForward() returns false is answered with
        // "authority fail" and nothing is registered; other fragments skip this check.
        if (bridge != null && bridge.getFragment() instanceof BaseWebFragment) {
            if (!((BaseWebFragment) bridge.getFragment()).canGoForward()) {
                LOG.error("openCamera : checkSignatureSuccess failed.");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack("authority fail");
                }
                return;
            }
        }

        // Without a callback there is nothing to register or answer, so the request is dropped.
        if (callBackFunction == null) {
            return;
        }

        //参数解析
        int size = 0;
        int imageMaxSidePixel = 0;
        // Both keys are read with getInt, so a missing or non-numeric key throws and leaves later
        // keys unread: for {"size":800} size becomes 800 while imageMaxSidePixel stays 0 and is
        // defaulted below.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                size = json.getInt("size");
                imageMaxSidePixel = json.getInt("imageMaxSidePixel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Zero stands for absent, unparsed or explicitly zero, and either value is then replaced
        // by 500.
        if (size == 0) {
            size = 500;
        }

        if (imageMaxSidePixel == 0) {
            imageMaxSidePixel = 500;
        }


        // The event is posted only when registration yields an id; it carries both limits and that
        // id to EventBus subscribers.
        String id = registerCallback(callBackFunction);
        if (!TextUtils.isEmpty(id)) {
            EventBus.getDefault().post(new ActionItem(size, imageMaxSidePixel, id));
        }
    }

    /**
     * Shared by startCamera and processPhoto, so the capture and its compressed copy both live in
     * the external cache directory, which is created here if it does not exist.
     */
    private File getCacheDirectory(Context context) {
        File cacheDir = StorageDirs.getExternalCacheDirectory(context);

        boolean isExists = cacheDir.exists();
        if (!isExists) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }


    public void processPhoto(final Context context) {
        String uriFilePath = null;
        // On N and later photoUri is a content URI, so BitmapUtil resolves it to a file path using
        // the cache directory; before N it is a file URI whose path is used directly. Any
        // exception here, such as a null photoUri before N, ends the call with no reply.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0打开后的uri路径需要进行适配
                uriFilePath = BitmapUtil.getUriFilePath(context, photoUri, getCacheDirectory(context).getPath());
            } else {
                uriFilePath = photoUri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final String path = uriFilePath;
        //处理照片
        Observable.create(new ObservableOnSubscribe<ToolBarConfig>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ToolBarConfig> emitter) throws Exception {
                ToolBarConfig config = new ToolBarConfig();
                try {
                    File cacheDir = getCacheDirectory(context);
                    String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                            .format(new Date());
                    // The name is a second-resolution timestamp plus the .png.hb suffix, so two
                    // photos processed within the same second share one file and the later one
                    // overwrites it.
                    File tempFile = new File(cacheDir, time + ".png.hb");
                    String tempFileName = tempFile.getPath();
                    Bitmap bit = BitmapUtil.decodeScaledBitmap(path, maxSide, maxSide);
                    BitmapUtil.compressToFile(bit, quality, tempFileName);
                    config.setLinkUrl(Md5Util.getFileMd5String(tempFile));
                    config.setTitle(tempFileName);
                    config.setWebpageUrl(callbackId);
                    config.setSubtitle(path);
                    config.setType(0);
                    // Cleared only on success; webpageUrl already holds a copy, so the main-thread
                    // step still sees this capture's id.
                    callbackId = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    config.setType(1);
                }
                emitter.onNext(config);
                emitter.onComplete();
            }
        }).onErrorReturn(new Function<Throwable, ToolBarConfig>() {
            @Override
            public ToolBarConfig apply(Throwable throwable) throws Exception {
                return new ToolBarConfig();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ToolBarConfig>() {
              @Override
              public void accept(@NonNull ToolBarConfig config) throws Exception {
                  // Runs on the main thread because it touches the WebView and shows toasts.
                  if (config.getType() == 0) {
                      //返回图片给H5
                      String imagePath = config.getTitle();
                      // The compressed file is read back as text and that text is what the page
                      // receives as the photo.
                      String base64 = FileUtil.readFileText(new File(imagePath));

                      String id = config.getWebpageUrl();
                      if (!TextUtils.isEmpty(id)) {//js桥方式
                          // Metadata is read from the original photo path, not the scaled copy, so
                          // the reported width and height are those of the full capture.
                          decodeImageInfo(base64, id, config.getSubtitle());
                      } else {//takePhotoBack 回调
                          // Pages without a bridge callback get the MD5 and photo through a global
                          // takePhotoBack function, and only while the activity exists and is not
                          // finishing.
                          String js = String.format("javascript:takePhotoBack({\"md5\":\"%1$s\",\"photo\":\"%2$s\"})", config.getLinkUrl(), base64);
                          if (bridge != null && bridge.getActivity() != null && !bridge.getActivity().isFinishing())
                              if (bridge != null && bridge.getWebView() != null)
                                  bridge.getWebView().loadUrl(js);
                      }
                  } else if (config.getType() == 1) {
                      // Type 1 means scaling, compressing or hashing failed; the page gets no
                      // reply here, only a toast.
                      if (bridge != null && bridge.getActivity() != null && !bridge.getActivity().isFinishing())
                          ToastUtil.showDefaultToastRes(bridge.getActivity(), AppResources.StringRes.image_process_wrong);
                  }
              }
          });
    }

    @Override
    public void release() {
    }

    /**
     * 打开手机拍照
     */
    public void startCamera(Fragment fragment, int requestCode, String id, int maxSide, int quality) {
        // Camera and storage permission are both required; this method only checks them and does
        // not request them.
        boolean isCameraGranted = PermissionUtils.isCameraGranted();
        boolean isStorageGranted = PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isSuccess = isCameraGranted && isStorageGranted;
        // The id, side and quality are stored before the permission result is acted on, so
        // processPhoto later uses this request's values.
        callbackId = id;
        this.maxSide = maxSide;
        this.quality = quality;
        if (isSuccess) {
            //打开系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
            File tempFile = new File(getCacheDirectory(fragment.getContext()), new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg");
            // From N on, a file URI handed to another app is rejected, so a FileProvider URI under
            // this package's .fileProvider authority is used and the camera is granted read and
            // write access to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判断是否是AndroidN以及更高的版本
                photoUri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileProvider", tempFile);
            } else {
                photoUri = Uri.fromFile(tempFile);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            fragment.startActivityForResult(intent, requestCode);//直接启动相机
        } else {
            // With the camera granted the missing permission is storage and failed2 is shown;
            // otherwise the camera message is shown.
            int toastText = isCameraGranted ? AppResources.StringRes.common_camera_open_failed2 : AppResources.StringRes.common_camera_open_failed;
            ToastUtil.showDefaultToastRes(fragment.getContext(),
                                          toastText);
            // The page is still answered: a registered id gets an empty errcode 1 result,
            // otherwise takePhotoBack is called with empty md5 and photo.
            if (!TextUtils.isEmpty(callbackId)) {
                sendEmptyResult(callbackId, isCameraGranted, isStorageGranted);
            } else {
                String js = String.format("javascript:takePhotoBack({\"md5\":\"%1$s\",\"photo\":\"%2$s\"})", "", "");
                if (bridge != null && bridge.getWebView() != null)
                    bridge.getWebView().loadUrl(js);
            }
        }
    }

    /**
     * 权限获取失败，返回空结果给h5
     */
    public void sendEmptyResult(String id, boolean cameraPermission, boolean storagePermission) {
        // Both permission flags are ignored; the empty payload makes sendResult reply with errcode
        // 1.
        sendFailure("", id);
    }


    public boolean hasCallback(String callbackId) {
        return getCallback(callbackId) != null;
    }

    public void sendResult(ImageInfo info, String id) {
        // Nothing is sent for an empty id, a null info or an id with no registered callback, and
        // the registration is removed after replying.
        if (TextUtils.isEmpty(id) || info == null)
            return;

        String base64 = info.getData();

        CallBackFunction callback = getCallback(id);
        if (callback == null) {
            return;
        }
        try {
            JSONObject jsobj = new JSONObject();
            // Success is decided by non-empty data alone; the metadata may still be null or empty
            // strings, as after an EXIF read failure.
            if (!TextUtils.isEmpty(base64)) {
                jsobj.put("errcode", 0);
                jsobj.put("orientation", info.getOrientation());
                jsobj.put("originalWidth", info.getWidth());
                jsobj.put("originalHeight", info.getHeight());
                jsobj.put("data", base64);
            } else {
                jsobj.put("errcode", 1);
            }
            callback.onCallBack(jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error still answers the page, with null, so the callback is removed either
            // way.
            callback.onCallBack(null);
        }
        removeCallback(id);
    }

    public void sendFailure(String base64, String id) {
        // Wraps the data without metadata; sendResult reports errcode 1 only when that data is
        // empty.
        sendResult(new ImageInfo(base64), id);
    }


    public void decodeImageInfo(final String data, final String id, final String path) {
        // Observable.just supplies a placeholder item so the EXIF and bounds reads run on the io
        // scheduler, with the reply delivered on the main thread.
        Observable.just("").map(new Function<String, ImageInfo>() {
            @Override
            public ImageInfo apply(String s) throws Exception {

                // Stays -1 when no path is given or the ExifInterface cannot be opened; width and
                // height then stay empty.
                String orientation = "-1"; //原图方向
                String width = "";
                String height = "";
                if (!TextUtils.isEmpty(path)) {
                    try {
                        ExifInterface exifInterface = new ExifInterface(path);

                        // 读取图片中相机方向信息
                        int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);

                        // Maps EXIF rotation to the page's codes: ROTATE_180 gives 1, ROTATE_90
                        // gives 2, ROTATE_270 gives 3, and every other value, including undefined
                        // or mirrored ones, gives 0.
                        switch (ori) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = "1";
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = "2";
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = "3";
                                break;
                            default:
                                orientation = "0";
                                break;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decoding fills outWidth and outHeight without allocating
                        // pixels; for a file that cannot be decoded they are set to -1.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        width = String.valueOf(options.outWidth);
                        height = String.valueOf(options.outHeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return new ImageInfo(data, orientation, width, height);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ImageInfo>() {
              @Override
              public void accept(ImageInfo info) throws Exception {
                  sendResult(info, id);
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  // Any error from the map step still answers the page, passing the data on
                  // without metadata.
                  sendFailure(data, id);
              }
          });
    }


}
