package com.evrerel.universalapp.smarthome.hjkh.video.playback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The day's time ruler of cloud playback: the recorded parts and events of the day as bars in their type's colour
 * (EventType), the current time
 * under the middle line. Dragging moves the time (onTimeChanged while moving, onScrollStop and
 * onTimeSet on release); pinching changes how many hours the width shows. On today the time
 * cannot pass the end of today's recordings.
 */
public class TimeRuleView extends View {
    private static final int DAY = 24 * 60 * 60;
    private static final int MIN_SPAN = 10 * 60;

    public interface OnTimeChangedListener {
        void onTimeChanged(int newTime, boolean isFirst, boolean isForward);
    }

    public interface OnTimeSetListener {
        void onTimeSet(int currentTime, boolean isToast);
    }

    public interface OnScrollStopListener {
        void onScrollStop(int currentTime, long moveTime);
    }

    public interface OnActionListener {
        void onActionDown();

        void onScaleBegin();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint partPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private List<TimePart> timeParts = new ArrayList<>();
    private int currentTime;
    private int spanSeconds = 2 * 60 * 60;
    private boolean today;
    private int endTimeOfToday = DAY;
    private boolean recording;
    private float lastX;
    private long downTime;
    private boolean firstMove;
    private OnTimeChangedListener timeChangedListener;
    private OnTimeSetListener timeSetListener;
    private OnScrollStopListener scrollStopListener;
    private OnActionListener actionListener;

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        cursorPaint.setColor(Color.parseColor("#FF5252"));
        cursorPaint.setStrokeWidth(3);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (actionListener != null) {
                    actionListener.onScaleBegin();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                spanSeconds = Math.max(MIN_SPAN, Math.min(DAY, (int) (spanSeconds / detector.getScaleFactor())));
                invalidate();
                return true;
            }
        });
    }

    /** Seconds of the day as HH:mm:ss, e.g. 3725 gives "01:02:05". */
    public static String formatTimeHHmmss(int secondOfDay) {
        return String.format(Locale.US, "%02d:%02d:%02d", secondOfDay / 3600, secondOfDay / 60 % 60, secondOfDay % 60);
    }

    public void setTimePartList(List<TimePart> parts) {
        timeParts = parts == null ? new ArrayList<TimePart>() : parts;
        invalidate();
    }

    public void setCurrentTime(int secondOfDay, boolean smooth) {
        currentTime = clamp(secondOfDay);
        invalidate();
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setEndTimeofToday(int secondOfDay) {
        endTimeOfToday = Math.max(0, Math.min(DAY, secondOfDay));
        currentTime = clamp(currentTime);
        invalidate();
    }

    /** While recording the ruler cannot be moved. */
    public void setRecordingVideo(boolean recording) {
        this.recording = recording;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListener = listener;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        timeSetListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        scrollStopListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    private int clamp(int time) {
        int max = today ? endTimeOfToday : DAY - 1;
        return Math.max(0, Math.min(max, time));
    }

    private float secondsPerPixel() {
        return getWidth() == 0 ? 1 : (float) spanSeconds / getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (recording) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                downTime = System.currentTimeMillis();
                firstMove = true;
                if (actionListener != null) {
                    actionListener.onActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    lastX = event.getX();
                    return true;
                }
                int delta = Math.round((lastX - event.getX()) * secondsPerPixel());
                lastX = event.getX();
                if (delta != 0) {
                    int time = clamp(currentTime + delta);
                    if (time != currentTime) {
                        currentTime = time;
                        if (timeChangedListener != null) {
                            timeChangedListener.onTimeChanged(currentTime, firstMove, delta > 0);
                        }
                        firstMove = false;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!firstMove) {
                    if (scrollStopListener != null) {
                        scrollStopListener.onScrollStop(currentTime, System.currentTimeMillis() - downTime);
                    }
                    if (timeSetListener != null) {
                        timeSetListener.onTimeSet(currentTime, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float perPixel = secondsPerPixel();
        float center = width / 2f;
        int left = currentTime - (int) (center * perPixel);
        for (TimePart part : timeParts) {
            float start = (part.getStartTime() - left) / perPixel;
            float end = (part.getEndTime() - left) / perPixel;
            if (end >= 0 && start <= width) {
                partPaint.setColor(getContext().getColor(part.getEventType().getColorRes()));
                canvas.drawRect(Math.max(0, start), height * 0.4f, Math.min(width, end), height, partPaint);
            }
        }
        int step = spanSeconds > 6 * 3600 ? 3600 : spanSeconds > 3600 ? 600 : 60;
        for (int t = (Math.max(0, left) / step) * step; t <= Math.min(DAY, left + spanSeconds); t += step) {
            float x = (t - left) / perPixel;
            boolean major = t % (step * 6) == 0;
            canvas.drawLine(x, 0, x, major ? height * 0.35f : height * 0.2f, linePaint);
            if (major) {
                canvas.drawText(formatTimeHHmmss(t).substring(0, 5), x + 4, height * 0.35f, textPaint);
            }
        }
        canvas.drawLine(center, 0, center, height, cursorPaint);
    }
}
