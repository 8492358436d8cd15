package com.zenritor.community.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.log2.BitmapUtil;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures before they are uploaded: scaled down to at most MAX_SIDE pixels a side and saved as
 * JPEG in the app's cache, synchronously or on a background thread with the result on the main
 * thread.
 */
public class UploadImageUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /** Request codes of the pick dialog, the same as UploadFaceFragment's. */
    private static final int TAKE_CAMERA = 101;
    private static final int PICK_PHOTO = 102;

    /** Result of an asynchronous compression. */
    public interface Call<T> {
        void done(T result);
    }

    /** Path of the compressed copy of {@code path}; "" when it can't be read or written. */
    public static String compressImage(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        while (side / Math.max(1, options.inSampleSize) > MAX_SIDE) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        Bitmap rotated = BitmapUtil.rotateBitmap(bitmap, BitmapUtil.readExifRotation(path));
        if (rotated != bitmap) {
            bitmap.recycle();
            bitmap = rotated;
        }
        File out = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
    }

    public static void compressImageAsync(final Context context, final String path, final Call<File> call) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String out = compressImage(context, path);
            main.post(() -> call.done(new File(out.isEmpty() ? path : out)));
        }, "compress-image").start();
    }

    /** The compressed copies, in order; a picture that can't be compressed is kept as it is. */
    public static List<ImageItem> compressImages(Context context, List<ImageItem> images) {
        List<ImageItem> out = new ArrayList<>();
        if (images == null) {
            return out;
        }
        for (ImageItem image : images) {
            String path = compressImage(context, image.path);
            out.add(path.isEmpty() ? image : new ImageItem(new File(path)));
        }
        return out;
    }

    public static void compressImagesAsync(final Context context, final List<ImageItem> images, final Call<List<ImageItem>> call) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<ImageItem> out = compressImages(context, images);
            main.post(() -> call.done(out));
        }, "compress-images").start();
    }

    /** Lets the user take a photo into {@code output} or pick one; the screen gets TAKE_CAMERA or PICK_PHOTO back. */
    public static void pickImage(Context context, File output) {
        if (context instanceof Activity) {
            showPickDialog((Activity) context, output);
        }
    }

    public static void showPickDialog(final Activity activity, final File output) {
        showPickDialog(activity, (intent, code) -> activity.startActivityForResult(intent, code), output);
    }

    public static void showPickDialogFromFragment(final Fragment fragment, final File output) {
        showPickDialog(fragment.requireContext(), fragment::startActivityForResult, output);
    }

    private interface Starter {
        void start(Intent intent, int requestCode);
    }

    private static void showPickDialog(final Context context, final Starter starter, final File output) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u62e9"}, (dialog, which) -> {
                    if (which == 0) {
                        // The camera writes the photo to the output file, handed out by the app's file provider.
                        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", output))
                                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        starter.start(capture, TAKE_CAMERA);
                    } else {
                        starter.start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                    }
                })
                .show();
    }
}
