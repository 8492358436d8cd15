package com.zenritor.community.feature.property.mine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a contact list: A to Z and "#" stacked from top to bottom. Touching or
 * sliding over it reports the letter under the finger (once per letter change).
 */
public class SideBar extends View {

    /** Receives the letter that was touched and its index in the bar. */
    public interface ISideBarSelectCallback {
        void onSelectStr(int index, String selectStr);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = LETTERS;
    private ISideBarSelectCallback callback;
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setSideBarSelectCallback(ISideBarSelectCallback callback) {
        this.callback = callback;
    }

    /** Shows the given letters in place of A to Z and #. */
    public void setAlphabet(String[] alphabet) {
        this.letters = alphabet;
        selected = -1;
        invalidate();
    }

    /** The index of the letter at height y, clamped to the bar. */
    int indexAt(float y) {
        int height = getHeight();
        if (height <= 0) {
            return -1;
        }
        int index = (int) (y / height * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                if (index != selected && index >= 0) {
                    selected = index;
                    if (callback != null) {
                        callback.onSelectStr(index, letters[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == selected ? Color.rgb(0x2F, 0x7C, 0xF6) : Color.rgb(0x66, 0x66, 0x66));
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
