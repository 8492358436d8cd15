package com.zenritor.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The face photo slot of the face door: it shows the uploaded photo, or an "upload" prompt while
 * there is none, and reports clicks so the owner can pick a new photo: the prompt uploads one, the
 * photo replaces it and the corner "×" deletes it.
 */
public class UploadImageView extends FrameLayout {

    /** Receives the clicks on the photo slot. */
    public interface OnUploadClickEventListener {
        void onUploadClick(android.view.View view);

        void onDeleteClick(android.view.View view);

        void onReloadClick(android.view.View view);
    }

    private final ImageView image;
    private final TextView prompt;
    private final TextView delete;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        prompt = new TextView(context);
        prompt.setText("+");
        prompt.setTextSize(32);
        prompt.setGravity(Gravity.CENTER);
        prompt.setBackgroundColor(0xFFEEEEEE);
        prompt.setTextColor(0xFF666666);
        addView(prompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        delete = new TextView(context);
        delete.setText("×");
        delete.setTextSize(20);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0x99000000);
        delete.setTextColor(0xFFFFFFFF);
        delete.setVisibility(GONE);
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setOnUploadClickEventListener(OnUploadClickEventListener listener) {
        prompt.setOnClickListener(listener == null ? null : listener::onUploadClick);
        image.setOnClickListener(listener == null ? null : listener::onReloadClick);
        delete.setOnClickListener(listener == null ? null : listener::onDeleteClick);
    }

    /** empty: no photo yet (the prompt shows); otherwise url is the photo to show. */
    public void updateImage(boolean empty, String url) {
        prompt.setVisibility(empty ? VISIBLE : GONE);
        image.setVisibility(empty ? GONE : VISIBLE);
        delete.setVisibility(empty ? GONE : VISIBLE);
        if (!empty) {
            Glide.with(image).load(url).into(image);
        }
    }
}
