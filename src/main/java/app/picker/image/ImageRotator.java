package app.picker.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

import app.log2.BitmapUtil;

/**
 * Turns a photo upright: a JPEG whose EXIF says it is rotated is rewritten rotated, in place.
 */
public final class ImageRotator {

    private ImageRotator() {
    }

    /** True when the file was rewritten; false when it was upright already or cannot be read. */
    public static boolean rotate(String path) {
        int degree = BitmapUtil.readExifRotation(path);
        if (degree == 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        Bitmap upright = BitmapUtil.rotateBitmap(bitmap, degree);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return upright.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }
}
