/*
 * Draws a horizontally scrollable, pinch-zoomable timeline covering `days` calendar days up to the
 * day of the view's current timestamp, and turns touch gestures into time selections reported to a
 * TimelineListener. The whole window lives on a virtual strip that starts at pixel frameX and is
 * frameWidth pixels wide, and each time maps linearly onto it, so dragging shifts frameX and
 * zooming rescales frameWidth around a focus pixel. The vertical line at the view's horizontal
 * center marks the selected time. GestureHandler, ScaleHandler, a Scroller and a Handler all feed
 * the FrameListener built in initView, which moves the strip, keeps the center inside it and
 * reports the time under the center. onDraw paints background, sections, event bars, selected
 * range, center line and player marker, then the tick scale, each layer over the one before.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.v2.nhe.common.CLLog;
import com.v2.clsdk.model.EventInfo;
import com.v2.clsdk.model.SectionInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Width, height, frameX and frameWidth all start at zero, so nothing meaningful is drawn until
 * onSizeChanged has run resetScale.
 */
public final class SdTimelineView extends View
{
    /**
     * Built inside initView's try block, and every gesture path and resetScale call it without a
     * null check, so it must exist before any touch or size change arrives.
     */
    private FrameListener selectionListener;

    private GregorianCalendar calendar;
    private boolean debug;
    /**
     * Left edge of the virtual strip in view pixels; it is usually zero or negative, and
     * clampFrame keeps it no greater than width / 2.
     */
    private float frameX;
    /**
     * Cached pixel position of playerTime; drawSlider uses it while no scroll is running, and
     * scrollToTime moves the requested time onto it.
     */
    private float focusX;
    /**
     * Width of the whole window on the strip; resetScale sets it to width * days * currentScale,
     * and each zoom multiplies it by the same ratio as currentScale.
     */
    private float frameWidth;
    /**
     * Calendar days in the window, counting the current day; setDays stores its argument plus one.
     */
    private int days = 60;
    /**
     * How many days on each side of focusDayIndex get their tick scale drawn; recomputeDayCache
     * derives it from the zoom.
     */
    private int dayCache = 2;
    private int dayOffset;
    private InitScale initScale = InitScale.Hour;
    /**
     * Index of the day holding the latest focus time, 0 for the window's first day and days - 1
     * for the current one.
     */
    private long focusDayIndex = days - 1;

    /**
     * Zoom in view widths per day: 24 means one day spans 24 widths, so about one hour fills the
     * view. Gestures keep it between minZoomScale and maxZoomScale.
     */
    private double currentScale = (initScale == InitScale.Day ? 1 : 24) * 1.0;
    private double minZoomScale = 1.0;
    private double maxZoomScale = 240.0;

    /**
     * Set by the overridden setEnabled; when false, onTouchEvent ignores touches and zoomAtCenter
     * does nothing.
     */
    private boolean enabled = true;
    private boolean centerFocus;
    private boolean liveMode = true;
    
    public double getCurrentScale() {
		return currentScale;
	}

	/******相机时间轴显示相关*******/
    private GestureHandler gestureHandler;
    private ScaleHandler scaleHandler;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private Paint backgroundPaint;
    private Paint rangePaint;
    private Paint sectionPaint;
    private ConcurrentMap<EventInfo.EventType, Paint> eventPaints = new ConcurrentHashMap<>();
    private Paint sliderPaint;
    private Paint focusPaint;
    private Paint scalePaint;
    private Scroller scroller;
    private float density;
    private float framePadding = 0;
    private float bottomPadding = 20;
    /**
     * Starts at 1000 and is rescaled in initView by the device's maximum fling velocity.
     */
    private float flingDivisor = 1000;
    /**
     * Minimum horizontal fling speed, in pixels per second, that starts a Scroller fling.
     */
    private float swipeThreshold = 200;
    private int minFlingVelocity = 75;
    private int maxFlingVelocity = 6000;
    private int gradientAlpha = 255;
    /**
     * Divides the remaining fling distance in computeScroll; initView multiplies it by the scaled
     * density.
     */
    private int swipeDivisor = 6;
    private boolean paused;
    private short flags = 0;
    
    private long rangeStart;  // 时间轴选中区域开始时间
    private long rangeEnd;    // 时间轴选中区域结束时间
    /**
     * Recorded spans drawn as plain bars; setSectionList and addSections lock on this list while
     * they change it.
     */
    private List<SectionInfo> sections = new ArrayList<SectionInfo>();
	/**
	 * Typed events drawn as coloured bars over the sections; drawEventBars reorders it in place on
	 * every draw.
	 */
	private List<EventInfo> events = new ArrayList<EventInfo>();
    
    private int width;
    private int height;

    private TimeZone timeZone = TimeZone.getDefault();
    
    private boolean is24Hour = true;

    private long playerTime; // 播放器播放时间点
    /**
     * Its day's midnight is where every day's labels start, and the later of it and the wall clock
     * bounds how far left the strip may be dragged.
     */
    private long cameraTime;

    public enum InitScale
    {
        Day, Hour;
    }
    
    // 设置是否将时间显示成24小时制
    public void setIs24Hour(boolean is24Hour)
    {
       this.is24Hour = is24Hour;
    }

	public SdTimelineView(Context context) {
		super(context);
		initView(context);
	}

    public SdTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Paints each section as a bar from the top of the view down to the scale baseline, with the
     * section's times mapped through the same linear window as every other layer.
     */
    private void drawSections(float frameLeft, float frameRight, Canvas canvas)
    {
        int bottomInset = (int)(bottomPadding * density);
        int j = 0;
        int nSize = sections.size();
        
        CLLog.d("NHETimelineView","drawSectionRecords mSectionList size : " + nSize);
        
        int m = 0;
        if (nSize > 0) 
        {
            // The window runs from the day start mark (days - 1) days before the current
            // timestamp's day to that day's end mark; the same three lines recur in every
            // pixel-to-time conversion below.
            Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
            Long windowStart = todayStart - 86400000L * (days - 1);
            Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
            // Pixels per millisecond across the padded strip; with frameWidth 1000, no padding and
            // a two-day window of 172,800,000 ms, this is about 0.0000058.
            double pixelsPerMs = (frameRight - framePadding * density - (double) (frameLeft + framePadding * density)) / (dayEndMark - windowStart);
            
            for (m = 0; m < nSize; m++) 
            {
                SectionInfo section = sections.get(m);
                // Sections that ended before the cut-off are skipped entirely, so only the last
                // days - 1 days of history can appear.
                if (section.getEndTime() < getCutOffTime()) {
                    CLLog.d("NHETimelineView", "drawSectionRecords skip draw");
                    continue;
                }
                double frameStart = (frameLeft + framePadding * density);
                long startTime = section.getStartTime();
                double clippedStart = 0L;
                // A section that began before the cut-off is drawn from the cut-off onward, so it
                // never extends past the earliest reachable time.
                if (startTime < getCutOffTime()) {
                    clippedStart = getCutOffTime();
                } else {
                    clippedStart = section.getStartTime();
                }
                double startPosition = frameStart + (clippedStart - windowStart) * pixelsPerMs;
                double endPosition = frameStart + (section.getEndTime() - windowStart) * pixelsPerMs;

                int k = (int)startPosition;
                // Draws only bars that start on screen, end on screen, or span the whole view; j
                // is always 0 here, standing for the left edge.
                if ( ((startPosition >= j) && (startPosition < width)) || ((endPosition > j) && (endPosition <= width)) || ((startPosition <= j) && (endPosition >= width)) )
                {
                    // The comparison uses minZoomScale, 1.0, as a one-pixel threshold: narrower
                    // sections become a single vertical line so they stay visible at low zoom.
                    if (endPosition - startPosition >= minZoomScale) {
                        canvas.drawRect(k, j, (int)(endPosition + 0.5d), height - bottomInset, this.sectionPaint);
                    } else {
                        canvas.drawLine(k, j, k, height - bottomInset, this.sectionPaint);
                    }
                }
            }
        }
    }

