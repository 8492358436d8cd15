/*
 * A PopupWindow typed over a content view V that is also the click listener for its own keys. The
 * constructor builds a LayoutHolder for the keyboard layout, fetches the arrow, confirm, delete
 * and keys-container views, and runs two native steps around the padding calculation. Only then
 * does it install the layout as the window's content. Click handling, dismiss-listener
 * registration and the listener accessors are all native.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ctid.verification.DisplayUtils;
import cn.ctid.verification.LayoutHolder;

import com.tfd.sdk.LF8bOvWP4;

import com.v2.nhe.R;

import java.util.ArrayList;

public abstract class KeyboardPopup<V extends View> extends PopupWindow implements View.OnClickListener {
    private ArrayList<TextView> keyViews;
    public V content;
    private View.OnClickListener arrowListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener confirmListener;
    private OnKeyListener keyListener;
    private View.OnLongClickListener longClickListener;
    private View headerView;
    private View footerView;
    private OnDismissListener dismissListener;
    /**
     * Public mode value, 0 until changed.
     */
    public int mode = 0;
    private int padding = 0;
    private LayoutHolder helper;
    private View arrowDownKey;
    private View confirmKey;
    private View deleteKey;
    private ViewGroup keysContainer;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(28);
    }

    /**
     * Callback that receives a key as a String.
     */
    public interface OnKeyListener {
        void onKey(String key);
    }

    /**
     * Plain mutable holder for an x and a y coordinate.
     */
    public static class Position {
        public int x;
        public int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public KeyboardPopup(Context context) {
        this.helper = new LayoutHolder(context, R.layout.ctid_identify_layout_keyboard_view);
        this.arrowDownKey = this.helper.getView(R.id.arrow_down);
        this.confirmKey = this.helper.getView(R.id.confirm);
        this.deleteKey = this.helper.getView(R.id.del);
        this.keysContainer = (ViewGroup) this.helper.getView(R.id.keys);
        // c() runs once the four views are fetched and d() once padding is set; moving these calls
        // changes what state each one sees.
        c();
        this.padding = DisplayUtils.dpToPx(context, 10.0f);
        d();
        setContentView(this.helper.getRootView());
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT: full width, with a height fitted to the content.
        setWidth(-1);
        setHeight(-2);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.keyboard_anim);
    }

    private native void c();

    private native void d();

    public native void a(Activity activity);

    public native int a();

    public native void a(int mode);

    public native void a(V content);

    public native void a(View.OnClickListener onClickListener);

    public native void b(View.OnClickListener onClickListener);

    public native void a(View.OnLongClickListener longClickListener);

    public native void a(OnKeyListener listener);

    @Override // android.view.View.OnClickListener
    public native void onClick(View view);

    private native void b();

    @Override // android.widget.PopupWindow
    public native void setOnDismissListener(OnDismissListener listener);

    public static native OnDismissListener e(KeyboardPopup popup);

    public static native View.OnClickListener a(KeyboardPopup popup);

    public static native View.OnClickListener b(KeyboardPopup popup);

    public static native View.OnClickListener c(KeyboardPopup popup);

    public static native View.OnLongClickListener d(KeyboardPopup popup);

    public static native View f(KeyboardPopup popup);
}
