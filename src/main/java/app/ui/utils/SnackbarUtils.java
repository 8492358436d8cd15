/*
 * Wraps a Material Snackbar behind a chainable builder that restyles its view, action button and
 * message, places it above a given view, and shows it. make creates the Snackbar and stores it in
 * a static weak reference. Every later call goes through getSnackbar, which reads that reference.
 * Each setter checks for null first and returns this, so a chain does nothing once the Snackbar
 * has been collected. Order matters in one place: setGravity replaces the layout params, which
 * drops any margins set before it.
 */
package app.ui.utils;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.speaker.AppResources;

import com.google.android.material.snackbar.Snackbar;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

import java.lang.ref.WeakReference;

public class SnackbarUtils {

    /**
     * The field is static, so all instances share it. Each make call replaces it, and every
     * wrapper then works on the newest Snackbar.
     */
    private static WeakReference<Snackbar> snackbarRef;

    private SnackbarUtils(@Nullable WeakReference<Snackbar> snackbarWeakReference) {
        snackbarRef = snackbarWeakReference;
    }

    /**
     * The second argument is the message text itself, not a resource id. The Snackbar uses
     * LENGTH_SHORT and gets a default background colour straight away.
     */
    public static SnackbarUtils make(View view, String resId) {
        return new SnackbarUtils(new WeakReference<>(Snackbar.make(view, resId, Snackbar.LENGTH_SHORT)))
                .setBackgroundColor(0xff323232);
    }

    /**
     * Returns an estimate, not a measurement: the DensityUtils conversion of 28 sp plus the
     * conversion of 14 dp. The real message-view height is only logged. This calls getSnackbar
     * without a null check, so it may only run while the Snackbar is alive, as it does inside
     * setPositionAboveView.
     */
    private int getMessageViewHeight(){
        int lineHeight = DensityUtils.sp2px(getSnackbar().getView().getContext(),28.0f);

        int margin = DensityUtils.dp2px(getSnackbar().getView().getContext(),14.0f) ;

        int totalHeight  = lineHeight + margin;

        TagLogger.getLogger("SnackbarUtils").debug("直接获取MessageView高度:" + getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_text).getHeight());

