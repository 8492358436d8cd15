/*
 * Uploads a log file in two steps. First the file goes as a multipart form to the camera service's
 * storage upload. When that returns code 0, the download url is put into a JSON record, encrypted
 * with DesUtils and sent to the user service's log endpoint with phone model and OS version
 * headers. A non-zero storage code becomes a local Result with code -1, so both failures reach the
 * same onNext branch. After a successful crash upload, the crash log directory and the uploaded
 * file are deleted.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import android.content.Context;

import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.smarthome.util.DesUtils;
import app.smarthome.util.DeviceEnvironment;
import app.smarthome.util.MediaDirectories;
import app.smarthome.util.UrlHelper;
import app.log2.FileUtil;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.UserService;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    /**
     * The same media type is sent for both the text and the zip upload.
     */
    private static final MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Static, and set by every constructor call. getContext hands it to the client of the second
     * request.
     */
    private static Context context;
    private static LogUploader instance;
    public TagLogger logger;

    public LogUploader(Context context) {
        logger = TagLogger.getLogger("LogManager");
        this.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The context must be non-null because getApplicationContext is called on it. The first
     * caller's application context is kept.
     */
    public static LogUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The id field echoes type2 and decides type. For example, type2 0 gives id 0 and type 1,
     * while type2 3 gives id 3 and type 0. time is the current millisecond count as a string, and
     * on any exception an empty string is returned.
     */
    private String buildLogJson(String logUrl, int type2) {
        String content = "";

        try {
            JSONObject object = new JSONObject();
            object.put("userId", AppConfig.deviceId);
            object.put("time", System.currentTimeMillis() + "");
            object.put("id", type2);
            if (type2 == 0) {
                object.put("type", 1);
            } else {
                object.put("type", 0);
            }
            String url = UrlHelper.toFullUrl(logUrl);
            object.put("logUrl", url);
            content = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }




    public static void clearCrash(LogUploader logUploader) {
        logUploader.deleteCrashLogDir();
    }

    private void deleteCrashLogDir() {
        File logDirPath = MediaDirectories.getInstance().getLogDir();
        // The crash logs live in a crashLog folder under the media log directory, which is removed
        // with all its contents.
        String crashDirPath = logDirPath.getAbsoluteFile() + File.separator + "crashLog";
        FileUtil.deleteRecursively(new File(crashDirPath));
    }

    /**
     * path must name an existing file, or the method logs and returns without any request. isCrash
     * picks the upload name, log.zip or log.txt, and decides whether files are deleted after
     * success. id is passed through to buildLogJson.
     */
    public void uploadLog(String path, boolean isCrash, int id) {
        final File logFile = new File(path);
        if (!logFile.exists()) {
            logger.error("file is not exist");
            return;
        }
        final String fileName;
        if (isCrash) {
            fileName = "log.zip";
        } else {
            fileName = "log.txt";
        }
        RequestBody requestBody = RequestBody.create(mediaType, logFile);
        JSONObject obj = new JSONObject();

        try {
            obj.put("fileName", fileName);
            obj.put("type", "other");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("param", obj.toString());
        builder.addFormDataPart("file", fileName, requestBody);
        // FORM makes the request multipart/form-data.
        builder.setType(MultipartBody.FORM);
        // the file goes to storage first, then its download url is reported to the log service
        ApiClient.getInstance().createService(CameraService.class).uploadFileToOss(builder.build())
                .flatMap(new Function<UploadFileToOssResult, Observable<Result>>() {
                    @Override
                    public Observable<Result> apply(UploadFileToOssResult uploadFileToOssResult) throws Exception {
                        logger.debug(uploadFileToOssResult + "");
                        // Only code 0 carries a usable download url into the second request.
                        if (uploadFileToOssResult.getCode() == 0) {
                            String content = DesUtils.encrypt(buildUploadParams(LogUploader.this,uploadFileToOssResult.getData().getDownloadUrl(), id), "YOUR_DES_KEY");
                            logger.debug("content:" + content);
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("PhoneModel", DeviceEnvironment.getDeviceModel());
                            headerMap.put("OsType", DeviceEnvironment.getSystemVersion());
                            return ApiClient.createWithInterceptors(getContext(), "", headerMap).createService(UserService.class).uploadLog(content);
                        } else {
                            Result result = new Result();
                            result.setCode(-1);
                            result.setMsg("文件上传失败");
                            return Observable.just(result);
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // Code 0 here comes from the log endpoint, or the call reaches the failure
                        // branch through the local -1 result.
                        if (result.getCode() == 0) {
                            if (isCrash) {
                                logger.debug("isCrash so delete crash file");
                                clearCrash(LogUploader.this);
                                // The crash directory goes first and then the uploaded file
                                // itself, which may lie outside that directory.
                                FileUtil.deleteFile(logFile);
                            }
                            logger.debug("upload log success");
                        } else {
                            logger.error("upload log fail:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and no file is deleted in this case.
                        logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Static bridge that builds the log record JSON for a given instance.
     */
    public static String buildUploadParams(LogUploader logUploader,String url, int type) {
        return logUploader.buildLogJson(url, type);
    }

}