    /**
     * Finds which day of the window holds focusTime by scaling its offset into the window by days;
     * with 61 days and a focus halfway through the window, 61 * 0.5 truncates to 30. The
     * multiplication comes before the long division, so the result is truncated only once, and a
     * time before the window gives a negative index.
     */
    private void computeFocusDayIndex(long focusTime)
    {
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        long focusOffset = focusTime - windowStart;
        long windowLength = dayEndMark - windowStart;
        focusDayIndex = days * focusOffset / windowLength;
        CLLog.d("NHETimelineView","computerFocusDayIndex : " + focusDayIndex);
    }

    /**
     * Draws tick scales only for days within dayCache of focusDayIndex, which limits work when
     * many days are on the strip.
     */
    private void drawDayScales(Canvas canvas)
    {
        // Starting at -1 and ending at days lets the loop reach one day past each end of the
        // window when the cache reaches that far.
        for (int i = -1; i < days + 1; i++) {
            if (i > focusDayIndex + dayCache || i < focusDayIndex - dayCache) {
                continue;
            }
            // The width of one day minus its padding, divided by 24 on the next line, gives the
            // width of one hour that drawScaleLines subdivides.
            float dayWidth = frameWidth / days - 2.0f * framePadding * density;
            double scaleStep = dayWidth / 24.0f;
            // Maps currentScale from 1..240 onto 0..100 for buildScaleParams. Example: at the
            // initial hour scale of 24, zoomPercent = 23 / 239 * 100 ≈ 9.6, which falls in the 8–30 bracket.
            // The 239 is maxZoomScale minus minZoomScale and has to follow them.
            double zoomPercent = (currentScale - minZoomScale) / 239.0D * 100;
            ScaleParams scaleDrawingParams = buildScaleParams(zoomPercent);
            // Each day occupies an equal slice of the strip, so day i spans from frameX + i *
            // frameWidth / days to one slice further.
            float dayLeft = frameX + i * (frameWidth / days);
            float dayRight = frameX + i * (frameWidth / days) + (frameWidth / days);
            drawScaleLines(dayLeft, dayRight, scaleStep, scaleDrawingParams, canvas);
        }
    }

    /**
     * Called while dragging left. If moving by delta would carry the newest time (the later
     * of cameraTime and now) left of the center line, the frame is snapped so that time sits
     * exactly at center and any fling is stopped. Returning true tells onDrag to skip its own
     * move.
     */
    private boolean scrollForward(float delta)
    {
        boolean flag = false;
        if ( (int)timeToFrameX(Math.max(cameraTime,System.currentTimeMillis())) <= (width / 2 - delta))
        {
            flag = true;
            frameX = (width / 2 - timeToFrameX(Math.max(cameraTime,System.currentTimeMillis()))) + frameX;
            stopScrolling();
            notifyScrollChanged(true);
        }
        return flag;
    }

    /**
     * Maps a time onto the strip; times before the window return frameX and times after it return
     * the value of frameWidth, so callers only get a linear position inside the window.
     */
    private float timeToFrameX(long time)
    {
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        if (time < windowStart) {
            return frameX;
        } else if (time >= windowStart && time <= dayEndMark) {
        	return frameX + framePadding * density + (frameX + frameWidth - framePadding * density - (frameX + framePadding * density)) * (time - windowStart) / (dayEndMark - windowStart);
        } else {
            return frameWidth;
        }
    }

    /**
     * Fewer days need scales as the zoom rises. At scale 24 or below the count grows linearly
     * toward the whole window: with 61 days, scale 12 gives 2 + 12 * 61 / 24 = 32.5, cast to 32,
     * and scale 1 gives 60.
     */
    private void recomputeDayCache()
    {
        if (currentScale > 100.0D) {
        	dayCache = 1;
        } else if (currentScale > 24.0D){
        	dayCache = 2;
        } else {
        	dayCache = (int)(2 + ((24 - currentScale) * days / 24 ));
        }
        CLLog.d("NHETimelineView","recompute DAY_CACHE : " + dayCache);
    }

    /**
     * Inverts the time-to-pixel mapping for pixel x and makes the resulting time the focus;
     * callers pass width / 2 to select the time under the center line.
     */
    private void updateSelectedDate(float x)
    {
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double left = frameX + framePadding * density;
        double right = frameX + frameWidth - framePadding * density;
        long selectTime = (long)(windowStart + (dayEndMark - windowStart) * (x - left) / (right - left));
        CLLog.d("NHETimelineView","updateDate : current:" + getCurrentTimestamp() +
                " dayStart:" + windowStart + " dayEnd:" + dayEndMark);
        CLLog.d("NHETimelineView","updateDate : left:" + left +
                " right:" + right + " selectTime:" + selectTime);

        setFocusTime(selectTime);
    }

    /**
     * Draws the fixed center line and a triangle-and-line marker, either at the center or at the
     * player position.
     */
    private void drawSlider(float frameLeft, float frameRight, Canvas canvas)
    {
        if (this.debug) {
            CLLog.d("NHETimelineView","drawSlider paramFloat1 : " + frameLeft + " paramFloat2 : " + frameRight);
        }
        
        int bottomInset = (int)(bottomPadding * density);
        
        float markerSize = 10.0f * density;
        
        float halfLineWidth = 1f * density;

        // The center line is two density-scaled pixels wide and stops at the scale baseline, above
        // the bottom padding.
        canvas.drawRect(width / 2 - halfLineWidth, 0, width / 2 + halfLineWidth, height - bottomInset, sliderPaint);
        
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        // In center-focus mode the marker stays on the center line whatever the player time is.
        if (centerFocus) {
        	Path path = new Path();
            path.moveTo(width / 2 - markerSize, height - bottomInset);
            path.lineTo(width / 2 + markerSize, height - bottomInset);
            path.lineTo(width / 2, height - bottomInset - markerSize);
            path.close();
            canvas.drawPath(path, this.focusPaint);
            canvas.drawRect(width / 2, 0, width / 2, height - bottomInset, this.focusPaint);
        } else {
			if (playerTime >= windowStart && playerTime <= dayEndMark) {
				double markerX = frameLeft + framePadding * density;
				
				// While no scroll gesture is active the marker uses the cached focusX; during a
				// scroll it is recomputed from playerTime so it moves with the strip.
				if ((gestureHandler != null && !gestureHandler.isScrolling())) {
					markerX = focusX;
				} else {
					markerX = markerX + (frameRight - framePadding * density - markerX) * (playerTime - windowStart) / (dayEndMark - windowStart);
				}
				// The marker is drawn only when its pixel falls inside the view.
				if ((markerX >= 0.0D) && (markerX <= width)) {
					Path path = new Path();
					path.moveTo((float) (markerX - markerSize), height - bottomInset);
					path.lineTo((float) (markerX + markerSize), height - bottomInset);
					path.lineTo((float) markerX, height - bottomInset - markerSize);
					path.close();
					canvas.drawPath(path, focusPaint);
					canvas.drawLine((float) markerX, 0, (float) markerX, height - bottomInset, focusPaint);
				}
			}
		}
    }

    /**
     * Does nothing if no fling is running; otherwise ends the fling and settles the strip.
     * setScrolling(false) also sends NoneInteraction to the listener.
     */
    private void stopScrolling()
    {
        if (!this.scroller.isFinished()) 
        {
            this.scroller.abortAnimation();
            this.selectionListener.onSettle();
            this.gestureHandler.setScrolling(false);
        }
    }

    /**
     * A zero time is ignored. Otherwise the focus day index is updated for drawDayScales and the
     * listener is told the new focus time.
     */
    private void setFocusTime(long focusTime)
    {
        if (focusTime == 0L) return;
        computeFocusDayIndex(focusTime);
        if (scrollListener != null)
        	scrollListener.onFocusChanged(this, focusTime);
    }

    /**
     * Refreshes the cached marker pixel after the strip moves or is rescaled.
     */
    private void updateFocusX()
    {
        focusX = (float) focusPixel(frameX, frameX + frameWidth);
    }

