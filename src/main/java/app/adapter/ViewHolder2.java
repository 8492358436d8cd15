/*
 * Fills the child views of one list item view. Each setter finds a child by id through findView,
 * applies one View call to it and returns this, so several updates chain in one expression. The
 * held Context is used only to resolve color resources, and BaseItemAdapter.onBind receives this
 * holder for each position it binds.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class ViewHolder2 {
    private Context context;
    private View itemView;
    private SparseArray<View> views;
    public ViewHolder2(Context context, View itemView) {
        this.context = context;
        this.views = new SparseArray < View > ();
        this.itemView = itemView;
    }


    public View getItemView() {
        return this.itemView;
    }

    /**
     * Returns the cached child, or finds it under itemView and caches it. The cast to T is
     * unchecked, so a wrong expected type fails with ClassCastException at the caller. An id with
     * no match stores null, which reads back as absent, so that id is searched again on each call.
     */
    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return (T) view;
    }

    /**
     * Linkify scans only the TextView's current text with the fixed mask 15, so text set
     * afterwards needs another call to get links.
     */
    public ViewHolder2 addLinks(int viewId) {
        Linkify.addLinks((TextView) findView(viewId), 15);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolder2 setAlpha2(int viewId, float value) {
        // API 11 and later have View.setAlpha. Older releases get the same look from a zero-length
        // AlphaAnimation from value to value, and fillAfter keeps that alpha after it ends.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }

        return this;
    }

    public ViewHolder2 setBackgroundColor2(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder2 setBackgroundResource2(int viewId, int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }


    /**
     * The view must implement Checkable, such as a CheckBox, or the cast throws
     * ClassCastException.
     */
    public ViewHolder2 setChecked2(int viewId, boolean checked) {
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder2 setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder2 setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder2 setImageResource2(int viewId, int resId) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder2 setMax2(int viewId, int max) {
        ProgressBar view = (ProgressBar) findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder2 setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder2 setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder2 setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolder2 setProgress2(int viewId, int progress) {
        ProgressBar view = (ProgressBar) findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max. With max
     * 100, setting progress 150 first would store 100, while setting max 200 first keeps 150.
     */
    public ViewHolder2 setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) findView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder2 setRating2(int viewId, float rating) {
        RatingBar view = (RatingBar) findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * The new max is set before the rating so the rating is applied on the new scale rather than
     * the old one.
     */
    public ViewHolder2 setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) findView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolder2 setSelected2(int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
        return this;
    }

    public ViewHolder2 setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public ViewHolder2 setTag2(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder2 setText2(int viewId, String text) {
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder2 setTextColor2(int viewId, int textColor) {
        TextView view = (TextView) findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder2 setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) findView(viewId);
        // Resolves the color resource id to a color value through the held Context, while
        // setTextColor2 takes the color value itself.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Applies one typeface to every listed TextView; with no ids the loop does nothing.
     */
    public ViewHolder2 setTypeface(Typeface typeface, int...viewIds) {
        int[] arrayOfInt = viewIds;
        int i = viewIds.length;

        for (int j = 0; j < i; j++) {
            TextView view = (TextView) findView(arrayOfInt[j]);
            view.setTypeface(typeface);
            // ORs 0x80 into the existing paint flags, so flags already set on the view are kept.
            view.setPaintFlags(view.getPaintFlags() | 0x80);
        }

        return this;
    }

    public ViewHolder2 setVisible(int viewId, boolean visible) {
        // false maps to GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

}