        return totalHeight;
    }


    /**
     * 设置Action Button大小
     *
     * @param size px
     * @return
     */
    public SnackbarUtils setActionTextSize(final float size) {
        // The action button is looked up by id on every call. Size is in raw pixels because of
        // COMPLEX_UNIT_PX, and padding and all-caps are cleared so the text fits the size given.
        if (getSnackbar() != null) {
            Button btn_action = getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            btn_action.setPadding(0, 0, 0, 0);
            btn_action.setAllCaps(false);
            btn_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            btn_action.postInvalidate();
        }
        return this;
    }

    /**
     * 设置Action Button字体颜色
     *
     * @param color
     * @return
     */
    public SnackbarUtils setActionTextColor(@ColorInt int color) {
        if (getSnackbar() != null) {
            Button btn_action = getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            btn_action.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置Action Size
     *
     * @param width
     * @param height
     * @return
     */
    public SnackbarUtils setActionSize(int width, int height) {
        if (getSnackbar() != null) {
            Button btn_action = getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            ViewGroup.LayoutParams btn_action_layoutParams = btn_action.getLayoutParams();
            btn_action_layoutParams.width = width;
            btn_action_layoutParams.height = height;
            btn_action.setLayoutParams(btn_action_layoutParams);
        }
        return this;
    }

    /**
     * 设置Action Button背景
     *
     * @param drawable
     * @return
     */
    public SnackbarUtils setActionBackground(Drawable drawable) {
        if (getSnackbar() != null) {
            Button btn_action = getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_action);
            btn_action.setBackground(drawable);
        }
        return this;
    }

    /**
     * 设置Snackbar位置
     *
     * @param view        以该view为参考上方
     * @param minDistance 距离view底部的最小距离
     * @param leftMargin  左边界距离
     * @param rightMargin 右边界距离
     * @return
     */
    public SnackbarUtils setPositionAboveView(View view, int minDistance, int scrollViewGoneDistance, int leftMargin, int rightMargin) {
        if (getSnackbar() != null) {

            // Negative margins are clamped to zero. Only the left and right margins are clamped;
            // minDistance and scrollViewGoneDistance are used as given.
            if (leftMargin < 0) {
                leftMargin = 0;
            }
            if (rightMargin < 0) {
                rightMargin = 0;
            }

            int locationOnScreen[] = new int[2];
            view.getLocationOnScreen(locationOnScreen);
            TagLogger.getLogger("SnackbarUtils").debug("距离屏幕左侧:" + locationOnScreen[0] + "==距离屏幕顶部:" + locationOnScreen[1]);
            int snackbarHeight = getMessageViewHeight();
            TagLogger.getLogger("SnackbarUtils").debug("Snackbar高度:" + snackbarHeight);

            // The Snackbar is moved only if the view's top on screen leaves room for the estimated
            // height plus minDistance. Otherwise its position stays unchanged.
            if (locationOnScreen[1] >= (snackbarHeight + minDistance)) {
                // setGravity must run first. It installs fresh FrameLayout.LayoutParams, which
                // extend MarginLayoutParams, and that makes the cast below valid.
                setGravity(Gravity.BOTTOM);
                // The bottom margin is screen height minus the view's top minus
                // scrollViewGoneDistance, so the Snackbar's bottom edge lines up with the view's
                // top. Example: with heightPixels 1920, a view top of 1500 and a distance of 0,
                // the bottom margin is 420.
                ViewGroup.LayoutParams viewLayoutParams = getSnackbar().getView().getLayoutParams();
                ((ViewGroup.MarginLayoutParams) viewLayoutParams).setMargins(leftMargin, 0, rightMargin, getSnackbar().getView().getResources().getDisplayMetrics().heightPixels - locationOnScreen[1] - scrollViewGoneDistance);
                getSnackbar().getView().setLayoutParams(viewLayoutParams);
            }
        }
        return this;
    }

    /**
     * 设置操作
     *
     * @param action
     * @param listener
     */
    public SnackbarUtils setAction(CharSequence action, final View.OnClickListener listener) {
        if (getSnackbar() != null) {
            getSnackbar().setAction(action, listener);
        }
        return this;
    }

    /**
     * 获取Snackbar
     * 若Snackbar被回收则return null
     *
     * @return
     */
    public Snackbar getSnackbar() {
        // Returns null when make has not run or the weak reference has been cleared.
        if (snackbarRef != null && snackbarRef.get() != null) {
            return (Snackbar) snackbarRef.get();
        } else {
            return null;
        }
    }

    /**
     * 设置Snackbar背景色
     *
     * @param color
     * @return
     */
    public SnackbarUtils setBackgroundColor(@ColorInt int color) {
        if (getSnackbar() != null) {
            getSnackbar().getView().setBackgroundColor(color);
        }
        return this;
    }

    /**
     * 设置Snackbar背景
     *
     * @param drawable
     * @return
     */
    public SnackbarUtils setBackground(Drawable drawable) {
        if (getSnackbar() != null) {
            getSnackbar().getView().setBackground(drawable);
        }
        return this;
    }

    /**
     * 显示短的
     */
    public void show() {

        TagLogger.getLogger("SnackbarUtils").debug("show()");

        // If the Snackbar has been collected, nothing is shown and only a log line is written.
        if (getSnackbar() != null) {
            TagLogger.getLogger("SnackbarUtils").debug("show");
            getSnackbar().show();
        } else {
            TagLogger.getLogger("SnackbarUtils").debug("已经被回收");
        }
    }

    /**
     * 设置Gravity
     *
     * @param gravity
     * @return
     */
    public SnackbarUtils setGravity(int gravity) {
        if (getSnackbar() != null) {
            // The new params copy only width and height. Existing margins are discarded, so any
            // margins must be set after this call.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getSnackbar().getView().getLayoutParams().width, getSnackbar().getView().getLayoutParams().height);
            layoutParams.gravity = gravity;
            getSnackbar().getView().setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置Height
     *
     * @param height
     * @return
     */
    public SnackbarUtils setHeight(int height) {
        if (getSnackbar() != null) {
            View rootView = getSnackbar().getView();

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // The width is forced to MATCH_PARENT whatever it was before, and the same height is
            // then applied to the message view.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            rootView.setLayoutParams(layoutParams);


            TextView mMessageView = (AppCompatTextView) getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_text);
            // This needs the message view's parent to use LinearLayout params; any other parent
            // makes this cast fail.
            LinearLayout.LayoutParams mMessageViewLayoutParams = (LinearLayout.LayoutParams) mMessageView.getLayoutParams();
            mMessageViewLayoutParams.height = height;
            mMessageView.setLayoutParams(mMessageViewLayoutParams);
        }
        return this;
    }

    /**
     * 设置Message字体颜色
     *
     * @param color
     * @return
     */
    public SnackbarUtils setMessageTextColor(@ColorInt int color) {
        if (getSnackbar() != null) {
            TextView message = getSnackbar().getView().findViewById(AppResources.IdRes.snackbar_text);
            message.setTextColor(color);
        }
        return this;
    }

}