    /**
     * Same mapping as timeToPixel, fixed to playerTime.
     */
    private double focusPixel(float frameLeft, float frameRight)
    {
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double left = frameLeft + framePadding * density;
        double right = frameRight - framePadding * density;
        return left + (right - left) * (playerTime - windowStart) / (dayEndMark - windowStart);
    }

    /**
     * Linear map from time to pixel; with frameLeft -1000, frameRight 1000 and no padding, a time
     * halfway through the window lands at pixel 0.
     */
    private double timeToPixel(float frameLeft, float frameRight, long time)
    {
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double left = frameLeft + framePadding * density;
        double right = frameRight - framePadding * density;
        return left + (right - left) * (time - windowStart) / (dayEndMark - windowStart);
    }

    /**
     * Earliest reachable time: the wall clock minus days - 1 whole days. It is not aligned to a
     * day start, so with 60 days it is exactly 59 days before now.
     */
    private long getCutOffTime()
    {
        return System.currentTimeMillis() - (days - 1) * 86400000L;
    }
    
    /**
     * Draws one day's baseline, ticks and time labels. stepFrameX is the width of one hour, and
     * params sets how many ticks fall in each hour and how often each gets a long mark, a medium
     * mark or a label.
     */
    private void drawScaleLines(float startFrameX, float endFrameX, double stepFrameX, ScaleParams params, Canvas canvas)
    {
        float tickX, textWidth, textX = 0.0F;
        GregorianCalendar labelTime = null;
        int tickLength = 0;
        int tinyTickLength = (int)(6 * density);
        int bottomInset = (int)(bottomPadding * density);
        // Each day's labels restart at midnight of cameraTime's day in the view's time zone.
        labelTime = new GregorianCalendar();
        labelTime.setTimeZone(timeZone);
        labelTime.setTimeInMillis(cameraTime);
        labelTime.set(Calendar.HOUR_OF_DAY, 0);
        labelTime.set(Calendar.MINUTE, 0);
        labelTime.set(Calendar.SECOND, 0);
        labelTime.set(Calendar.MILLISECOND, 0);
        int majorTickLength = (int)(12.0F * density);
        int minorTickLength = (int)(9.0F * density);
        // Half of currentScale in pixels extends the baseline past each end of the day.
        double overhang = currentScale;
        overhang *= 0.5D;
        int textBottomMargin = (int)(2.0F * density);
        canvas.drawLine((float)(startFrameX - overhang), height - bottomInset, (float)(endFrameX + overhang), height - bottomInset, scalePaint);
        double tickPosition = startFrameX + framePadding * density;
        double lastTickPosition = endFrameX - framePadding * density + 0.001D; // 防止 double 精度不足导致运算错误
        // Pixels between ticks: one hour divided into stepCount ticks. With an hour 1200 pixels
        // wide and stepCount 60, a tick falls every 20 pixels, one per minute.
        double tickStep = stepFrameX / params.stepCount;
        if (this.debug) {
            CLLog.d("NHETimelineView","drawDayScale left : " + startFrameX + " right : " + endFrameX + " step : " + stepFrameX + " scaleStep : " + tickStep);
            CLLog.d("NHETimelineView","drawDayScale scaledrawingparams sl : " + params.majorEvery + " sM : " + params.minorEvery + " sT : " + params.textEvery + " nScratch : " + params.stepCount);
        }
        for (int tick = 0; tickPosition <= lastTickPosition; tick++) {
            if ((tickPosition >= 0.0d) && (tickPosition <= width)) {
                // The tick == 0 test gives each day's first tick the long mark. The "== 0" tests
                // must stay ahead of the modulo on the same field: minorEvery 0 means "every
                // remaining tick", and it short-circuits before tick % 0 could throw. tinyEvery -1
                // is never reached, because minorEvery 0 catches those ticks first.
                if ((tick == 0) || (tick % params.majorEvery == 0)) {
                    tickLength = majorTickLength;
                } else if ((params.minorEvery == 0) || (tick % params.minorEvery == 0)) {
                    tickLength = minorTickLength;
                } else if ((params.tinyEvery == 0) || (tick % params.tinyEvery == 0)) {
                    tickLength = tinyTickLength;
                }
                float x = (float)tickPosition;
                // Ticks hang below the baseline into the bottom padding, at half their nominal
                // length.
                canvas.drawLine(x, height - bottomInset, x, height - bottomInset + tickLength / 2, this.scalePaint);
                // Labels sit centered under every textEvery-th tick, near the bottom edge of the
                // view.
                if (tick % params.textEvery == 0) {
                    String str = DateTimeHelper.formatTimeShort().format(labelTime.getTime());
                    // The day's closing tick is labelled "00:00" in 24-hour mode, since it marks
                    // the following midnight.
                    if ( (tickPosition + tickStep > endFrameX - framePadding * density) && (this.is24Hour) ) {
                        str = "00:00";
                    }
                    // Turns an "H:mm" style label into 12-hour form: hour 0 gives "12:mm AM", 12
                    // gives "12:mm PM", 13 to 23 subtract 12 and add PM, and 1 to 11 keep their
                    // hour with AM, so "13:30" becomes "1:30 PM".
                    if(!this.is24Hour)
                    {
                        try {
                            String[] time = str.split(":");
                            String hourText = null;
                            String amPm = null;
                            int hour = Integer.valueOf(time[0]);
                            if(hour < 1)
                            {
                                str = (hour + 12) + ":" + time[1] + " " + "AM";
                            }
                            else if(hour >= 13 && hour < 24)
                            {
                                hour -= 12;
                                str = (hour) + ":" + time[1] + " " + "PM";
                            }
                            else if(hour == 12)
                            {
                                hourText = String.valueOf(hour);
                                amPm = "PM";
                                str = hourText + ":" + time[1] + " " + amPm;
                            }
                            else if(hour == 24)
                            {
                                hour -= 12;
                                str = (hour) + ":" + time[1] + " " + "AM";
                            }
                            else
                            {
                                str = (hour) + ":" + time[1] + " " + "AM";
                            }
                        } catch (Exception e) {
                            // If the label does not split into a numeric hour and a minute part,
                            // the plain formatted time is drawn instead.
                            str = DateTimeHelper.formatTimeShort().format(labelTime.getTime());
                        }
                    }
                    textWidth = scalePaint.measureText(str);
                    tickX = (float)tickPosition;
                    textX = tickX - textWidth / 2.0F;
                    canvas.drawText(str, textX, height - textBottomMargin, scalePaint);
                }
            }
            tickPosition += tickStep;
            // The label clock advances after every labelled tick, whether or not it was on screen,
            // so labels further right stay correct even when the day starts off screen.
            if (tick % params.textEvery == 0) {
                labelTime.add(Calendar.MINUTE, params.minutesPerTick);
            }
        }
    }

    /**
     * Registers the listener that gets focus changes and touch, drag, tap and idle actions;
     * passing null silences them.
     */
    public void setOnScrollListener(TimelineListener timelineListener) {
    	scrollListener = timelineListener;
    }

