/*
 * Lets the user crop an image passed in as a "uri" extra and returns the cropped result as a file
 * path. onCreate decodes the image down-sampled to roughly screen size, rotates it by its EXIF
 * angle and hands it to the ClipImageView. The confirm button then, on a background thread, takes
 * the view's bitmap, writes it as JPEG into the cache directory, re-saves it through
 * BitmapUtil.loadBitmap and returns the path under "intent_clipped_image_path" with RESULT_OK.
 * Cancel finishes without setting a result here.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import app.speaker.AppResources;
import app.common.core.smarthome.camera.ui.clip.view.ClipImageView;
import app.smarthome.util.ThreadHelper;
import app.common.util.UiUtils;
import app.common.util.UriPathUtils;
import app.log2.BitmapUtil;

import com.evrerel.universalapp.smarthome.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClipActivity extends BaseActivity implements View.OnClickListener {

  /**
   * File system path resolved from the incoming uri in onCreate; it feeds the EXIF rotation lookup
   * and, on confirm, the output file's suffix.
   */
  private String imagePath;
  private ClipImageView clipImageView;

  /**
   * Static accessors like this one let the anonymous confirm Runnable reach the activity's private
   * fields and methods.
   */
  public static ClipImageView getClipImageView(ClipActivity activity) {
    return activity.clipImageView;
  }

  /**
   * Creates the file if needed and writes the bitmap as JPEG at quality 80, replacing any earlier
   * content. If the file can't be created or opened, it prints the stack trace and returns without
   * writing; a null bitmap leaves the opened file empty.
   */
  private void writeBitmap(Bitmap bitmap, File file) {
    FileOutputStream outputStream = null;
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      outputStream = new FileOutputStream(file);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    try {
      if (bitmap != null) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
      }
    } finally {
      try {
        outputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static void saveBitmap(ClipActivity activity, Bitmap bitmap, File file){
    activity.writeBitmap(bitmap, file);
  }

  public static String getImagePath(ClipActivity activity){
    return activity.imagePath;
  }

  /**
   * Uses the app's external cache when external storage is mounted or not removable, otherwise the
   * internal cache; the confirm handler writes its output under this path.
   */
  public String getCacheDirPath() {
    String cachePath;
    File file;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
      file = getExternalCacheDir();
    } else {
      file = getCacheDir();
    }
    cachePath = file.getPath();
    return cachePath;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == AppResources.IdRes.tvConfirm) {
      Runnable run = new Runnable() {
        @Override
        public void run() {
          Bitmap bitmap = getClipImageView(ClipActivity.this).getBitmap();
          File input = new File(getImagePath(ClipActivity.this));
          // The suffix keeps the dot, so "a.png" gives ".png" even though the data is JPEG. A name
          // without a dot gets no suffix.
          int end = input.getName().lastIndexOf(".");
          String suffix = end >= 0 ? input.getName().substring(end) : "";
          // The current time in milliseconds names the file, so each confirm writes to a new file.
          final File output = new File(getCacheDirPath() + "/" + System.currentTimeMillis() + suffix);
          saveBitmap(ClipActivity.this, bitmap, output);

          // Reload the saved image limited to 500 KB and overwrite the file with it
          Bitmap loadBitmap = BitmapUtil.loadBitmap(ClipActivity.this, Uri.fromFile(output), 500 * 1024);
          // Because this second write reuses the same file, the path returned below points at the
          // reloaded image, not the first save.
          saveBitmap(ClipActivity.this, loadBitmap, output);

          Intent intent = new Intent();
          intent.putExtra("intent_clipped_image_path", output.getPath());
          setResult(RESULT_OK, intent);
          finish();
        }
      };
      // Encoding, reloading and writing happen off the UI thread; setResult and finish run inside
      // the Runnable only after both writes are done.
      ThreadHelper.runInBackground(run);
    } else if (v.getId() == AppResources.IdRes.tvCancel) {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.hekanhu_activity_clip);

    int screenWidth = UiUtils.getScreenWidth(this);
    int screenHeight = UiUtils.getScreenHeight(this);

    String uri = getIntent().getStringExtra("uri");
    Uri imageURI = Uri.parse(uri);
    imagePath = UriPathUtils.getPath(this, imageURI);
    findViewById(AppResources.IdRes.tvConfirm).setOnClickListener(this);
    findViewById(AppResources.IdRes.tvCancel).setOnClickListener(this);

    clipImageView = (ClipImageView) findViewById(AppResources.IdRes.ivPic_clip);
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // The first decode only reads the image's width and height, with no pixels allocated, so a
    // sample size can be chosen before the real decode.
    opts.inJustDecodeBounds = true;
    try {
      InputStream boundsStream = getContentResolver().openInputStream(imageURI);
      try {
        BitmapFactory.decodeStream(boundsStream, null, opts);
      } finally {
        boundsStream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Each side's ratio to the screen is computed; the larger one, if above 1, is rounded up into
    // inSampleSize. A 4000x3000 image on a 1080x1920 screen gives 3.70 and 1.56, so inSampleSize
    // is ceil(3.70) = 4. Equal ratios match neither branch, and the image is then decoded at full
    // size.
    float imgWidth = (float) opts.outWidth / screenWidth;
    float imgHeight = (float) opts.outHeight / screenHeight;
    if (imgWidth > imgHeight && imgWidth > 1) {
      opts.inSampleSize = (int) Math.ceil(imgWidth);
    }
    if (imgHeight > imgWidth && imgHeight > 1) {
      opts.inSampleSize = (int) Math.ceil(imgHeight);
    }
    opts.inJustDecodeBounds = false;

    try {
      InputStream imageStream = getContentResolver().openInputStream(imageURI);
      Bitmap srcBitmap;
      try {
        srcBitmap = BitmapFactory.decodeStream(imageStream, null, opts);
      } finally {
        imageStream.close();
      }
      // Rotating by the EXIF angle read from imagePath makes the view show the photo upright
      // before cropping.
      int rotateAngle = BitmapUtil.readExifRotation(imagePath);
      Bitmap dstBitmap = BitmapUtil.rotateBitmap(srcBitmap, rotateAngle);
      clipImageView.setImageBitmap(dstBitmap);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
