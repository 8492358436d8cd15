/*
 * Glide transformation that scales a source to cover the target size, crops its centered part and
 * draws it into a new ARGB_8888 bitmap as a rounded rectangle. The size comes from Glide's
 * outWidth and outHeight unless both stored target fields differ from -1. Any exception is logged
 * and the untouched source is returned instead.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.log2.TagLogger;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

// 按目标尺寸居中裁剪，并绘制成圆角图片。

public class RoundedCropTransform extends BitmapTransformation {

    private static TagLogger LOG = TagLogger.getLogger(RoundedCropTransform.class.getSimpleName());
    /**
     * Corner radius used for both x and y in drawRoundRect; the constructor overwrites this
     * default.
     */
    private float radius = 30.f;

    /**
     * 存放裁剪的结果的bitmap宽高
     */
    private int targetWidth = -1, targetHeight = -1;

    /**
     * The context is accepted but not used.
     */
    public RoundedCropTransform(Context context, float radius) {
        super();
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        try {
            int w = outWidth, h = outHeight;
            // -1 means unset; both fields must be set for them to replace Glide's size.
            if(targetWidth != -1 && targetHeight != -1){
                w = targetWidth; h = targetHeight;
            }
            int sourceWidth = source.getWidth(), sourceHeight = source.getHeight();
            float scaleX = w * 1.f / sourceWidth;
            float scaleY = h * 1.f / sourceHeight;
            // The larger factor makes the scaled source cover the target in both directions, e.g.
            // a 400×200 source into 100×100 gives scaleX 0.25, scaleY 0.5, scale 0.5, so 200×100
            // before cropping.
            float scale = Math.max(scaleX, scaleY);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            if (scaleX < scaleY) {
                // Shifts left by half the horizontal excess: in the example tx = -(400 × 0.5 −
                // 100) / 2 = -50.
                float tx = -(sourceWidth * scale - w) / 2;
                matrix.postTranslate(tx, 0);
            }

            // The target size mapped back into source pixels and rounded up: 100 / 0.5 = 200 for
            // both, so cropLeft = (400 − 200) / 2 = 100 and cropTop = 0.
            int cropWidth = (int) Math.ceil(w / scale), cropHeight = (int) Math.ceil(h / scale);
            int cropLeft = (int) Math.floor((sourceWidth - cropWidth) / 2.f), cropTop = (int) Math.floor((sourceHeight - cropHeight) / 2.f);
            // These clamps keep the region inside the source, since createBitmap throws when the
            // region passes its edges.
            if (cropLeft < 0) {
                cropLeft = 0;
            }
            if (cropTop < 0) {
                cropTop = 0;
            }
            if (cropLeft + cropWidth > sourceWidth) {
                cropWidth = sourceWidth - cropLeft;
            }
            if (cropTop + cropHeight > sourceHeight) {
                cropHeight = sourceHeight - cropTop;
            }
            // The matrix scales the cropped region, so the 200×200 region in the example becomes
            // about 100×100.
            Bitmap source2 = Bitmap.createBitmap(source, cropLeft, cropTop, cropWidth, cropHeight, matrix, true);
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels where rounding leaves source2 a pixel short of the target.
            paint.setShader(new BitmapShader(source2, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0.0f, 0.0f, (float) w, (float) h);
            // Only pixels inside the rounded rectangle are painted, so the corners of the new
            // bitmap stay transparent.
            canvas.drawRoundRect(rectF, this.radius, this.radius, paint);
            // createBitmap can return the source itself; recycling only a distinct copy keeps
            // Glide's source bitmap intact.
            if(!source2.equals(source)){
                LOG.error("transform -> the temp source be recycled.");
                source2.recycle();
            }
            LOG.debug("transform -> origin : w = " + sourceWidth +" , h = " + sourceHeight);
            LOG.debug("transform -> out    : w = " + w +" , h = " + h);
            LOG.debug("transform -> clip   : l = " + cropLeft +" , t = " + cropTop + " , w = " + cropWidth + " , h = " + cropHeight);
            LOG.debug("transform -> result : w = " + result.getWidth() +" , h = " + result.getHeight());
            return result;
        }catch (Exception e){
            e.printStackTrace();
            LOG.error("transform error. \n " + e.getMessage());
        }
        // Reached only after an exception.
        return source;
    }

    /**
     * Writes nothing into the digest, so the radius does not become part of Glide's cache key for
     * this transformation.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