    /**
     * Paints each event as a full-height bar from the top of the view to the baseline, clipped to
     * the cut-off time. Events without a registered paint are logged and skipped.
     */
    private void drawEventBars(Canvas canvas, List<EventInfo> eventList, double startFrameX, long startPosition, float bottomInset, double pixelsPerMs)
    {
        /**
         * 按事件类型优先级排序
         */
        Collections.sort(eventList, new Comparator<EventInfo>()
        {
            @Override
            public int compare(EventInfo o1, EventInfo o2)
            {
                // Every priority is positive, so this subtraction cannot overflow even with
                // Integer.MAX_VALUE.
                return eventPriority(o1.getEventType()) - eventPriority(o2.getEventType());
            }
        });
        double left;
        double right;
        int i;
        int j;
        
        for (EventInfo curEvent : eventList)
        {
            // Null entries and events that ended before the cut-off are skipped.
            if (null == curEvent || curEvent.getEndTime() < getCutOffTime())
            {
                continue;
            }
            // The start is clipped to the cut-off before being mapped, matching how sections are
            // clipped.
            left = startFrameX
                    + (curEvent.getStartTime() < getCutOffTime() ? getCutOffTime()
                            - startPosition : curEvent.getStartTime() - startPosition) * pixelsPerMs;
            right = startFrameX + (curEvent.getEndTime() - startPosition) * pixelsPerMs;

            // Deleted and Updating map to the background paint, so their bars repaint the
            // background over anything drawn before them.
            Paint recordPaint = eventPaints.get(curEvent.getEventType());
            
            if(recordPaint != null)
            {
            	// Draws only bars that start on screen, end on screen, or span the view.
            	if ((left >= 0.0D) && (left < this.width) || (right > 0.0D) && (right <= this.width)
                    || (left <= 0.0D) && (right >= this.width))
            	{
	                i = (int)(left + 0.5D);
	                // The right edge is derived from the rounded left edge plus the truncated
	                // width, so a bar keeps its width instead of rounding both ends independently.
	                j = i + (int)(right - left);
	                canvas.drawRect(i, 0, j, (int)(height - bottomInset), recordPaint);
            	}
            }
            else
            {
                CLLog.d("NHETimelineView", String.format("Unsupported event type: %s", curEvent.getEventType().name()));
            }
        }
    }

    private void notifyScrollChanged(boolean paramBoolean)
    {
    }

    /**
     * Mirror of scrollForward for rightward drags: the earliest reachable time (the newest time
     * minus days - 1 days) is not allowed past the center line. If the drag would carry it there,
     * the strip is snapped so that time sits exactly at center, any fling stops, and true makes
     * onDrag skip its own move.
     */
    private boolean scrollBackward(float delta)
    {
        boolean flag = false;
        // The earliest time is at pixel p now and at p + delta after the move, so this is true
        // when p + delta would reach the center.
        if (  (int)timeToFrameX(Math.max(cameraTime,System.currentTimeMillis()) - (days - 1) * 86400000L) >= (width / 2 - delta) )
        {
            flag = true;
            frameX = (width/2 - timeToFrameX(Math.max(cameraTime,System.currentTimeMillis()) - (days - 1) * 86400000L)) + frameX;
            stopScrolling();
            notifyScrollChanged(true);
        }
        return flag;
    }

    /**
     * Picks tick spacing for a zoom percentage. stepCount ticks fall in each hour, labels fall
     * every textEvery ticks, and minutesPerTick is how far the label clock moves from one label to
     * the next; for instance 60 ticks per hour with a label every 10 ticks advances the labels by
     * 10 minutes.
     */
    private ScaleParams buildScaleParams(double zoomPercent)
    {
        if (this.debug) {
            CLLog.d("NHETimelineView","drawDayScale d : " + zoomPercent + " mScaleFactor :" + currentScale);
        }
        ScaleParams params = new ScaleParams();
        // Fully zoomed out: one tick per hour, a long mark every 2 hours, a label every 4 hours.
        if ((0.0D <= zoomPercent) && (zoomPercent < 0.5D))
        {
            params.stepCount = 1;
            params.majorEvery = 2;
            params.minorEvery = 0;
            params.tinyEvery = -1;
            params.minutesPerTick = 240;
            params.textEvery = 4;
        }
        else if ((0.5D <= zoomPercent) && (zoomPercent < 1.5D))
        {
            params.stepCount = 2;
            params.majorEvery = 4;
            params.minorEvery = 2;
            params.tinyEvery = 0;
            params.minutesPerTick = 120;
            params.textEvery = 4;
        }
        else if ((1.5D <= zoomPercent) && (zoomPercent < 4.0D))
        {
            params.stepCount = 6;
            params.majorEvery = 6;
            params.minorEvery = 3;
            params.tinyEvery = 0;
            params.minutesPerTick = 60;
            params.textEvery = 6;
        }
        else if ((4.0D <= zoomPercent) && (zoomPercent < 8.0D))
        {
            params.stepCount = 12;
            params.majorEvery = 6;
            params.minorEvery = 3;
            params.tinyEvery = 0;
            params.minutesPerTick = 30;
            params.textEvery = 6;
        }
        else if ((8.0D <= zoomPercent) && (zoomPercent < 30.0D))
        {
            params.stepCount = 60;
            params.majorEvery = 10;
            params.minorEvery = 5;
            params.tinyEvery = 0;
            params.minutesPerTick = 10;
            params.textEvery = 10;
        }
        else if ((30.0D <= zoomPercent) && (zoomPercent < 75.0D))
        {
            params.stepCount = 120;
            params.majorEvery = 10;
            params.minorEvery = 2;
            params.tinyEvery = 0;
            params.minutesPerTick = 5;
            params.textEvery = 10;
        }
        else
        {
            // Covers 75 percent and above: 360 ticks per hour, one every 10 seconds, labelled each
            // minute. At scale 240 the percentage is exactly 100 and lands here.
            params.stepCount = 360;
            params.majorEvery = 6;
            params.minorEvery = 3;
            params.tinyEvery = 0;
            params.minutesPerTick = 1;
            params.textEvery = 6;
        }
        return params;
    }

    /**
     * 初始化画笔
     */
    private void initPaints()
    {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        // The gradient uses the current height, which is still zero while the constructor runs, so
        // onSizeChanged rebuilds this shader once the real height is known.
        Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, height, 0xfff8f8f9, 0xffffffff, Shader.TileMode.REPEAT);
        backgroundPaint.setShader(shader);
        backgroundPaint.setAlpha(gradientAlpha);
        
        Paint motionPaint = new Paint();
        motionPaint.setColor(0xccfb794b); //动态时间轴事件条颜色
        motionPaint.setStyle(Paint.Style.FILL);
        motionPaint.setStrokeWidth(0.0F);
        
        Paint facePaint = new Paint();
        facePaint.setColor(0xccfbd258); //动态时间轴事件条颜色
        facePaint.setStyle(Paint.Style.FILL);
        facePaint.setStrokeWidth(0.0F);
        
        Paint soundPaint = new Paint();
        soundPaint.setColor(0xcc91d6d9); //动态时间轴事件条颜色
        soundPaint.setStyle(Paint.Style.FILL);
        soundPaint.setStrokeWidth(0.0F);
        
        Paint cashierPaint = new Paint();
        cashierPaint.setColor(0xff00de90); //动态时间轴事件条颜色
        cashierPaint.setStyle(Paint.Style.FILL);
        cashierPaint.setStrokeWidth(0.0F);
        
        eventPaints.put(EventInfo.EventType.Motion, motionPaint);
        eventPaints.put(EventInfo.EventType.Face, facePaint);
        eventPaints.put(EventInfo.EventType.Sound, soundPaint);
        // Both types share backgroundPaint itself, so recolouring either one through setEventColor
        // changes the other and the background too.
        eventPaints.put(EventInfo.EventType.Deleted, backgroundPaint);
        eventPaints.put(EventInfo.EventType.Updating, backgroundPaint);
        eventPaints.put(EventInfo.EventType.Cashier, cashierPaint);
        
        this.sectionPaint = new Paint();
        this.sectionPaint.setColor(0xffe0e0e0); //时间轴背景
        this.sectionPaint.setStyle(Paint.Style.FILL);
        this.sectionPaint.setStrokeWidth(0.0F);
        
        this.rangePaint = new Paint();
        this.rangePaint.setColor(0xe600d8af); // 选中区域颜色
        this.rangePaint.setStyle(Paint.Style.FILL);
        this.rangePaint.setStrokeWidth(0.0F);

        this.sliderPaint = new Paint();
        this.sliderPaint.setColor(0xff3295ff); // 中间线颜色
        this.sliderPaint.setStyle(Paint.Style.FILL);
        this.sliderPaint.setStrokeWidth(0.0F);

        this.focusPaint = new Paint();
        this.focusPaint.setColor(0xff006ee8); // 三角形
        this.focusPaint.setStyle(Paint.Style.FILL);
        this.focusPaint.setStrokeWidth(0.0F);

