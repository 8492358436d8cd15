/*
 * Shows the image whose file path arrives in the launching intent's "scanQrCode" extra, and on
 * request decodes a QR code from that file on a background thread. onCreate loads the image with
 * Glide and wires the title buttons. The title action calls startDecode, which shows a progress
 * dialog, runs the down-sampling decode loop on the computation scheduler, then on the main thread
 * dismisses the dialog, sets the activity result and finishes. The disposable field holds the scan
 * in progress, and disposeScanTask clears it before a new scan, on back and in onDestroy.
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import base.annotation.NonNull3;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ImageScanActivity extends BaseFragmentActivity {
    private static final TagLogger logger = TagLogger.getLogger(ImageScanActivity.class.getSimpleName());
    private AlertDialogFragment progressDialog;
    private ImageView contentImage;
    private View titleBar;

    /**
     * Subscription of the scan currently running, or null when no scan is running; a new scan
     * replaces it.
     */
    private Disposable disposable;

    /**
     * Disposes and then nulls the subscription, so calling it twice or with no scan running does
     * nothing harmful.
     */
    private void disposeScanTask() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * Static entry point that only forwards to the private instance method; the other static
     * helpers below do the same.
     */
    public static int computeSampleSize(ImageScanActivity context, int[] imageSize, int[] expectedSize) {
        return context.findBestImageSize(imageSize, expectedSize);
    }

    /**
     * Returns a BitmapFactory inSampleSize. It is 1 when both ratios are below 1, otherwise the
     * smallest power of two strictly greater than the larger ratio. For example, 1080x1920 against
     * 140x140 gives ratios of about 7.7 and 13.7, and i runs 1, 2, 4, 8, 16, so the result is 16.
     * A ratio of exactly 2.0 yields 4 because the test is strict.
     */
    private int findBestImageSize(int[] imageWH, int[] expectedWH) {
        float imageScaleW = (float) imageWH[0] / expectedWH[0];
        float imageScaleH = (float) imageWH[1] / expectedWH[1];
        if (imageScaleW < 1 && imageScaleH < 1) {
            return 1;
        }
        float preSize = imageScaleW > imageScaleH ? imageScaleW : imageScaleH;
        int i = 1;
        // smallest power of two that exceeds the larger scale ratio
        while (true) {
            if (preSize < i) {
                logger.error("findBestImageSize --> image scale = " + (float) i);
                return i;
            }
            i *= 2;
        }
    }

    public static void cancelScan(ImageScanActivity context) {
        context.disposeScanTask();
    }

    /**
     * Runs at most one scan at a time: the progress dialog is shown first, and any earlier scan is
     * disposed before the new one is subscribed.
     */
    private void decodeQrFromImage(String imagePath) {

        showProgress();
        disposeScanTask();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Target size in pixels that the sample-size calculation compares the image dimensions
        // against.
        final int[] EXPECT_SIZE = new int[]{140, 140};

        Observable<Result> observable = Observable.just(imagePath).map(new Function<String, Result>() {
            @Override
            public Result apply(@NonNull String path) throws Exception {
                // Fallback with null text, returned when the file is missing, the bitmap cannot be
                // decoded, or every sample size fails.
                Result rawResult = new Result(null, null, null, null);

                File f = new File(path);
                if (!f.exists()) {
                    return rawResult;
                }


                QRCodeReader reader = new QRCodeMultiReader();

                BitmapFactory.Options opt = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixel
                // memory, which gives the ratios needed for the first sample size.
                opt.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(path, opt);

                int imageSize = computeSampleSize(ImageScanActivity.this, new int[]{opt.outWidth, opt.outHeight}, EXPECT_SIZE);


                // Each failed attempt halves the sample size, so a start of 16 tries 16, 8, 4, 2
                // and 1. Integer division then reaches 0 and ends the loop.
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

                // retry with ever finer sampling until a code is found
                while (imageSize > 0) {
                    try {
                        // Clears reader state left over from the previous attempt before a new
                        // image is decoded.
                        reader.reset();
                        decodeOptions.inSampleSize = imageSize;
                        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                        if (bitmap == null) {
                            return rawResult;
                        }
                        // Pixels are copied into an int array for RGBLuminanceSource, so the
                        // bitmap can be recycled before binarization and decoding.
                        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);

                        bitmap.recycle();

                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        rawResult = reader.decode(binaryBitmap);
                        // Accepts the result once it carries bits or text; otherwise the loop
                        // moves on to a finer sampling.
                        if (rawResult.getNumBits() != 0 || rawResult.getText() != null) {
                            return rawResult;
                        }
                    } catch (ReaderException e) {
                        // A failed read at this scale is not fatal; the loop continues with half
                        // the sample size.
                        e.printStackTrace();
                    }
                    imageSize = imageSize / 2;
                }
                reader.reset();
                return rawResult;
            }
        });

        // Decoding runs off the main thread and delivery happens on it. onErrorReturn turns any
        // error into an empty Result, so the consumer gets null text instead of an error.
        disposable = observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, Result>() {
                    @Override
                    public Result apply(@NonNull Throwable throwable) throws Exception {
                        logger.error("onErrorReturn --> error");
                        return new Result(null, null, null, null);
                    }
                })
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(@NonNull Result rawResult) throws Exception {
                        // The activity may have been closed while decoding ran, so no result is
                        // set for a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        dismissProgress(ImageScanActivity.this);
                        // The input path is echoed back under the same key, so the caller can
                        // match the result to its image.
                        String path = getIntent().getStringExtra("scanQrCode");

                        Intent intent = new Intent();
                        intent.putExtra("scanQrCode", path);
                        // Holds null text when no code was found.
                        intent.putExtra("scanQrCodeResult", rawResult == null ? null : rawResult.getText());
                        if (rawResult != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("scanQrCodeBarcodeFormat", rawResult.getBarcodeFormat());
                            intent.putExtras(bundle);
                        }

                        setResult(RESULT_OK, intent);

                        finish();
                    }
                });


    }

    public static void startDecode(ImageScanActivity context, String imagePath) {
        context.decodeQrFromImage(imagePath);
    }

    /**
     * Skipped while finishing. dismissAllowingStateLoss avoids the exception a plain dismiss
     * throws after the state has been saved.
     */
    private void hideProgress() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isVisible()) {
                progressDialog.dismissAllowingStateLoss();
            }

        }
    }

    /**
     * Creates the dialog once with type 4 and the decoding tip. If the dialog is added but hidden,
     * it is dismissed and shown again, so repeated scans do not stack a second instance.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);

            bundle.putString("tip_text", getString(AppResources.StringRes.common_qr_code_decoding));
            progressDialog.setArguments(bundle);
        }
        if (progressDialog.isAdded()) {
            if (progressDialog.isVisible()) {
                return;
            }
            progressDialog.dismiss();
        }
        progressDialog.show(getSupportFragmentManager(), "progress_dialog_fragment");
    }

    /**
     * The view tag stores the last loaded path, so calling this again with the same path skips a
     * reload; otherwise the image loads with no disk cache and a colour placeholder for loading
     * and error.
     */
    private void loadImage(String url) {

        if (contentImage.getTag(AppResources.IdRes.list_view_tag_one) != null && contentImage.getTag(AppResources.IdRes.list_view_tag_one).equals(url)) {
            logger.debug("updateItems --> image has loaded. and pos = " + url);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(AppResources.ColorRes.hardware_bg_color1)
                    .error(AppResources.ColorRes.hardware_bg_color1);

            Glide.with(ImageScanActivity.this).load(url).apply(requestOptions).into(contentImage);
            contentImage.setTag(AppResources.IdRes.list_view_tag_one, url);
        }


    }

    public static View getTitleBar(ImageScanActivity context) {
        return context.titleBar;
    }

    public static void dismissProgress(ImageScanActivity context) {
        context.hideProgress();
    }

    @Override
    public void finish() {
        super.finish();
        //do some animation
        //参数 一个是启动新Activity的进入动画，一个是关闭当前Activity的退出动画。
        overridePendingTransition(AppResources.AnimRes.enter_left_to_right_less,
                AppResources.AnimRes.exit_left_to_right);
    }

    @Override
    public void onCreate(@NonNull3 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(AppResources.LayoutRes.activity_image_scan);

        ImageView titleBack = findViewById(AppResources.IdRes.image_title_back);

        TextView downloadTV = findViewById(AppResources.IdRes.image_title_more);


        contentImage = findViewById(AppResources.IdRes.iv_image_scan_content);
        titleBar = findViewById(AppResources.IdRes.rl_image_scan_title);

        final String path = getIntent().getStringExtra("scanQrCode");

        loadImage(path);


        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the scan before finishing, so a late result cannot call setResult or
                // finish again.
                cancelScan(ImageScanActivity.this);
                finish();
            }
        });

        downloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decodes the same file that is displayed, read once from the intent.
                startDecode(ImageScanActivity.this, path);
            }
        });

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image toggles the title bar, which also hides the scan button.
                if (titleBar.getVisibility() != View.VISIBLE) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a running decode from delivering to a destroyed activity.
        disposeScanTask();
    }
}
