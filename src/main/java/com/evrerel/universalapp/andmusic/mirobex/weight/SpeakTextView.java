package com.evrerel.universalapp.andmusic.mirobex.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A "hold to talk" button: pressing it starts speaking, lifting or sliding off ends it.
 */
public class SpeakTextView extends AppCompatTextView {

    public interface SpeakTouchListener {
        void onSpeakStart();

        void onSpeakEnd();
    }

    private SpeakTouchListener listener;

    public SpeakTextView(Context context) {
        super(context);
    }

    public SpeakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSpeakTouchListener(SpeakTouchListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                listener.onSpeakStart();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                listener.onSpeakEnd();
                return true;
            default:
                return true;
        }
    }
}
