package com.common.base.ui.widget.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a loading, error or empty state in place of a target view: the state view takes the
 * target's slot in its parent (same index and layout params) and hide() puts the target back.
 */
public class LoadingTarget {

    private final View target;
    private View shown;

    public LoadingTarget(View target) {
        this.target = target;
    }

    public void showLoading(String text) {
        Context context = target.getContext();
        LinearLayout box = box(context);
        box.addView(new ProgressBar(context));
        if (text != null && !text.isEmpty()) {
            box.addView(label(context, text));
        }
        show(box);
    }

    public void showError(View.OnClickListener retry) {
        showMessage(0, "加载失败，点击重试", retry);
    }

    /** A picture (0 for none), a text, and a click that usually retries. */
    public void showMessage(int imageRes, String text, View.OnClickListener click) {
        Context context = target.getContext();
        LinearLayout box = box(context);
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            box.addView(image);
        }
        box.addView(label(context, text));
        box.setOnClickListener(click);
        show(box);
    }

    public boolean isShowing() {
        return shown != null;
    }

    public void hide() {
        if (shown == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) shown.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(shown);
            parent.removeView(shown);
            if (target.getParent() == null) {
                parent.addView(target, index, shown.getLayoutParams());
            }
        }
        shown = null;
    }

    private void show(View state) {
        ViewGroup parent = (ViewGroup) (shown != null ? shown.getParent() : target.getParent());
        if (parent == null) {
            return;
        }
        View current = shown != null ? shown : target;
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeView(current);
        parent.addView(state, index, params);
        shown = state;
    }

    private static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        return box;
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        return label;
    }
}
