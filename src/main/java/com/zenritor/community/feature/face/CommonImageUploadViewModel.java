/*
 * Runs a pick-or-capture image flow for a host Activity or Fragment. showBottomDialog opens the
 * picker and passes the fixed cache file outputImage as the camera target. The host forwards its
 * onActivityResult to onHandleImageResult, which turns the result into a file path. It can reject
 * oversize images and can rotate them, then compresses the file and reports the compressed file
 * through the ImageUploadCallback. The constructor must run first, because it fixes the host, the
 * context and outputImage, which the camera writes and the result handler reads. On API 24 and up
 * the compressed path is returned directly; below that a completion lambda delivers it.
 */
package com.zenritor.community.feature.face;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.logging.LogManager;
import app.picker.image.ImageRotator;

import com.zenritor.community.Community;
import com.zenritor.community.utils.FileUtils;
import com.zenritor.community.utils.UploadImageUtil;
import com.zenritor.utils.CommonUtil;

import java.io.File;
import java.util.Objects;

public class CommonImageUploadViewModel {

    /**
     * Set at construction to the Activity itself or to Fragment.getContext(); it stays null when
     * the host is neither.
     */
    private Context context;
    private Fragment fragment;
    private Activity activity;
    private ImageUploadCallback callback;
    /**
     * Shared camera target: showBottomDialog hands it to the picker and the TAKE_CAMERA branch
     * reads it back, so both must see the same file.
     */
    private File outputImage;

    /**
     * The host must be an Activity or a Fragment. For any other object both host fields stay null
     * and showBottomDialog does nothing. A Fragment's context is captured now, so the fragment
     * should already be attached; both fragments here construct this in onCreate.
     */
    public CommonImageUploadViewModel(Object object, ImageUploadCallback callback) {
        Objects.requireNonNull(callback, "\u5fc5\u987b\u4f20\u5165\u56fe\u7247\u9009\u62e9\u56de\u8c03\u5bf9\u8c61");
        Objects.requireNonNull(object, "\u6b64\u901a\u7528\u529f\u80fd\u5728Activity\u6216\u8005Fragment\u4e2d\u4f7f\u7528");

        this.callback = callback;

        if (object instanceof Activity) {
            this.activity = (Activity) object;
            this.context = activity;
        } else if (object instanceof Fragment) {
            this.fragment = (Fragment) object;
            this.context = fragment.getContext();
        }

        // outputImage is always null at this point, so the path is always built. The file name is
        // appended straight to the cache-directory string, with no separator added here.
        if (outputImage == null) {
            String path = FileUtils.Companion.getImageCacheDir(Community.getInstance()) + "result_picture.jpg";
            outputImage = new File(path);
        }
    }

    /**
     * Queries the resolver and returns the DATA column of the first row. It returns null when the
     * cursor is null or empty, or when the column is absent. The cursor is closed whenever one was
     * returned.
     */
    private String getImagePath(Uri externalContentUri, String selection, Context context) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Resolves a picked image to a filesystem path. For a media-provider document id such as
     * "type:42", the text after the colon gives the selection "_id=42" against the external images
     * table. For a downloads document, the whole id is parsed as a long and appended to the public
     * downloads URI. Plain content URIs are queried directly and file URIs give their path;
     * anything else yields null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String handleImageOnKitKat(Intent data, Context context) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, context);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null, context);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri
            imagePath = getImagePath(uri, null, context);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri,直接获取图片对应的路径
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    /**
     * 获取选择的图片结果
     */
    public void onHandleImageResult(int requestCode, int resultCode, @Nullable Intent data, boolean needLimitSize, boolean needRotate) {
        // Request codes come from UploadFaceFragment's constants; other codes and non-OK results
        // return with no callback at all.
        switch (requestCode) {
            case UploadFaceFragment.TAKE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    long start = System.currentTimeMillis();
                    // If the camera produced no file, nothing is reported to the callback.
                    if (outputImage != null && outputImage.exists()) {
                        // A rejected size returns silently with no callback; any message to the
                        // user is left to isImageTooLarge.
                        if (needLimitSize && CommonUtil.isImageTooLarge(context, outputImage)) {
                            return;
                        }
                        if (needRotate) {
                            ImageRotator.rotate(outputImage.getAbsolutePath());
                        }
                        // Size in KB by integer division, e.g. 1500 bytes gives 1. Here it is read
                        // after rotation, while the gallery branch reads it before rotation.
                        long originSize = new File(outputImage.getAbsolutePath()).length() / 1024;
                        // compressImage hands back the compressed path, and an empty path is
                        // reported as an error. The async variant below always reports success
                        // with the File it delivers.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String filePath = UploadImageUtil.compressImage(context, outputImage.getAbsolutePath());
                            long size = new File(filePath).length() / 1024;
                            if (!TextUtils.isEmpty(filePath)) {
                                LogManager.getInstance().debug("ImagePick", "compress " + originSize + "KB -> " + size + "KB cost:" + (System.currentTimeMillis() - start));
                                callback.onImagePickSuccess(new File(filePath));
                            } else {
                                callback.onImagePickError("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
                            }
                        } else {
                            UploadImageUtil.compressImageAsync(context, outputImage.getAbsolutePath(), it -> {
                                long size = it.length() / 1024;
                                LogManager.getInstance().debug("ImagePick", "compress " + originSize + "KB -> " + size + "KB cost:" + (System.currentTimeMillis() - start));
                                callback.onImagePickSuccess(it);
                            });
                        }
                    }
                }
                break;
            case UploadFaceFragment.PICK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    long start = System.currentTimeMillis();
                    if (data != null) {
                        // A null or empty resolved path shows a toast and returns without calling
                        // the callback.
                        String imagePath = handleImageOnKitKat(data, context);
                        if (TextUtils.isEmpty(imagePath)) {
                            Toast.makeText(context, "\u56fe\u7247\u9009\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (needLimitSize && CommonUtil.isImageTooLarge(context, new File(imagePath))) {
                            return;
                        }
                        long originSize = new File(imagePath).length() / 1024;
                        if (needRotate) {
                            ImageRotator.rotate(imagePath);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String filePath = UploadImageUtil.compressImage(context, imagePath);
                            long size = new File(filePath).length() / 1024;
                            if (!TextUtils.isEmpty(filePath)) {
                                LogManager.getInstance().debug("ImagePick", "compress " + originSize + "KB -> " + size + "KB cost:" + (System.currentTimeMillis() - start));
                                callback.onImagePickSuccess(new File(filePath));
                            } else {
                                callback.onImagePickError("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
                            }
                        } else {
                            UploadImageUtil.compressImageAsync(context, imagePath, it -> {
                                long size = it.length() / 1024;
                                LogManager.getInstance().debug("ImagePick", "compress " + originSize + "KB -> " + size + "KB cost:" + (System.currentTimeMillis() - start));
                                callback.onImagePickSuccess(it);
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Passing outputImage lets a camera capture land exactly where the TAKE_CAMERA branch later
     * looks for it.
     */
    public void showBottomDialog() {
        if (activity != null) {
            UploadImageUtil.showPickDialog(activity, outputImage);
        } else if (fragment != null) {
            UploadImageUtil.showPickDialogFromFragment(fragment, outputImage);
        }
    }
}
