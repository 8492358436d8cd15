/*
 * Abstract ImageSpan created with no bitmap, leaving the image to subclasses; getSource only
 * defers to ImageSpan.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public abstract class BaseImageSpan extends ImageSpan {
    public BaseImageSpan() {
        super((Bitmap) null);
    }

    @Override
    public String getSource() {
        return super.getSource();
    }
}
