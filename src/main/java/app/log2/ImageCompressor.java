/*
 * Shrinks image files on disk until they fit a size limit, writing JPEG copies into a per-user
 * cache folder. compressToLimit calls compressIfOversize repeatedly, and compressIfOversize skips
 * GIFs and files at or under the limit. Larger files go to saveCompressedImage, which decodes a
 * scaled bitmap through UriBitmapSource, rotates it by its EXIF angle and writes it at quality 70
 * to a new timestamped path. The cache folder path is built once from storage and the logged-in
 * account, then kept in a static field.
 */
package app.log2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.session2.AppSession;
import app.user.UserInfo2;

/**
 * 图片压缩处理类
 */
public class ImageCompressor {

    /**
     * Returns null for a null Uri or when compressToBytes yields nothing; otherwise decodes the
     * bytes that came back under the 512000-byte budget.
     */
    public static Bitmap decodeScaledBitmap(Context context,Uri contentUri, int degree) {
        Bitmap bitmap = null;
        if(null == contentUri){
            return bitmap;
        }
        UriBitmapSource bitmapSource = new UriBitmapSource(context,contentUri);
        int w = 1080;
        int h = 1920;
        // An odd number of quarter turns means the bitmap will later be turned sideways, e.g.
        // 270/90 = 3, so the bounds swap to 1920x1080 and the rotated result fits 1080x1920.
        if((degree/90)%2 != 0){
            w = 1920;
            h = 1080;
        }
        byte[] bitmapBuff = bitmapSource.compressToBytes(w, h, 512*1000);
        if(bitmapBuff == null){
            TagLogger.getLogger("CompressPicUtil").error("Fail to zip picture");
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeByteArray(bitmapBuff,0,bitmapBuff.length,options);
        }
        return bitmap;
    }

    public static String getUserId() {
        return UserInfo2.getInstance().getLoginAccount();
    }

    private static String cachePath;

    public static String compressToLimit(String path) {
        String result = path;
        // Sizes are read as bytes divided by 1024, so this limit is in KB.
        final int SIZE_P2P_LIMIT = 2048;
        while (true) {
            String next = compressIfOversize(result, SIZE_P2P_LIMIT);
            // compressIfOversize returns its input when nothing was written (GIF, small enough, or
            // a failure), which ends the loop; otherwise the new file is measured and compressed
            // again while it stays above the limit.
            if (next.equals(result)) {
                break;
            }
            result = next;
            try {
                FileInputStream inputStream = new FileInputStream(result);
                int len = inputStream.available() / 1024;
                inputStream.close();
                if (len > SIZE_P2P_LIMIT) {
                    continue;
                }
                break;
            } catch (IOException e) {
                // If the compressed file cannot be read, the result is an empty string rather than
                // a path.
                result = "";
                break;
            }
        }
        return result;
    }

    /**
     * 如果图片大于指定大小就进行压缩
     *
     * @param sourcePath 原始路径
     * @param pictureBiggerThan 大于此大小时进行压缩
     * @return 如果压缩成功，返回新文件路径，如果不需要压缩或者压缩失败，返回原始路径
     */
    public static String compressIfOversize(final String sourcePath,
                                            final int pictureBiggerThan) {
        if (BitmapUtil.isGif(sourcePath)) {
            return sourcePath;
        }
        try {
            FileInputStream inputStream = new FileInputStream(sourcePath);
            // On a FileInputStream, available() reports the bytes left, so len is the whole-KB
            // size, e.g. 3,000,000 bytes gives 2929.
            int len = inputStream.available() / 1024;
            inputStream.close();
            if (len <= pictureBiggerThan) {
                return sourcePath;
            } else {
                String newPath = "";
                try {
                    String suffix = getFileExtension(sourcePath);
                    // A failure to create the folder or write the file surfaces as an exception,
                    // caught below, which falls back to sourcePath.
                    File file = new File(getPictureCacheDir() + "/msg/picture/");
                    if (!file.exists())
                        file.mkdirs();
                    // The millisecond timestamp makes the name, and the source extension is kept
                    // even though the content written is JPEG.
                    newPath = getPictureCacheDir() + "/msg/picture/" + System.currentTimeMillis() + suffix;
                    saveCompressedImage(AppSession.getInstance()
                            .getContext(), sourcePath, newPath, 70);
                } catch (Exception e) {
                    newPath = sourcePath;
                }
                return newPath;
            }
        } catch (IOException e) {
            return sourcePath;
        }
    }

    public static void saveCompressedImage(Context context, final String sourcePath,
            final String dstPath, final int quality) throws FileNotFoundException {
        // The rotation is read before decoding so decodeScaledBitmap can pick swapped bounds for
        // sideways images.
        int degree = BitmapUtil.readExifRotation(sourcePath);
        TagLogger.getLogger("compressImage").error("degree2=" + degree);
        if (degree != 0) {
            Bitmap bitmap = decodeScaledBitmap(context,Uri.fromFile(new File(sourcePath)),degree);
            bitmap = BitmapUtil.rotateBitmap(bitmap, degree);
            if (bitmap == null) {
                throw new IllegalStateException("decode failed: " + sourcePath);
            }
            File file = new File(dstPath);
            FileOutputStream stream = new FileOutputStream(file);
            boolean writeResult = bitmap.compress(Bitmap.CompressFormat.JPEG,
                    quality, stream);
            // The stream is closed after compress whatever its result; close errors are only
            // printed.
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap.recycle();

        }else{
            // With no rotation, the same decode, write and recycle steps run without rotateBitmap.
            Bitmap bitmap = decodeScaledBitmap(context,Uri.fromFile(new File(sourcePath)),degree);
            if (bitmap == null) {
                throw new IllegalStateException("decode failed: " + sourcePath);
            }
            File file = new File(dstPath);
            FileOutputStream stream = new FileOutputStream(file);
            boolean writeResult = bitmap.compress(Bitmap.CompressFormat.JPEG,
                    quality, stream);
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
    }

    /**
     * synchronized so that concurrent first calls build cachePath only once; the account id
     * captured on the first call stays in the path for as long as the static field lives.
     */
    public synchronized static String getPictureCacheDir() {
        if (TextUtils.isEmpty(cachePath)) {
            String filesPath = FileUtil.getStorageDirPath(AppSession.getInstance().getContext());
            cachePath = filesPath + "/com.example.homeapp/" + getUserId();
        }
        return cachePath;
    }

    public static String getFileExtension(String file) {
        // Takes the text after the last dot and lowercases it, e.g. "a/b.JPG" gives ".jpg"; a path
        // with no dot comes back whole behind a leading dot.
        String[] s = file.split("\\.");
        return "." + s[s.length - 1].toLowerCase();
    }
}
