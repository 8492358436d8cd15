// Stand-in for CameraX's preview view (androidx.camera:camera-view, not served here): the frame
// that a camera preview is shown in. Only the layout's inflation uses it.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
