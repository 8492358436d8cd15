package com.zenritor.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenritor.community.feature.property.work.CoverTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Time scale of the video playback screen: one hour across its width, centred on the current
 * time, with the recorded spans (cover times) drawn as bars.
 */
public class HorizontalScaleView extends FrameLayout {
    private static final long SPAN = 60 * 60 * 1000L;

    private final Paint cover = new Paint();
    private final Paint line = new Paint();
    private List<CoverTime> coverTimes = new ArrayList<>();
    private long current = System.currentTimeMillis();

    public HorizontalScaleView(Context context) {
        this(context, null);
    }

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cover.setColor(0xFF64B5F6);
        line.setColor(0xFFE53935);
        line.setStrokeWidth(3);
    }

    public List<CoverTime> getCoverTimes() {
        return coverTimes;
    }

    public void setCoverTimes(List<CoverTime> coverTimes) {
        this.coverTimes = coverTimes == null ? new ArrayList<CoverTime>() : coverTimes;
        invalidate();
    }

    public long getCurrentTime() {
        return current;
    }

    /** Centres the scale on time (an animated scroll on a real screen; here it moves at once). */
    public void scrollToTime(Calendar time) {
        setCurrentTime(time, true);
    }

    public void setCurrentTime(Calendar time, boolean notify) {
        current = time.getTimeInMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0) {
            return;
        }
        long left = current - SPAN / 2;
        for (CoverTime c : coverTimes) {
            float x0 = (c.getStart() - left) * w / (float) SPAN;
            float x1 = (c.getEnd() - left) * w / (float) SPAN;
            if (x1 > 0 && x0 < w) {
                canvas.drawRect(Math.max(0, x0), h / 3f, Math.min(w, x1), h * 2 / 3f, cover);
            }
        }
        canvas.drawLine(w / 2f, 0, w / 2f, h, line);
    }
}
