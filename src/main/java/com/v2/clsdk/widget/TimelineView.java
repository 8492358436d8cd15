package com.v2.clsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.v2.clsdk.model.EventInfo;
import com.v2.clsdk.model.SectionInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A camera's recording timeline: a horizontal time axis under a fixed centre cursor, with the
 * recorded sections as bars and the events as marks. Dragging moves the time under the cursor,
 * which stays within the camera's service days and never passes now; the listener hears each move
 * and the start (1), end (2) and settling (3) of a drag.
 */
public class TimelineView extends View {

    /** Hears the time under the cursor as the user drags the axis. */
    public interface OnScrollListener {
        void onScroll(TimelineView view, long time);

        void onScrollStateChanged(TimelineView view, int state);
    }

    public static final int SCROLL_STATE_START = 1;
    public static final int SCROLL_STATE_END = 2;
    public static final int SCROLL_STATE_IDLE = 3;

    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;

    private final List<SectionInfo> sections = new ArrayList<>();
    private final List<EventInfo> events = new ArrayList<>();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollListener listener;
    private TimeZone timeZone = TimeZone.getDefault();
    private int days = 7;
    private long position = System.currentTimeMillis();
    private long playerCurrentTime = position;
    /** How much time one pixel of the axis stands for. */
    private float millisPerPixel;
    private float lastX;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        millisPerPixel = HOUR / (120 * density);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(density);
        sectionPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        eventPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** How many days back the recordings reach (the camera's cloud service days). */
    public void setDays(int days) {
        this.days = Math.max(1, days);
        position = clamp(position);
        invalidate();
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        invalidate();
    }

    public void addSectionList(List<? extends SectionInfo> list) {
        if (list != null) {
            sections.addAll(list);
        }
    }

    public void addEventList(List<? extends EventInfo> list) {
        if (list != null) {
            events.addAll(list);
        }
    }

    /** The time under the cursor. */
    public long getCurrentPosition() {
        return position;
    }

    /** Puts time under the cursor. */
    public void scrollTo(long time) {
        position = clamp(time);
        invalidate();
    }

    public void setPlayerCurrentTime(long time) {
        playerCurrentTime = time;
    }

    /** Puts the player's time under the cursor. */
    public void scrollToPlayerTime() {
        scrollTo(playerCurrentTime);
    }

    private long clamp(long time) {
        long now = System.currentTimeMillis();
        return Math.max(now - days * DAY, Math.min(now, time));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                notifyState(SCROLL_STATE_START);
                return true;
            case MotionEvent.ACTION_MOVE:
                position = clamp(position - (long) ((event.getX() - lastX) * millisPerPixel));
                lastX = event.getX();
                if (listener != null) {
                    listener.onScroll(this, position);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyState(SCROLL_STATE_END);
                notifyState(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onScrollStateChanged(this, state);
        }
    }

    private float xOf(long time) {
        return getWidth() / 2f + (time - position) / millisPerPixel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float axisY = height * 0.75f;
        canvas.drawLine(0, axisY, getWidth(), axisY, axisPaint);
        for (SectionInfo section : sections) {
            canvas.drawRect(xOf(section.getStartTime()), height * 0.3f, xOf(section.getEndTime()), axisY, sectionPaint);
        }
        for (EventInfo event : events) {
            float start = xOf(event.getStartTime());
            canvas.drawRect(start, height * 0.2f, Math.max(start + 2, xOf(event.getEndTime())), height * 0.3f, eventPaint);
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(timeZone);
        long offset = timeZone.getOffset(position);
        long firstHour = ((position - (long) (getWidth() / 2f * millisPerPixel) + offset) / HOUR) * HOUR - offset;
        for (long t = firstHour; xOf(t) <= getWidth(); t += HOUR) {
            float x = xOf(t);
            canvas.drawLine(x, axisY, x, axisY + height * 0.08f, axisPaint);
            canvas.drawText(format.format(new Date(t)), x + 2, height * 0.95f, textPaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, cursorPaint);
    }
}
