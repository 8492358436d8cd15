/*
 * Builds QR code bitmaps with the ZXing QRCodeWriter, optionally with a logo in the middle.
 * createQrCode encodes the text as UTF-8 with error correction level L and trims the white margin
 * with trimBitMatrix. It then paints one ARGB pixel per matrix cell and, when a logo is given,
 * hands the result to overlayLogo. Because of the trim, the bitmap can be smaller than the
 * requested width and height.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {


    /**
     * Returns a new bitmap of the source's size with the logo on top. It returns the source itself
     * when the logo is null or has a zero side, and null when the source is null or has a zero
     * side, or when drawing throws.
     */
    private static Bitmap overlayLogo(Bitmap srcBmp, Bitmap overlayBmp) {
        if (srcBmp == null) {
            return null;
        }
        if (overlayBmp == null) {
            return srcBmp;
        }
        Bitmap freshBitmap = null;
        int srcBWidth = srcBmp.getWidth();
        int srcBHeight = srcBmp.getHeight();
        int overlayBW = overlayBmp.getWidth();
        int overlayBH = overlayBmp.getHeight();
        if (srcBWidth == 0 || srcBHeight == 0) {
            return null;
        }
        if (overlayBW == 0 || overlayBH == 0) {
            return srcBmp;
        }
        // Scale that makes the logo one fifth of the source width. For a 500 x 500 code and a 200
        // px logo it is 0.5: the logo is placed at (150, 150), and scaling by 0.5 around (250,
        // 250) maps it to 200..300, a centred 100 px square.
        float overlayDensity = srcBWidth * 1.0F / 5F / overlayBW;
        Bitmap canvasBitmap = Bitmap.createBitmap(srcBWidth, srcBHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(canvasBitmap);
            // The code is drawn before the scale is set, so only the logo is scaled.
            canvas.drawBitmap(srcBmp, 0, 0, null);
            canvas.scale(overlayDensity, overlayDensity, srcBWidth / 2, srcBHeight / 2);
            canvas.drawBitmap(overlayBmp, (srcBWidth - overlayBW) / 2, (srcBHeight - overlayBH) / 2, null);
            canvas.save();
            canvas.restore();
            freshBitmap = canvasBitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return freshBitmap;
    }


    /**
     * Returns null for null or empty content and when encoding throws WriterException; other
     * runtime exceptions from ZXing or Bitmap are not caught.
     */
    public static Bitmap createQrCode(String codeContent, int width, int height, Bitmap logoBitmap) {
        Bitmap bitmap = null;
        try {
            if (codeContent == null || "".equals(codeContent)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置二维码的容错性
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // 图像数据转换，使用了矩阵转换
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(codeContent, BarcodeFormat.QR_CODE, width, height, hints);
            //由于分析的二维码总有大量的外边距，这里我们做一下处理，忽略掉外面的空白，这样展示的效果更好些
            bitMatrix = trimBitMatrix(bitMatrix);
            int newWidth = bitMatrix.getWidth();
            int newHeight = bitMatrix.getHeight();
            // Row-major layout: cell (x, y) goes to index y * newWidth + x, which matches the
            // stride newWidth passed to setPixels.
            int[] pixels = new int[newWidth * newHeight];
            for (int y = 0; y < newHeight; y++) {
                for (int x = 0; x < newWidth; x++) {
                    // bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * newWidth + x] = 0xff000000;// 黑色色块
                    } else {
                        pixels[y * newWidth + x] = 0xffffffff;// 白色色块
                    }
                }

            }
            bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight);
            // overlayLogo can return null, and that null then becomes the result.
            if (logoBitmap != null) {
                bitmap = overlayLogo(bitmap, logoBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Square code without a logo, made by createQrCode with codeDimension for both sides.
     */
    public static Bitmap createQrCodeSimple(String codeContent, int codeDimension, boolean isFlipped) {
        return createQrCode(codeContent, codeDimension, codeDimension, null);
    }

    /**
     * getEnclosingRectangle gives the left, top, width and height of the set cells, and the cells
     * inside that box are copied to a new matrix starting at (0, 0). For example, a box at (20,
     * 20) of size 260 x 260 in a 300 x 300 matrix yields a 260 x 260 matrix.
     */
    private static BitMatrix trimBitMatrix(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;

    }


}
