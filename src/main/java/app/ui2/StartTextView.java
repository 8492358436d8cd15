/*
 * Passes the context and XML attributes straight to StartCustomTextView and adds nothing else.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;

import com.evrerel.universalapp.andmusic.widget.StartCustomTextView;

public class StartTextView extends StartCustomTextView {
    public StartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
