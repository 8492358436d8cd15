/*
 * A vertical index bar that draws a column of section labels (A–Z and # by default), centred
 * vertically. Touch events are handled in dispatchTouchEvent, before onTouchEvent. The touch Y is
 * mapped to a section index, reported to the listener, shown in an optional popup TextView, and
 * highlighted. onDraw computes the row height and top offset that the touch mapping divides by, so
 * touch mapping depends on an earlier draw. onSizeChanged supplies the width used for centring and
 * the highlight rectangle.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.session2.AppSession;
import app.log2.DensityUtils;

public class VSideBar extends View {
    private RectF rectF;
    private int sectionHeight;
    private int sectionsTop;
    private TextView textView;
    private int viewHeight;
    private int viewWidth;
    private OnTouchingLetterChangedListener listener;
    /**
     * This array can be replaced whole through setmSections; drawing and touch both index into it.
     */
    public String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no section is selected, which also turns off the highlight and the selected-colour
     * scheme in onDraw.
     */
    private int choose = -1;
    public float scaledDensity;
    private boolean touching;
    private final float density;
    private final float inset;

    public VSideBar(Context context) {
        super(context);
        new Paint();
        this.scaledDensity = 1.0f;
        this.touching = false;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.density = context.getResources().getDisplayMetrics().density;
        // The inset multiplies by 0, so it is always 0 and the highlight spans the full width.
        this.inset = this.density * 0.0f;
    }

    public VSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Paint();
        this.scaledDensity = 1.0f;
        this.touching = false;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.density = context.getResources().getDisplayMetrics().density;
        this.inset = this.density * 0.0f;
    }

    public VSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Paint();
        this.scaledDensity = 1.0f;
        this.touching = false;
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.inset = this.density * 0.0f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // For example, sectionsTop 50, rowHeight 42 and y 150 give 100/42 → 2, which is "C". The
        // int cast truncates toward zero, so a touch less than one row above the first label also
        // maps to 0.
        this.choose = (int) ((event.getY() - this.sectionsTop) / this.sectionHeight);
        OnTouchingLetterChangedListener listener = this.listener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                // An index outside the array notifies nothing and shows no popup, but the view
                // still redraws.
                if (this.choose >= 0 && this.choose < this.sections.length) {
                    listener.onTouchingLetterChanged(this.sections[this.choose]);
                }
                if (this.textView != null) {
                    if (this.choose >= 0 && this.choose < this.sections.length) {
                        this.textView.setText(this.sections[this.choose]);
                        this.textView.setVisibility(View.VISIBLE);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // UP and MOVE act only after a DOWN set touching, so a gesture that started
                // elsewhere is returned unconsumed.
                if (this.touching) {
                    this.touching = false;
                    this.choose = -1;
                    invalidate();
                    if (this.textView != null) {
                        this.textView.setVisibility(View.INVISIBLE);
                    }
                    listener.onTouchingEnded();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (this.touching) {
                    if (this.choose >= 0 && this.choose < this.sections.length) {
                        listener.onTouchingLetterChanged(this.sections[this.choose]);
                    }
                    if (this.textView != null) {
                        if (this.choose >= 0 && this.choose < this.sections.length) {
                            this.textView.setText(this.sections[this.choose]);
                            this.textView.setVisibility(View.VISIBLE);
                        }
                    }
                    invalidate();
                    return true;
                }
                return false;
            // Cancel clears the highlight and hides the popup, clears touching and calls
            // onTouchingEnded for an active touch.
            case MotionEvent.ACTION_CANCEL:
                this.choose = -1;
                invalidate();
                if (this.textView != null) {
                    this.textView.setVisibility(View.INVISIBLE);
                }
                if (this.touching) {
                    this.touching = false;
                    listener.onTouchingEnded();
                }
                break;
            default:
                break;
        }
        // CANCEL and any other action fall through to here and are reported as not consumed.
        return false;
    }

    public TextView getTextView() {
        return this.textView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // A faint band over the whole bar is drawn whenever any section is chosen.
        paint.setColor(-13421773);
        paint.setAlpha(30);
        if (this.choose >= 0) {
            canvas.drawRect(this.rectF, paint);
        }
        paint.setAntiAlias(true);
        Paint textPaint = new Paint();
        textPaint.setAlpha(255);
        textPaint.setAntiAlias(true);
        // Labels are 10sp, converted using the density read at construction.
        textPaint.setTextSize(this.scaledDensity * 10.0f);
        textPaint.setFakeBoldText(false);
        this.sectionHeight = DensityUtils.spToPx(AppSession.getInstance().getContext(), 14.0f);
        // Rows are 14sp tall and the block is centred, e.g. height 1200 and rows of 42 for 27
        // sections give (1200 − 1134) / 2 = 33. A block taller than the view gives a negative top.
        this.sectionsTop = (getHeight() - this.sectionHeight * this.sections.length) / 2;
        textPaint.descent();
        textPaint.ascent();
        for (int i = 0; i < this.sections.length; i++) {
            // The text baseline sits at the vertical middle of each row.
            float textY = this.sectionsTop + this.sectionHeight * (i + 0.5f);
            // While a section is chosen, the selected label and the rest use two different
            // colours; with no choice, every label uses a third colour.
            if (this.choose >= 0) {
                if (this.choose == i) {
                    textPaint.setColor(-16759672);
                } else {
                    textPaint.setColor(-1);
                }
            } else {
                textPaint.setColor(-13421773);
            }
            // Each label is centred horizontally on half the width stored by onSizeChanged.
            canvas.drawText(this.sections[i], (this.viewWidth / 2) - (textPaint.measureText(this.sections[i]) / 2.0f), textY, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        this.viewWidth = width;
        this.viewHeight = height;
        this.rectF = new RectF(this.inset, 0.0f, this.viewWidth - this.inset, this.viewHeight);
    }

    public void setChoose(char letter) {
        // char arithmetic is unsigned, so letters before 'A' wrap to a large value and fail the
        // bound check. No redraw is requested here.
        char index = (char) (letter - 'A');
        if (index < this.sections.length) {
            this.choose = index;
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setmSections(String[] mSections) {
        this.sections = mSections;
        // Row height and top are recomputed in onDraw, so the new array is laid out on this
        // redraw.
        invalidate();
    }

    /**
     * Receives the letter under the finger on each DOWN and MOVE that lands on a section, and the
     * end of the touch on UP or CANCEL.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingEnded();

        void onTouchingLetterChanged(String letter);
    }
}
