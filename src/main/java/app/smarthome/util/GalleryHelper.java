/*
 * Saves images and videos into the device's shared media so gallery apps can see them, and reports
 * each outcome with a short toast. Images go through MediaStore. Videos are either downloaded from
 * a URL on an RxJava I/O thread or copied from a local file into DCIM/Camera under external
 * storage, after which a media-scanner broadcast is sent for the new file. The copy paths stream 4
 * KB chunks and close all three streams only after the loop finishes.
 */
package app.smarthome.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.log2.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GalleryHelper {
    /**
     * Used by every Log call here, including through getLogTag inside the download observer.
     */
    private static final String LOG_TAG = "x0";

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * insertImage reads the file at path and adds it to the image store; a missing file gives the
     * failure toast instead of the success one.
     */
    public static void insertImageToGallery(Context context, String path) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "", "");
            ToastUtil.showShortMessage("保存成功");
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "insertImageToSystemGallery failed");
            ToastUtil.showShortMessage("保存失败");
        }
    }

    /**
     * The target name is alarm plus the timestamp, so a second call with the same timestamp finds
     * the file and only shows the already-saved toast without downloading again.
     */
    public static void saveVideoFromUrl(final Context context, final String url, String timestamp) {
        final String filePath = Environment.getExternalStorageDirectory() +
                File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        final File videoFile = new File(filePath, "alarm" + timestamp + ".mp4");
        if (videoFile.exists()) {
            ToastUtil.showShortMessage("已经保存");
        } else {
            // The download runs on Schedulers.io() and the result is observed on the main thread,
            // where the observer's toasts and broadcast run.
            Observable.create(new ObservableOnSubscribe<File>() {

                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    URL videoUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) videoUrl.openConnection();
                    InputStream inputStream = connection.getInputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(videoFile);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    byte[] temp = new byte[1024 * 4];
                    int len = 0;
                    // read returns -1 at end of stream, and only the first len bytes of the buffer
                    // are written because the last chunk is usually shorter than 4096.
                    while ((len = bufferedInputStream.read(temp)) != -1) {
                        fileOutputStream.write(temp, 0, len);
                    }
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    inputStream.close();
                    // The file is emitted only after the streams are closed, so onNext sees the
                    // complete download.
                    emitter.onNext(videoFile);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<File>() {
                @Override
                public void onNext(final File file) {
                    ToastUtil.showShortMessage("保存成功");
                    // Asks the media scanner to index the new file so gallery apps list it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(getLogTag(), "exception while writing video: ", e);
                    // A partial file would pass the existence check above as a saved video.
                    videoFile.delete();
                    ToastUtil.showShortMessage("保存失败");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Copies pathName into DCIM/Camera under a name prefixed with the current milliseconds, so
     * repeated saves of the same file make separate copies. Passing false for showTip suppresses
     * every toast but not the broadcast.
     */
    public static void insertVideoToGallery(Context context, String pathName, boolean showTip) {
        final File oldFile = new File(pathName);

        if (!oldFile.exists()) {
            if (showTip) ToastUtil.showShortMessage("保存失败");
            return;
        }

        String fileName = oldFile.getName();

        final String path = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        final File newFile = new File(path, System.currentTimeMillis() + "_" + fileName);

        Log.e(LOG_TAG, "insertVideoToSystemGallery " + fileName);
        if (!newFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(oldFile);
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                byte[] temp = new byte[1024 * 4];
                int len = 0;
                while ((len = bufferedInputStream.read(temp)) != -1) {
                    fileOutputStream.write(temp, 0, len);
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (showTip) ToastUtil.showShortMessage("保存失败");
                return;
            }
            if (showTip) ToastUtil.showShortMessage("保存成功");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFile)));
        } else {
            if (showTip) ToastUtil.showShortMessage("保存失败");
        }
    }

    /**
     * Unlike insertVideoToGallery, this keeps the original file name, creates DCIM/Camera when it
     * is absent and always shows toasts.
     */
    public static void copyVideoToGallery(Context context, String filePath) {
        final File oldFile = new File(filePath);

        if (!oldFile.exists()) {
            ToastUtil.showShortMessage("保存失败");
            return;
        }

        String fileName = oldFile.getName();

        final String path = Environment.getExternalStorageDirectory() +
                File.separator +
                Environment.DIRECTORY_DCIM +
                File.separator +
                "Camera" +
                File.separator;

        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        final File newFile = new File(path, fileName);

        Log.e(LOG_TAG, "insertVideoToSystemGallery " + fileName);
        // An existing file with the same name is not overwritten; only the already-exists toast is
        // shown.
        if (!newFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(oldFile);
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                byte[] temp = new byte[1024 * 4];
                int len = 0;
                while ((len = bufferedInputStream.read(temp)) != -1) {
                    fileOutputStream.write(temp, 0, len);
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortMessage("保存失败");
                return;
            }
            ToastUtil.showShortMessage("保存成功");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFile)));
        } else {
            ToastUtil.showShortMessage("文件已存在!");
        }
    }

}
