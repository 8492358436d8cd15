/*
 * Builds a Material Snackbar in make, lets callers style it through setters that each return the
 * same instance for chaining, and shows it with show3. The snackbar is held both through a
 * WeakReference, which every method reads via getSnackbar, and through the final snackbarHolder
 * field, whose strong reference keeps the weak one from clearing while the instance is reachable.
 * Every setter does nothing when getSnackbar returns null, and show3 only logs in that case.
 */
package app.smarthome.util;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

import app.speaker.AppResources;
import app.log2.DensityUtils;
import app.log2.TagLogger;

/**
 * 用法:
 * 链式编程
 * 更适合动态调用
 */
public class SnackbarUtils {
    //显示的控件
    private WeakReference<Snackbar> snackbarRef;
    //保持强引用，避免链式调用期间被回收
    private final Snackbar snackbarHolder;


    /**
     * Each instance keeps its own snackbar, which getSnackbar returns.
     */
    private SnackbarUtils(@androidx.annotation.Nullable WeakReference<Snackbar> snackbar) {
        snackbarRef = snackbar;
        // A null reference leaves both fields null, so every later call does nothing.
        snackbarHolder = snackbar == null ? null : snackbar.get();
    }

    /**
     * The snackbar is created indefinite and then given the caller's duration, which can be a
     * Snackbar.LENGTH constant or a time in milliseconds.
     */
    public static SnackbarUtils make(View view, String text, int duration) {
        // The instance holds the snackbar until show3. This fixed background color is applied first
        // and is replaced by any later background call.
        return new SnackbarUtils(new WeakReference<>(Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setDuration(duration))).setBackgroundColor4(0xFF323232);
    }

    public SnackbarUtils setActionTextSize(float textSize) {
        if (getSnackbar() != null) {
            // The action button is looked up by AppResources.IdRes.snackbar_action and cast to
            // Button; textSize is in pixels, and padding and all-caps are cleared first.
            Button button = (Button) getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            button.setPadding(0, 0, 0, 0);
            button.setAllCaps(false);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            button.postInvalidate();
        }
        return this;
    }

    public SnackbarUtils setActionTextColor(@androidx.annotation.ColorInt int textColor) {
        if (getSnackbar() != null) {
            Button button = (Button) getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            button.setTextColor(textColor);
        }
        return this;
    }

    public SnackbarUtils setActionSize(int width, int height) {
        if (getSnackbar() != null) {


            Button button = (Button) getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            // Mutates the button's current layout params, so width and height are pixels or
            // ViewGroup.LayoutParams constants such as WRAP_CONTENT.
            ViewGroup.LayoutParams lp = button.getLayoutParams();
            lp.width = width;
            lp.height = height;
            button.setLayoutParams(lp);
        }
        return this;
    }

    public SnackbarUtils setActionBackground(Drawable drawable) {
        if (getSnackbar() != null) {
            Button button = (Button) getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            button.setBackground(drawable);
        }
        return this;
    }

    public SnackbarUtils addView(View contentView, int index, int dp) {
        if (getSnackbar() != null) {
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) getSnackbar().getView();
            // The width wraps the content, dp is converted to pixels for the height, and the view
            // is centred vertically; index is its position among the snackbar layout's children.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(layout.getContext(), dp));
            lp.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(contentView, index, lp);
        }
        return this;
    }

    public SnackbarUtils setAction3(CharSequence text, View.OnClickListener listener) {
        if (getSnackbar() != null) {
            getSnackbar().setAction(text, listener);
        }
        return this;
    }

    public Snackbar getSnackbar() {
        // Null when the instance was built without a snackbar or the reference was cleared.
        if (snackbarRef == null || snackbarRef.get() == null) {
            return null;
        }
        return snackbarRef.get();
    }

    public SnackbarUtils setBackgroundColor4(@androidx.annotation.ColorInt int color) {
        if (getSnackbar() != null) {
            Snackbar snackbar = getSnackbar();
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(color);
        }
        return this;
    }

    public SnackbarUtils setBackground3(Drawable drawable) {
        if (getSnackbar() != null) {
            Snackbar snackbar = getSnackbar();
            View snackbarView = snackbar.getView();
            snackbarView.setBackground(drawable);
        }
        return this;
    }

    public void show3() {
        TagLogger.getLogger("SnackbarUtils").debug("show()");
        Snackbar snackbar = getSnackbar();
        TagLogger logger = TagLogger.getLogger("SnackbarUtils");
        // When the snackbar is gone, nothing is shown and only the log line is written.
        if (snackbar != null) {
            logger.debug("show");
            getSnackbar().show();
        } else {
            logger.debug("已经被回收");
        }
    }

    public SnackbarUtils setHeight(int height) {
        if (getSnackbar() != null) {
            Snackbar snackbar = getSnackbar();
            View snackbarView = snackbar.getView();
            ViewGroup.LayoutParams lp = snackbarView.getLayoutParams();
            // Width is forced to MATCH_PARENT along with the new height, given in pixels.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;
            snackbarView.setLayoutParams(lp);
            // The message text view gets the same height as the bar; its params must be
            // LinearLayout.LayoutParams for the cast to succeed.
            TextView tv = (AppCompatTextView) snackbar.getView().findViewById(AppResources.IdRes.snackbar_text);
            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            textLayoutParams.height = height;
            tv.setLayoutParams(textLayoutParams);

        }
        return this;
    }


}