        this.scalePaint = new Paint();
        this.scalePaint.setColor(0xff737373); //刻度线颜色	
        this.scalePaint.setStyle(Paint.Style.FILL);
        this.scalePaint.setAntiAlias(true);
        this.scalePaint.setStrokeWidth(2.0F);
        this.scalePaint.setTextSize(density * 10.0F);
    }

    /**
     * Draw order for event types; unlisted types keep Integer.MAX_VALUE and are drawn last, on
     * top.
     */
    private int eventPriority(EventInfo.EventType eventType) {
		int priority = Integer.MAX_VALUE;
		switch (eventType) {
		case Sound:
			priority = 1;
			break;
		case Motion:
			priority = 2;
			break;
		case Face:
			priority = 3;
			break;
		case TK_RING_CALLING:
			priority = 4;
			break;
		case TK_RING_LIVING:
		case TK_RING_MISSED:
			priority = 5;
			break;
		case FORCE_DESTROY:
			priority = 6;
			break;
		case PEOPLE:
			priority = 7;
			break;
		default:
			break;
		}
		return priority;
	}

    /**
     * 初始化几个参数
     * 
     * @param context
     */
    private void initView(Context context)
    {
        CLLog.d("NHETimelineView","timeline init");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The scaled density, which includes the user's font scale, sizes every drawn dimension
        // and the label text.
        this.density = dm.scaledDensity;
        // This calendar keeps the instant of construction, and getCurrentTimestamp always starts
        // from it, so the window is anchored to the day the view was created.
        this.calendar = new GregorianCalendar(this.timeZone);
        this.dayOffset = 0;
        this.playerTime = System.currentTimeMillis();
        this.cameraTime = System.currentTimeMillis();
        this.flags = ((short)(this.flags | 0x1));
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // Scales the divisor with the device's maximum fling velocity: with a maximum of 8000
        // pixels per second it becomes 1000 * 8000 / 6000 ≈ 1333.
        this.flingDivisor = this.flingDivisor * this.maxFlingVelocity / 6.0E3F;
        // With a scaled density of 3 the divisor becomes 18.
        this.swipeDivisor = ((int)(this.swipeDivisor * dm.scaledDensity));
        
        initPaints();
        scroller = new Scroller(context);
        gestureHandler = new GestureHandler();
        gestureDetector = new GestureDetector(context, gestureHandler);


        // If anything here throws, the stack trace is printed and scaleDetector or
        // selectionListener may remain null.
        try {
			scaleHandler = new ScaleHandler();
			scaleDetector = new ScaleGestureDetector(context, scaleHandler);

			selectionListener = new FrameListener() {
				@Override
				public void clampFrame() {
					if (frameX + frameWidth < (width / 2.0f)) {
						frameX = (width / 2.0f) - frameWidth;
					}

					if (frameX > (width / 2.0f)) {
						frameX = (width / 2.0f);
					}
				}

				@Override
				public void onDrag(float delta) {
					// A drag that would leave the center outside the strip is dropped whole, not
					// shortened.
					if (frameX + delta > (width / 2.0f)
							|| frameX + frameWidth + delta < (width / 2.0f)) {
						return;
					}
					
					// 向左滑动时检查是否到达最新时间边界
					if (delta < 0.0f) {
						if (scrollForward(delta)) {
							return;
						}
					}

					// 向右滑动时检查是否到达最早时间边界
					if (delta > 0.0f) {
						if (scrollBackward(delta)) {
							return;
						}
					}

					frameX = delta + frameX;
					SdTimelineView.this.invalidate();
				}

				@Override
				public void onZoom(float focus, double scale) {
					double saveScale = currentScale;
					// Ratio of new to old zoom; the strip width is multiplied by this same ratio
					// so that frameWidth stays proportional to currentScale.
					double exScale = scale / saveScale;
					currentScale = scale;
					// When clamped, the ratio becomes limit / old scale: from 200 toward 300 it is
					// 1.5 at first, and 240 * 1.5 / 300 turns it into 1.2.
					if (currentScale > maxZoomScale) {
						exScale = maxZoomScale * exScale / currentScale;
						currentScale = maxZoomScale;
					} else if (currentScale < minZoomScale) {
						exScale = minZoomScale * exScale / currentScale;
						currentScale = minZoomScale;
					}
					
					recomputeDayCache();
					frameWidth = (float) (frameWidth * exScale);
					// Keeps the time under the focus pixel in place: with focus 500, frameX -1000
					// and ratio 2, the point 1500 pixels into the strip moves to 3000 pixels into
					// a strip now starting at -2500, which is still pixel 500.
					frameX = (float) (focus - exScale * (focus - frameX));

					clampFrame();
					refreshFocus();
					SdTimelineView.this.invalidate();
				}

				@Override
				public void onVelocityZoom(float focus, float velocity) {
					if ((velocity > 0 && currentScale < maxZoomScale)
							|| (velocity < 0 && currentScale > minZoomScale)) {
						// adjust the zoomscale by velocity
						double zoomSpead = (currentScale - minZoomScale) * 4
								/ (240 - 1);
						double zoomSpeadRatio = minZoomScale
								+ velocity / width * (minZoomScale + zoomSpead);
						currentScale *= zoomSpeadRatio;
						
						double exScale = zoomSpeadRatio;
						if (currentScale > maxZoomScale) {
							exScale = maxZoomScale * exScale / currentScale;
							currentScale = maxZoomScale;
						} else if (currentScale < minZoomScale) {
							exScale = minZoomScale * exScale / currentScale;
							currentScale = minZoomScale;
						}
						
						recomputeDayCache();
						frameWidth = (float) (frameWidth * exScale);
						frameX = (float) (focus - exScale * (focus - frameX));

						clampFrame();
						refreshFocus();
						SdTimelineView.this.invalidate();
					}
				}

				@Override
				public void onSelection(float position, boolean interact) {
					CLLog.d("NHETimelineView","onSelection pos : " + position
							+ " mFrameX : " + frameX + " mFrameW : "
							+ frameWidth + " mDensScaleFactor : " + density);
					Long todayStart = DateTimeHelper
							.getDayStartMark(getCurrentTimestamp());
					Long windowStart = todayStart
							- (days - 1) * 24 * 60 * 60 * 1000L;
					Long dayEndMark = DateTimeHelper
							.getDayEndMark(getCurrentTimestamp());
					double left = frameX + framePadding * density;
					double right = frameX + frameWidth - framePadding * density;
					long selection = (long) (windowStart + (dayEndMark - windowStart)
							* (position - left) / (right - left));

					setFocusTime(selection);

					CLLog.d("NHETimelineView", "timeline onTouchEvent selection:"
							+ selection + " cutOffTime : "
							+ getCutOffTime() + " mPositionWhenOnTouchDown : "
							+ touchDownPosition + " listener is null : "
							+ (scrollListener == null));

					if (selection > getCutOffTime()
							&& scrollListener != null) {
						// The section and event lookups use the time under the center line, not
						// the position argument.
						long onTapPos = getCurrentPosition();
						boolean contain = false;

						boolean regionFlag = false;
						String region = "";
						
						if (sections != null)
						{
							// The loop does not stop at a match, so when sections overlap the last
							// matching one supplies the region.
							for (SectionInfo curSection : sections)
							{
								
								if (onTapPos >= curSection.getStartTime()
										&& onTapPos <= curSection.getEndTime())
								{
									regionFlag = true;
									region = curSection.getServer();
								}
									
							}
						}
						
						EventInfo.EventType eventType = null;
						String personIds = "";
						
						if (events != null)
						{
							for (EventInfo curEvent : events)
							{
								if (onTapPos >= curEvent.getStartTime()
										&& onTapPos <= curEvent.getEndTime())
								{
									eventType = curEvent.getEventType();
									// Person ids are kept only for Face events; if several events
									// match, the type and ids come from the last one in list
									// order.
									if(eventType.equals(EventInfo.EventType.Face))
									{
										personIds = curEvent.getPersonIds();
									}
									contain = true;
									regionFlag = true;
								}
							}
						}
						
						CLLog.d("NHETimelineView", "timeline onTouchEvent selection:"
								+ selection + " cutOffTime : "
								+ getCutOffTime() + " mPositionWhenOnTouchDown : "
								+ touchDownPosition + " listener is null : "
								+ (scrollListener == null));
						// region is empty and eventType is null when nothing matched; an event hit
						// also sets regionFlag even without a section.
						scrollListener.onInteraction(SdTimelineView.this,
								TapAction, region, regionFlag, contain, personIds, eventType);
					}
				}

				@Override
				public void onSettle() {
					updateFocusX();
					clampFrame();
					SdTimelineView.this.invalidate();
				}

				// Only updates the cached marker pixel.
				public void refreshFocus() {
					updateFocusX();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Tick layout for one zoom bracket, built only by buildScaleParams.
     */
    public class ScaleParams
    {

        /**
         * Ticks per hour of the day.
         */
        public int stepCount = 1;
        /**
         * Every majorEvery-th tick gets the long mark; the first tick of each day always does.
         */
        public int majorEvery;
        /**
         * Every minorEvery-th tick gets the medium mark; 0 gives it to every tick not already
         * long.
         */
        public int minorEvery;
        /**
         * Every tinyEvery-th tick gets the short mark; 0 gives it to every remaining tick.
         */
        public int tinyEvery;
        /**
         * Minutes the label clock moves between consecutive labels.
         */
        public int minutesPerTick;
        /**
         * A label is drawn on every textEvery-th tick.
         */
        public int textEvery;

        private ScaleParams()
        {
        }
    }

    public void setLiveMode(boolean liveMode)
    {
        if (this.liveMode != liveMode) this.liveMode = liveMode;
    }

    /**
     * Turns single-finger gestures into drags, flings and selections, and tracks whether a scroll
     * is in progress, which drawSlider, scrollToTime and computeScroll read.
     */
    public class GestureHandler implements GestureDetector.OnGestureListener
    {

        private float lastX;
        private boolean scrolling;

        private GestureHandler()
        {
        }

        /**
         * Clearing the flag always sends NoneInteraction, even if it was already clear.
         */
        public void setScrolling(boolean scrolling)
        {
            this.scrolling = scrolling;
            if (scrollListener != null && !scrolling) {
                scrollListener.onInteraction(SdTimelineView.this, NoneInteraction, "", true, false, "", null);
            }
        }

        public boolean isScrolling() {
            return this.scrolling;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            CLLog.d("NHETimelineView","timeline onDown....");
            this.lastX = event.getX();
            this.scrolling = true;
            if (scrollListener != null) {
                scrollListener.onInteraction(SdTimelineView.this,
                        TouchAction, "", true, false, "", null);
            }
            updateSelectedDate(width / 2);
            // Returning false leaves onTouchEvent to offer the same event to the scale detector.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent downEvent,
                MotionEvent moveEvent,
                float velocityX, float velocityY) {
        	// 判断抬起手指时的速度是否超过阈值
            if (Math.abs(velocityX) > swipeThreshold) {
                // onTouchEvent posts MessageReleased for ACTION_UP before the detector sees that
                // event and calls onFling, so this removal cancels that pending selection;
                // computeScroll makes the selection when the fling ends instead.
                messageHandler.removeMessages(MessageReleased);

                // Distance grows with speed above the minimum: with width 1080, velocityX 3000,
                // minimum 150 and divisor 1333, it is 1080 * 2850 / 1333 ≈ 2309 pixels. Negative
                // velocities give negative distances.
                int distance = (int)(width
                        * (velocityX - minFlingVelocity) / flingDivisor);
                CLLog.d("NHETimelineView","timeline onFling.... "
                        + "velocityX : " + velocityX + " delta : " + distance
                        + " MIN_FLING_VELOCITY : " + minFlingVelocity
                        + " MAX_FLING_VELOCITY : " + maxFlingVelocity
                        + " mDensScaleFactor : " + density);
                scroller.startScroll(getScrollX(), 0, distance, 0, 3000);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent downEvent,
                MotionEvent moveEvent,
                float distanceX, float distanceY) {
            CLLog.d("NHETimelineView","timeline onScroll....  paramMotionEvent1: "
                    + " " + downEvent.getX()
                    + " paramMotionEvent2:  " + moveEvent.getX());
            // Only acts while a drag is active, so scrolling stops once a pinch begins or a tap
            // ends it.
            if (this.scrolling) {
                // 屏幕横向滑动的距离
                float dx = moveEvent.getX() - this.lastX;
                this.lastX = moveEvent.getX();
                selectionListener.onDrag(dx);
                if (scrollListener != null) {
                    scrollListener.onInteraction(SdTimelineView.this,
                            DragAction, "", true, false, "", null);
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            CLLog.d("NHETimelineView","timeline onShowPress....");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            CLLog.d("NHETimelineView","timeline onSingleTapUp....");
            this.scrolling = false;
            return false;
        }
    }

    /**
     * Turns pinch gestures into span-driven zooming around the center line and blocks scrollToTime
     * while a pinch is in progress.
     */
    public class ScaleHandler implements
            ScaleGestureDetector.OnScaleGestureListener
    {


        private float lastSpan;
        private boolean scaling;

        private ScaleHandler()
        {
        }

        public void setScaling(boolean scaling)
        {
            this.scaling = scaling;
        }
        public boolean isScaling() {
            return this.scaling;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getCurrentSpan();
            float offsetScale = scale - this.lastSpan;
            this.lastSpan = scale;
            selectionListener.onVelocityZoom(width / 2.0F, offsetScale);
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            CLLog.d("NHETimelineView","Timeline scale begin!!!!!!!!!!!");
            this.lastSpan = detector.getCurrentSpan();
            gestureHandler.setScrolling(false);
            this.scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CLLog.d("NHETimelineView","Timeline scale end!!!!!!!!!!!");
            gestureHandler.setScrolling(false);
            this.scaling = false;
        }
    }

    /**
     * Message codes for messageHandler; they are a separate numbering from the interaction codes
     * below, so sharing the value 2 with NoneInteraction has no effect.
     */
    private static final int MessageReleased = 1;
    private static final int MessageScrolled = 2;
    /**
     * Action codes passed to TimelineListener.onInteraction.
     */
    private static final int NoneInteraction = 2;
    private static final int TouchAction = 1;
    private static final int TapAction = 3;
    private static final int DragAction = 4;
    private TimelineListener scrollListener;
   	private long touchDownPosition = 0;

	/**
	 * Handles the delayed messages: MessageReleased selects the time under the center line, and
	 * MessageScrolled clears the scrolling state.
	 */
	private Handler messageHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// While paused, queued messages are dropped, not deferred.
			if (paused) {
				return;
			}
			switch (msg.what) {
			case MessageReleased:
				selectionListener.onSelection(width / 2, true);
				break;
			case MessageScrolled:
				SdTimelineView.this.gestureHandler.setScrolling(false);
				break;
			default:
				break;
			}
		}
		
	};
	
    
    @Override
    public void computeScroll()
    {
        if (this.scroller.computeScrollOffset()) {
        	// Each frame pushes the scrolling reset back by five seconds, so it fires only five
        	// seconds after the last frame.
        	messageHandler.removeMessages(MessageScrolled);
        	messageHandler.sendEmptyMessageDelayed(MessageScrolled, 5000);
            int totalX = this.scroller.getFinalX() - this.scroller.getStartX();
            // Each step is the remaining distance divided by swipeDivisor, which slows the strip
            // as the fling runs out; when the Scroller started at 0 with totalX 2000, currX 500
            // and divisor 18, the step is about 83 pixels.
            float swipe = (totalX - this.scroller.getCurrX()) / swipeDivisor;
            CLLog.d("NHETimelineView","computeScroll getFinalX() : " + this.scroller.getFinalX() + " getStartX() :  getCurrX() : " + this.scroller.getCurrX() + " totalX : " + totalX + " swipe : " + swipe);
            // More than 1.1 pixels still to go means the fling continues, and scrolling stays
            // marked.
            if (Math.abs(this.scroller.getCurrX() - this.scroller.getFinalX()) > 1.1D) {
            	selectionListener.onDrag(swipe);
            	this.gestureHandler.setScrolling(true);
            } else if (this.gestureHandler.isScrolling()) {
            	selectionListener.onSelection(width / 2, true);
                selectionListener.onSettle();
                this.gestureHandler.setScrolling(false);
            }
            updateSelectedDate(width / 2);
            // Schedules another draw, and with it the next computeScroll call while the Scroller
            // is running.
            postInvalidate();
        }
    }

    /**
     * Stops any fling and drags the strip so playerTime sits under the center line, subject to
     * onDrag's boundary checks, then makes it the focus.
     */
    public void centerOnPlayerTime()
    {
        stopScrolling();
        focusX = width / 2;
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - (days - 1) * 24 * 60 * 60 * 1000L;
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double playerX;
        if (playerTime >= windowStart && playerTime <= dayEndMark)
        {
        playerX = frameX + framePadding * density;
        double right = frameX + frameWidth - framePadding * density;
        playerX += (right - playerX) * (playerTime - windowStart) / (dayEndMark - windowStart);
        // The drag moves player time from its pixel to width / 2.
        this.selectionListener.onDrag(width / 2 - (float)playerX);
        }
        setFocusTime(playerTime);
    }

    /**
     * scale is the absolute new zoom, clamped by onZoom, and the center line stays fixed.
     */
    public void zoomAtCenter(double scale) {
        if (this.enabled){
            float x = width / 2.0F;
            selectionListener.onZoom(x, scale);
        }
    }

	public long getCameraTime() {
		return cameraTime;
	}

    /**
     * Time under the center line, inverting the strip mapping: with frameX -1000, frameWidth 2000
     * and width 1000, the center is 1500 pixels into the strip, three quarters of the way through
     * the window.
     */
    public long getCurrentPosition()
    {
    	float pos = width / 2;
        CLLog.d("NHETimelineView", "getCenterTime pos : " + pos + " mFrameX : "
                + frameX + " mFrameW : " + frameWidth + " mDensScaleFactor : "
                + density);

        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - (days - 1) * 24 * 60 * 60 * 1000L;
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double left = frameX + framePadding * density;
        double right = frameX + frameWidth - framePadding * density;
        return (long)(windowStart + (dayEndMark - windowStart) * (pos - left) / (right - left));
    }

    /**
     * Works on a clone so adding dayOffset days never moves the stored calendar.
     */
    public long getCurrentTimestamp()
    {
        Calendar offsetCalendar = (Calendar)this.calendar.clone();
        offsetCalendar.add(Calendar.DATE, this.dayOffset);
        return offsetCalendar.getTimeInMillis();
    }

    public double getMaxZoomScale() {
        return this.maxZoomScale;
    }

    public double getMinZoomScale() {
        return this.minZoomScale;
    }

    public long getPlayerCurrentTime() {
        return this.playerTime;
    }

    /**
     * Region of the last section containing the center time, or "" if none does.
     */
    public String getSectionInfoServerRegion() {
    	long onTapPos = getCurrentPosition();
    	String region = "";
    	if (sections != null)
		{
			for (SectionInfo curSection : sections)
			{
				
				if (onTapPos >= curSection.getStartTime()
						&& onTapPos <= curSection.getEndTime())
				{
					region = curSection.getServer();
				}
					
			}
		}
    	return region;
    }

    /**
     * Receives interaction reports, with action one of the action codes above, and focus-time
     * changes.
     */
    public static abstract interface TimelineListener {

        public abstract void onInteraction(SdTimelineView view, int action, String region, boolean regionFlag, boolean inEvent, String personIds, EventInfo.EventType eventType);

        public abstract void onFocusChanged(SdTimelineView view, long focusTime);

    }

	/**
	 * Ignored during a drag, fling or pinch. Otherwise drags the strip so the given time sits at
	 * the cached marker pixel rather than at the center, then focuses on the center time.
	 */
	public void scrollToTime(long time) {
		if (gestureHandler != null && gestureHandler.isScrolling()) {
			return;
		}
		
		if (scaleHandler != null && scaleHandler.isScaling()) {
			return;
		}
		
        Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long windowStart = todayStart - (days - 1) * 24 * 60 * 60 * 1000L;
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double timeX;
        if (time >= windowStart && time <= dayEndMark)
        {
        timeX = frameX + framePadding * density;
        double right = frameX + frameWidth - framePadding * density;
        timeX += (right - timeX) * (time - windowStart) / (dayEndMark - windowStart);
        this.selectionListener.onDrag(focusX - (float)timeX);
        }
        updateSelectedDate(width / 2);
    }

    /**
     * Stores the range without redrawing; it appears on the next draw.
     */
    public void setRange(long start, long end) {
    	rangeStart = start;
    	rangeEnd = end;
    }
    
    /**
     * Highlights the range between two times in either order; a zero bound or an empty range draws
     * nothing. The left edge is truncated and the right one rounded.
     */
    public void drawRange(long start, long end, Canvas canvas) {
    	if (start == 0 || end == 0 || start == end) {
    		return;
    	}
    	int bottomInset = (int)(bottomPadding * density);
    	
    	float left = 0;
    	double right = 0;
    	if (start < end) {
    		left = (int) timeToPixel(frameX, frameX + frameWidth, start);
    		right = timeToPixel(frameX, frameX + frameWidth, end);
    	} else {
    		left = (int) timeToPixel(frameX, frameX + frameWidth, end);
    		right = timeToPixel(frameX, frameX + frameWidth, start);
    	}
        canvas.drawRect(left, 0, (int)(right + 0.5d), height - bottomInset, rangePaint);
    }

	/**
	 * Stores the player time and redraws; the cached marker pixel itself is refreshed only when
	 * the strip settles or is zoomed.
	 */
	public void setPlayerCurrentTime(long time) {
		this.playerTime = time;
		invalidate();
	}
	
	// 设置设备所在时区
	public void setTimeZone(TimeZone timeZone) {
		// A null zone or one with the same ID changes nothing. Otherwise both the label zone and
		// the calendar behind getCurrentTimestamp switch, without a redraw.
		if (null == timeZone) {
			return;
        } else if (timeZone.getID().equals(this.timeZone.getID())) {
            return;
        }
		this.timeZone = timeZone;
		calendar.setTimeZone(timeZone);
	}

	/**
	 * Replaces all sections under the list's lock; null or empty input just clears them. No redraw
	 * is requested.
	 */
	public void setSectionList(List<TimelineSectionInfo> sectionList) {
		synchronized (sections) {
			CLLog.d("NHETimelineView", "setSectionList size = " + ((sectionList == null) ? 0 : sectionList.size()));
			sections.clear();
			if(sectionList != null && sectionList.size() > 0){
				
				sections.addAll(sectionList);
			}
		}
	}
	
	/**
	 * Appends sections without removing duplicates or sorting, and without a redraw.
	 */
	public void addSections(List<TimelineSectionInfo> list) {
		synchronized (sections) {
			CLLog.d("NHETimelineView", "addSectionList size = " + ((list == null) ? 0 : list.size()));
			if(list != null && list.size() > 0){
				sections.addAll(list);
			}
		}
	}

	public void addEvents(List<TimelineEventInfo> list) {
		synchronized (events) {
			CLLog.d("NHETimelineView", "addEventList size = " + ((list == null) ? 0 : list.size()));
			if(list != null && list.size() > 0){
				events.addAll(list);
			}
		}
	}

	/**
	 * Replaces all events; null clears them. No redraw is requested.
	 */
	public void setEventList(List<TimelineEventInfo> eventList) {
		synchronized (events) {
			CLLog.d("NHETimelineView", "setEventList size = " + ((eventList == null) ? 0 : eventList.size()));
			events.clear();
			if(eventList != null){
				events.addAll(eventList);
			}
		}
	}
	
	/**
	 * Only stores the flag this class reads; super.setEnabled is not called, so View's own enabled
	 * state stays as it was.
	 */
	@Override
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	/**
	 * Lets outside code set or clear the pinch state, for example to unblock scrollToTime.
	 */
	public void setIsScaling(boolean isScaling) {
		if (scaleHandler != null) {
			scaleHandler.setScaling(isScaling);
		}
	}
	
	/**
	 * Must be called after construction, since it uses the gesture detector created in initView.
	 */
	public void setOnDoubleTapListener(
			GestureDetector.OnDoubleTapListener onDoubleTapListener) {
		gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
	}
	
	/**
	 * Recolours an existing paint in place, so every type sharing that paint changes too; an
	 * unknown type gets a new fill paint.
	 */
	public void setEventColor(EventInfo.EventType eventType, int color) {
		CLLog.d("NHETimelineView", "setEventColor eventType is "
				+ eventType.name() + " color is " + color);
		Paint eventPaint = eventPaints.get(eventType);
		if (null == eventPaint) {
			eventPaint = new Paint();
			eventPaint.setStyle(Paint.Style.FILL);
			eventPaint.setStrokeWidth(0.0F);
		}

		eventPaint.setColor(color);
		eventPaints.put(eventType, eventPaint);
	}
	
	public void setSectionColor(int color) {
		this.sectionPaint.setColor(color);
	}
	
	/**
	 * Works out the scale for the padded strip and hands the events to drawEventBars; with no
	 * events it draws nothing.
	 */
	private void drawEvents(float frameLeft, float frameRight, Canvas canvas)
    {
        int bottomInset = (int)(bottomPadding * density);
        
        if (this.events.size() > 0) {
            Long todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
            Long windowStart = todayStart - (days - 1) * 24 * 60 * 60 * 1000L;
            Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
            double left = frameLeft + framePadding * density;
            double right = frameRight - framePadding * density;
            
            double pixelsPerMs = (right - left) / (dayEndMark - windowStart);
            
            this.drawEventBars(canvas, this.events, left, windowStart, bottomInset, pixelsPerMs);
        }
    }
	
	private void drawBackground(Canvas canvas)
    {
        canvas.drawPaint(this.backgroundPaint);
    }
	
	/**
	 * Layer order matters: sections sit under event bars, the range over both, and the center
	 * line, marker and scale on top.
	 */
	@Override
	public void onDraw(Canvas canvas)
    {
        if(debug) CLLog.d("NHETimelineView","onDraw!!!!!!!!!!!!!!!");
        super.onDraw(canvas);
        drawBackground(canvas);
        drawSections(this.frameX, this.frameWidth + this.frameX, canvas);
        drawEvents(this.frameX, this.frameWidth + this.frameX, canvas);
        drawRange(rangeStart, rangeEnd, canvas);
        drawSlider(this.frameX, this.frameWidth + this.frameX, canvas);
        drawDayScales(canvas);
    }
    
    /**
     * Positions the strip for a new width. An old width of 0 means first layout or a change of day
     * count and gives a full reset to the initial zoom; any other old width keeps the same times
     * at the same relative positions.
     */
    private void resetScale(int newWidth, int oldWidth)
    {
        CLLog.d("NHETimelineView","timeline reset width : " + newWidth + " oldw : " + oldWidth);
        
        if (oldWidth == 0)
        {
        	Long todayStart;
        	Long windowStart;
	    	Long dayEndMark;
        	if (initScale == InitScale.Hour) {
	        	todayStart = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
	            windowStart = todayStart - (days - 1) * 24 * 60 * 60 * 1000L;
	            dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
	            // Hour mode gives each day 24 view widths and puts the instant 35 minutes before
	            // the current timestamp at the left edge; when the window spans exactly days days,
	            // the current timestamp then lands at about 24 * 35 / 1440 ≈ 58 percent of the
	            // width.
	            frameX = ((-1) * width * 24 * days
	                    * (getCurrentTimestamp() - windowStart - 30 * 60 * 1000 - 5 * 60 * 1000) / (dayEndMark - windowStart));
	            frameWidth = width * 24 * days;
	            currentScale = 24;
        	} else {
        		// Day mode gives each day one view width, so the last day, the current one, fills
        		// the view.
        		frameX = ((1 - days) * width);
	            frameWidth = width * days;
	            currentScale = 1;
        	}
            focusX = width / 2;
        }
        else
        {
            // Keeps the same times at the same relative positions when only the width changes.
            // Passing equal widths leaves the frame as it is.
            frameX = (frameX * newWidth / oldWidth);
            frameWidth = (frameWidth * newWidth / oldWidth);
            focusX = (focusX * newWidth / oldWidth);
        }
        // The day cache and the center clamp must follow every rescale.
        recomputeDayCache();
        this.selectionListener.clampFrame();
        invalidate();
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        CLLog.d("NHETimelineView","timeline size changed width : " + w + " oldwidth : " + oldw + " height : " + h);
        this.width = w;
        this.height = h;
        backgroundPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height, 0xfff8f8f9, 0xffffffff, Shader.TileMode.REPEAT));
        resetScale(w, oldw);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean flag = this.enabled;
        boolean f = true;
        try
        {
            if (flag)
            {
                int value = event.getAction();
                f = false;
                
                if (value == MotionEvent.ACTION_DOWN)
                {
                    // 如果屏幕点按，获取当前焦点时间
					touchDownPosition = getCurrentPosition();
					CLLog.d("NHETimelineView", "timeline onTouchEvent down:"
							+ touchDownPosition);

                    // A new touch stops any running fling without the settle steps of
                    // stopScrolling.
                    if (!this.scroller.isFinished()) this.scroller.abortAnimation();
                }
                else if (value == MotionEvent.ACTION_UP)
                {
                    CLLog.d("NHETimelineView","timeline onTouchEvent up");
                    // On release, the center time is selected 20 ms later unless onFling removes
                    // the message first, and the strip settles at once.
                    messageHandler.sendEmptyMessageDelayed(MessageReleased, 20);
                    selectionListener.onSettle();
                    gestureHandler.setScrolling(false);
                    scaleHandler.setScaling(false);
                }
                /**
                 * 这里分别对缩放和滑动事件的处理
                 */
                CLLog.d("NHETimelineView", "timeline onTouchEvent flag 11111 : " + f);
                // The scale detector sees the event only when the gesture detector did not handle
                // it, so an event handled by onFling never reaches it.
                f = gestureDetector.onTouchEvent(event);
                CLLog.d("NHETimelineView", "onTouchEvent flag 22222 : " + f);
                if (!f){
                    f = scaleDetector.onTouchEvent(event);
                }
                CLLog.d("NHETimelineView", "onTouchEvent flag 33333 : " + f);
            }
        }
        catch (Exception e)
        {
        }

        return f;
    }

    /**
     * setDays(7) gives a window of 8 days, today included; zero or a negative value gives only the
     * current day.
     */
    public void setDays(int days){
    	CLLog.d("NHETimelineView", "timeline initScaleDays mViewW : "
				+ width + " days : " + days);
    	int oldDays = this.days;
    	this.days = days <= 0 ? 1 : days + 1;
    	this.focusDayIndex = this.days - 1;
    	if (width > 0) {
    		// A changed day count forces a full reset by passing 0 as the old width; an unchanged
    		// count keeps the current frame. Before the first layout nothing is recomputed here.
    		resetScale(width, this.days != oldDays ? 0 : width);
    	}
    }
    
    /**
     * Strip operations shared by the gesture handlers, the fling loop and the public scrolling
     * methods; initView provides the only implementation.
     */
    public static interface FrameListener
    {

        public abstract void clampFrame();

        public abstract void onDrag(float delta);

        public abstract void onSelection(float position, boolean interact);

        public abstract void onSettle();

        public abstract void onZoom(float focus, double scale);

        public abstract void onVelocityZoom(float x, float velocity);
    }
}
