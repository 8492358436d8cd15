/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur, reached through a lazily created
 * singleton. The input is first scaled to scopeX by scopeY and copied into an output bitmap, and
 * both are wrapped in Allocations. The script reads the scaled copy and writes into the output
 * allocation, and every RenderScript object made in the call is destroyed before returning, so
 * nothing is kept between calls.
 */
package app.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {
    private static BlurHelper instance;

    private BlurHelper() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating one.
     */
    public static BlurHelper getInstance() {
        if (instance == null) {
            synchronized (BlurHelper.class) {
                if (instance == null) {
                    instance = new BlurHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 高斯模糊
     */
    @TargetApi(17)
    public Bitmap blur(final Context context, final Bitmap bitmap,
                       final float blueRadius, int scopeX, int scopeY) {

        // The blur runs at this reduced size, e.g. a 1000×800 bitmap with scopeX 100 and scopeY 80
        // is blurred over 8000 pixels instead of 800000.
        Bitmap overlay = Bitmap.createScaledBitmap(bitmap, scopeX, scopeY, false);
        // The output starts as a copy of the scaled bitmap so the output allocation has the same
        // size and config as the input.
        Bitmap output = Bitmap.createBitmap(overlay);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, overlay);
        Allocation tmpOut = Allocation.createFromBitmap(rs, output);

        // Below API 17 the radius is not set and the script keeps its default radius.
        if (Build.VERSION.SDK_INT >= 17) {
            intrinsicBlur.setRadius(blueRadius);
        }

        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);

        // Writes the blurred pixels back into the output bitmap before the allocations are
        // destroyed.
        tmpOut.copyTo(output);
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return output;
    }
}
