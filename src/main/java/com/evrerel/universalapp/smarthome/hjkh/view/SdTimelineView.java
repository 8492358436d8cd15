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

public final class SdTimelineView extends View
{
    private FrameListener selectionListener;

    private GregorianCalendar calendar;
    private boolean debug;
    private float frameX;
    private float focusX;
    private float frameWidth;
    private int days = 60;
    private int dayCache = 2;
    private int dayOffset;
    private InitScale initScale = InitScale.Hour;
    private long focusDayIndex = days - 1;

    /**
     * Field initializers run in textual order, so this relies on initScale being set above, and
     * focusDayIndex relies on days. Scale 24 means one day spans 24 screen widths.
     */
    private double currentScale = (initScale == InitScale.Day ? 1 : 24) * 1.0;
    private double minZoomScale = 1.0;
    private double maxZoomScale = 240.0;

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
    private float flingDivisor = 1000;
    private float swipeThreshold = 200;
    private int minFlingVelocity = 75;
    private int maxFlingVelocity = 6000;
    private int gradientAlpha = 255;
    private int swipeDivisor = 6;
    private boolean paused;
    private short flags = 0;
    
    private long rangeStart;  // 时间轴选中区域开始时间
    private long rangeEnd;    // 时间轴选中区域结束时间
    private List<SectionInfo> sections = new ArrayList<SectionInfo>();
	private List<EventInfo> events = new ArrayList<EventInfo>();
    
    private int width;
    private int height;

    private TimeZone timeZone = TimeZone.getDefault();
    
    private boolean is24Hour = true;

    private long playerTime; // 播放器播放时间点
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

	public SdTimelineView(Context paramContext) {
		super(paramContext);
		initView(paramContext);
	}

    public SdTimelineView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    private void drawSections(float paramFloat1, float paramFloat2, Canvas paramCanvas)
    {
        int i = (int)(bottomPadding * density);
        int j = 0;
        int nSize = sections.size();
        
        CLLog.d("NHETimelineView","drawSectionRecords mSectionList size : " + nSize);
        
        int m = 0;
        if (nSize > 0) 
        {
            Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
            Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
            Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
            double value3 = (paramFloat2 - framePadding * density - (double) (paramFloat1 + framePadding * density)) / (dayEndMark - dayStartMark2);
            
            double value5 = value3;
            for (m = 0; m < nSize; m++) 
            {
                SectionInfo localSectionInfo = sections.get(m);
                if (localSectionInfo.getEndTime() < getCutOffTime()) {
                    CLLog.d("NHETimelineView", "drawSectionRecords skip draw");
                    continue;
                }
                double value = (paramFloat1 + framePadding * density);
                long l2 = localSectionInfo.getStartTime();
                double d5 = 0L;
                if (l2 < getCutOffTime()) {
                    d5 = getCutOffTime();
                } else {
                    d5 = localSectionInfo.getStartTime();
                }
                double startPosition = value + (d5 - dayStartMark2) * value5;
                double endPosition = value + (localSectionInfo.getEndTime() - dayStartMark2) * value5;

                int k = (int)startPosition;
                // Draws only sections that overlap the view: start inside, end inside, or spanning
                // it.
                if ( ((startPosition >= j) && (startPosition < width)) || ((endPosition > j) && (endPosition <= width)) || ((startPosition <= j) && (endPosition >= width)) )
                {
                    // Sections narrower than minZoomScale (1.0) pixels are drawn as a line so they
                    // stay visible.
                    if (endPosition - startPosition >= minZoomScale) {
                        paramCanvas.drawRect(k, j, (int)(endPosition + 0.5d), (int)(height - i), this.sectionPaint);
                    } else {
                        paramCanvas.drawLine(k, j, k, (int)(height - i), this.sectionPaint);
                    }
                }
            }
        }
    }

    private void computeFocusDayIndex(long focusTime)
    {
        Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        long tmp = focusTime - dayStartMark2;
        long tmp2 = dayEndMark - dayStartMark2;
        // Zero-based index of the day holding focusTime within the days-long window. Example: with
        // 60 days, a focus time midway through the window gives 30. The window's very end gives
        // days, which drawDayScales still covers by looping up to days.
        focusDayIndex = days * tmp / tmp2;
        CLLog.d("NHETimelineView","computerFocusDayIndex : " + focusDayIndex);
    }

    private void drawDayScales(Canvas paramCanvas)
    {
        // The loop runs one day past each end so that days partly scrolled in at the edges still
        // get marks. Only days within dayCache of the focus day are drawn.
        for (int i = -1; i < days + 1; i++) {
            if (i > focusDayIndex + dayCache || i < focusDayIndex - dayCache) {
                continue;
            }
            // Pixel width of one hour within a day column, less the padding on both sides.
            float value = frameWidth / days - 2.0f * framePadding * density;
            double scaleStep = value / 24.0f;
            // Maps currentScale from 1..240 onto 0..100 for buildScaleParams. Example: at the
            // initial hour scale of 24, d = 23 / 239 * 100 ≈ 9.6, which falls in the 8–30 bracket.
            // The 239 is maxZoomScale minus minZoomScale and has to follow them.
            double d = (currentScale - minZoomScale) / 239.0D * 100;
            ScaleParams scaleDrawingParams = buildScaleParams(d);
            float f1 = frameX + i * (frameWidth / days);
            float f2 = frameX + i * (frameWidth / days) + (frameWidth / days);
            drawScaleLines(f1, f2, scaleStep, scaleDrawingParams, paramCanvas);
        }
    }

    /**
     * Called while dragging left. If moving by paramFloat would carry the newest time (the later
     * of cameraTime and now) left of the center line, the frame is snapped so that time sits
     * exactly at center and any fling is stopped. Returning true tells onDrag to skip its own
     * move.
     */
    private boolean scrollForward(float paramFloat)
    {
        boolean flag = false;
        if ( (int)timeToFrameX(Math.max(cameraTime,System.currentTimeMillis())) <= (width / 2 - paramFloat))
        {
            flag = true;
            frameX = (width / 2 - timeToFrameX(Math.max(cameraTime,System.currentTimeMillis()))) + frameX;
            stopScrolling();
            notifyScrollChanged(true);
        }
        return flag;
    }

    /**
     * Maps a time to an x coordinate in the window that runs from the start of the earliest day to
     * the end of the current day. Times before the window return frameX and times after it return
     * frameWidth, instead of being extrapolated.
     */
    private float timeToFrameX(long paramLong)
    {
        Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        if (paramLong < dayStartMark2) {
            return frameX;
        } else if (paramLong >= dayStartMark2 && paramLong <= dayEndMark) {
        	return frameX + framePadding * density + (frameX + frameWidth - framePadding * density - (frameX + framePadding * density)) * (paramLong - dayStartMark2) / (dayEndMark - dayStartMark2);
        } else {
            return frameWidth;
        }
    }

    /**
     * Sets how many days on each side of the focus day get scale marks. Wider zoom shows more days
     * on screen, so more must be drawn. Example with 60 days: at scale 24 or less the count is 2 +
     * (24 - scale) * 60 / 24, so scale 1 gives 59 and scale 12 gives 32. Above 24 it is 2, and
     * above 100 it is 1.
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

    private void updateSelectedDate(float paramFloat)
    {
        Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double d1 = frameX + framePadding * density;
        double d2 = frameX + frameWidth - framePadding * density;
        long selectTime = (long)(dayStartMark2 + (dayEndMark - dayStartMark2) * (paramFloat - d1) / (d2 - d1));
        CLLog.d("NHETimelineView","updateDate : current:" + getCurrentTimestamp() +
                " dayStart:" + dayStartMark2 + " dayEnd:" + dayEndMark);
        CLLog.d("NHETimelineView","updateDate : left:" + d1 +
                " right:" + d2 + " selectTime:" + selectTime);

        setFocusTime(selectTime);
    }

    private void drawSlider(float paramFloat1, float paramFloat2, Canvas paramCanvas)
    {
        if (this.debug) {
            CLLog.d("NHETimelineView","drawSlider paramFloat1 : " + paramFloat1 + " paramFloat2 : " + paramFloat2);
        }
        
        int i = (int)(bottomPadding * density);
        
        float f1 = 10.0f * density;
        
        float f2 = 1f * density;

        paramCanvas.drawRect(width / 2 - f2, 0, width / 2 + f2, height - i, sliderPaint);
        
        Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        if (centerFocus) {
        	Path localPath = new Path();
            localPath.moveTo(width / 2 - f1, height - i);
            localPath.lineTo(width / 2 + f1, height - i);
            localPath.lineTo(width / 2, height - i - f1);
            localPath.close();
            paramCanvas.drawPath(localPath, this.focusPaint);
            paramCanvas.drawRect(width / 2, 0, width / 2, height - i, this.focusPaint);
        } else {
			// Without centerFocus, the marker follows playerTime, and only while it lies within
			// the window. When no scroll is in progress the cached focusX is used; during a scroll
			// the position is recomputed from the moving frame.
			if (playerTime >= dayStartMark2 && playerTime <= dayEndMark) {
				double d1 = paramFloat1 + framePadding * density;
				
				if ((gestureHandler != null && !gestureHandler.isScrolling())) {
					d1 = focusX;
				} else {
					d1 = d1 + (paramFloat2 - framePadding * density - d1) * (playerTime - dayStartMark2) / (dayEndMark - dayStartMark2);
				}
				if ((d1 >= 0.0D) && (d1 <= width)) {
					Path localPath = new Path();
					localPath.moveTo((float) (d1 - f1), height - i);
					localPath.lineTo((float) (d1 + f1), height - i);
					localPath.lineTo((float) d1, height - i - f1);
					localPath.close();
					paramCanvas.drawPath(localPath, focusPaint);
					paramCanvas.drawLine((float) d1, 0, (float) d1, height - i, focusPaint);
				}
			}
		}
    }

    /**
     * Only a running fling triggers onSettle and the scrolling reset, so calling this while idle
     * has no side effects.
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

    private void setFocusTime(long focusTime)
    {
        // 0 is treated as no time and ignored.
        if (focusTime == 0L) return;
        computeFocusDayIndex(focusTime);
        if (scrollListener != null)
        	scrollListener.onFocusChanged(this, focusTime);
    }

    private void updateFocusX()
    {
        focusX = (float) focusPixel(frameX, frameX + frameWidth);
    }

    private double focusPixel(float paramFloat1, float paramFloat2)
    {
        Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double d1 = paramFloat1 + framePadding * density;
        double d2 = paramFloat2 - framePadding * density;
        return d1 + (d2 - d1) * (playerTime - dayStartMark2) / (dayEndMark - dayStartMark2);
    }

    private double timeToPixel(float paramFloat1, float paramFloat2, long paramLong)
    {
        Long dayStartMark1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long dayStartMark2 = dayStartMark1 - 86400000L * (days - 1);
        Long dayEndMark = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double d1 = paramFloat1 + framePadding * density;
        double d2 = paramFloat2 - framePadding * density;
        return d1 + (d2 - d1) * (paramLong - dayStartMark2) / (dayEndMark - dayStartMark2);
    }

    /**
     * Rolling cutoff from the live clock: days - 1 whole days before now. Sections and events
     * ending earlier are skipped, and those starting earlier are clipped to it.
     */
    private long getCutOffTime()
    {
        return System.currentTimeMillis() - (days - 1) * 86400000L;
    }
    
    private void drawScaleLines(float startFrameX, float endFrameX, double stepFrameX, ScaleParams paramParams, Canvas paramCanvas)
    {
        float f3, f4, f5 = 0.0F;
        GregorianCalendar localGregorianCalendar1 = null;
        int i1 = 0;
        int i2 = (int)(6 * density);
        int i3 = (int)(bottomPadding * density);
        // Each day's labels restart at midnight of cameraTime's day in the view's time zone.
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        localGregorianCalendar1 = new GregorianCalendar();
        localGregorianCalendar1.setTimeZone(timeZone);
        localGregorianCalendar1.setTimeInMillis(cameraTime);
        localGregorianCalendar1.set(11, 0);
        localGregorianCalendar1.set(12, 0);
        localGregorianCalendar1.set(13, 0);
        localGregorianCalendar1.set(14, 0);
        int i6 = (int)(12.0F * density);
        int i7 = (int)(9.0F * density);
        double d3 = currentScale;
        // The base line overhangs each end by half the scale in pixels, e.g. 12 px at scale 24, so
        // the lines of adjacent days meet without a gap.
        d3 *= 0.5D;
        int m = (int)(2.0F * density);
        paramCanvas.drawLine((float)(startFrameX - d3), height - i3, (float)(endFrameX + d3), height - i3, scalePaint);
        double d4 = startFrameX + framePadding * density;
        double d5 = endFrameX - framePadding * density + 0.001D; // 防止 double 精度不足导致运算错误
        double d6 = stepFrameX / paramParams.stepCount;
        if (this.debug) {
            CLLog.d("NHETimelineView","drawDayScale left : " + startFrameX + " right : " + endFrameX + " step : " + stepFrameX + " scaleStep : " + d6);
            CLLog.d("NHETimelineView","drawDayScale scaledrawingparams sl : " + paramParams.majorEvery + " sM : " + paramParams.minorEvery + " sT : " + paramParams.textEvery + " nScratch : " + paramParams.stepCount);
        }
        for (int i4 = 0; d4 <= d5; i4++) {
            if ((d4 >= 0.0d) && (d4 <= width)) {
                // The i4 == 0 test gives each day's first tick the long mark. The "== 0" tests
                // must stay ahead of the modulo on the same field: minorEvery 0 means "every
                // remaining tick", and it short-circuits before i4 % 0 could throw. tinyEvery -1
                // is never reached, because minorEvery 0 catches those ticks first.
                if ((i4 == 0) || (i4 % paramParams.majorEvery == 0)) {
                    i1 = i6;
                } else if ((paramParams.minorEvery == 0) || (i4 % paramParams.minorEvery == 0)) {
                    i1 = i7;
                } else if ((paramParams.tinyEvery == 0) || (i4 % paramParams.tinyEvery == 0)) {
                    i1 = i2;
                }
                float x = (float)d4;
                paramCanvas.drawLine(x, height - i3, x, height - i3 + i1 / 2, this.scalePaint);
                if (i4 % paramParams.textEvery == 0) {
                    String str = DateTimeHelper.formatTimeShort().format(localGregorianCalendar1.getTime());
                    // In 24-hour mode, the tick whose next step passes the day's right edge is
                    // labelled "00:00".
                    if ( (d4 + d6 > endFrameX - framePadding * density) && (this.is24Hour) ) {
                        str = "00:00";
                    }
                    if(!this.is24Hour)
                    {
                        try {
                            String[] time = str.split(":");
                            String str1 = null;
                            String str2 = null;
                            int hour = Integer.valueOf(time[0]);
                            // Converts "HH:mm" to 12-hour text. Hours 0 and 24 become 12 AM, 12
                            // stays 12 PM, 13–23 drop 12 and take PM, and 1–11 take AM. Example:
                            // "15:30" gives "3:30 PM". Any parse failure falls back to the
                            // formatter's own text.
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
                                str1 = String.valueOf(hour);
                                str2 = "PM";
                                str = str1 + ":" + time[1] + " " + str2;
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
                            str = DateTimeHelper.formatTimeShort().format(localGregorianCalendar1.getTime());
                        }
                    }
                    f4 = scalePaint.measureText(str);
                    f3 = (float)d4;
                    // Centers the label on its tick.
                    f5 = f3 - f4 / 2.0F;
                    paramCanvas.drawText(str, f5, height - m, scalePaint);
                }
            }
            d4 += d6;
            // The label clock advances only on labelled ticks, after the label is drawn, so the
            // next label reads minutesPerTick later.
            if (i4 % paramParams.textEvery == 0) {
                localGregorianCalendar1.add(12, paramParams.minutesPerTick);
            }
        }
    }

    public void setOnScrollListener(TimelineListener timelineListener) {
    	scrollListener = timelineListener;
    }

    private void drawEventBars(Canvas paramCanvas, List<EventInfo> eventList, double startFrameX, long startPosition, float paramFloat3, double paramDouble3)
    {
        /**
         * 按事件类型优先级排序
         */
        Collections.sort(eventList, new Comparator<EventInfo>()
        {
            @Override
            public int compare(EventInfo o1, EventInfo o2)
            {
                return eventPriority(o1.getEventType()) - eventPriority(o2.getEventType());
            }
        });
        double left;
        double right;
        int i;
        int j;
        
        for (EventInfo curEvent : eventList)
        {
            // Events ending before the cutoff are skipped, and ones starting before it are clipped
            // to it.
            if (null == curEvent || curEvent.getEndTime() < getCutOffTime())
            {
                continue;
            }
            left = startFrameX
                    + (curEvent.getStartTime() < getCutOffTime() ? getCutOffTime()
                            - startPosition : curEvent.getStartTime() - startPosition) * paramDouble3;
            right = startFrameX + (curEvent.getEndTime() - startPosition) * paramDouble3;

            Paint recordPaint = eventPaints.get(curEvent.getEventType());
            
            if(recordPaint != null)
            {
            	if ((left >= 0.0D) && (left < this.width) || (right > 0.0D) && (right <= this.width)
                    || (left <= 0.0D) && (right >= this.width))
            	{
	                i = (int)(left + 0.5D);
	                // Taking the width from the unrounded span keeps each bar's length stable as
	                // left is rounded.
	                j = i + (int)(right - left);
	                paramCanvas.drawRect(i, 0, j, (int)(height - paramFloat3), recordPaint);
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
     * Mirror of scrollForward for dragging right. The earliest time, days - 1 days before the
     * newest one, is snapped to the center line instead of passing it.
     */
    private boolean scrollBackward(float paramFloat)
    {
        boolean flag = false;
        if (  (int)timeToFrameX(Math.max(cameraTime,System.currentTimeMillis()) - (days - 1) * 86400000L) >= (width / 2 - paramFloat) )
        {
            flag = true;
            frameX = (width/2 - timeToFrameX(Math.max(cameraTime,System.currentTimeMillis()) - (days - 1) * 86400000L)) + frameX;
            stopScrolling();
            notifyScrollChanged(true);
        }
        return flag;
    }

    /**
     * Maps the zoom percentage to a tick layout. stepCount is ticks per hour, a label is drawn
     * every textEvery ticks, and minutesPerTick is how far the label clock moves per label, so
     * every bracket keeps minutesPerTick = textEvery * 60 / stepCount. Example: the 8–30 bracket
     * has 60 ticks an hour (one per minute) and a label every 10 ticks, 10 minutes apart. Changing
     * one of these three without the others makes the labels drift from the ticks.
     */
    private ScaleParams buildScaleParams(double d)
    {
        if (this.debug) {
            CLLog.d("NHETimelineView","drawDayScale d : " + d + " mScaleFactor :" + currentScale);
        }
        ScaleParams localScaleParams = new ScaleParams();
        if ((0.0D <= d) && (d < 0.5D))
        {
            localScaleParams.stepCount = 1;
            localScaleParams.majorEvery = 2;
            localScaleParams.minorEvery = 0;
            localScaleParams.tinyEvery = -1;
            localScaleParams.minutesPerTick = 240;
            localScaleParams.textEvery = 4;
        }
        else if ((0.5D <= d) && (d < 1.5D))
        {
            localScaleParams.stepCount = 2;
            localScaleParams.majorEvery = 4;
            localScaleParams.minorEvery = 2;
            localScaleParams.tinyEvery = 0;
            localScaleParams.minutesPerTick = 120;
            localScaleParams.textEvery = 4;
        }
        else if ((1.5D <= d) && (d < 4.0D))
        {
            localScaleParams.stepCount = 6;
            localScaleParams.majorEvery = 6;
            localScaleParams.minorEvery = 3;
            localScaleParams.tinyEvery = 0;
            localScaleParams.minutesPerTick = 60;
            localScaleParams.textEvery = 6;
        }
        else if ((4.0D <= d) && (d < 8.0D))
        {
            localScaleParams.stepCount = 12;
            localScaleParams.majorEvery = 6;
            localScaleParams.minorEvery = 3;
            localScaleParams.tinyEvery = 0;
            localScaleParams.minutesPerTick = 30;
            localScaleParams.textEvery = 6;
        }
        else if ((8.0D <= d) && (d < 30.0D))
        {
            localScaleParams.stepCount = 60;
            localScaleParams.majorEvery = 10;
            localScaleParams.minorEvery = 5;
            localScaleParams.tinyEvery = 0;
            localScaleParams.minutesPerTick = 10;
            localScaleParams.textEvery = 10;
        }
        else if ((30.0D <= d) && (d < 75.0D))
        {
            localScaleParams.stepCount = 120;
            localScaleParams.majorEvery = 10;
            localScaleParams.minorEvery = 2;
            localScaleParams.tinyEvery = 0;
            localScaleParams.minutesPerTick = 5;
            localScaleParams.textEvery = 10;
        }
        else
        {
            localScaleParams.stepCount = 360;
            localScaleParams.majorEvery = 6;
            localScaleParams.minorEvery = 3;
            localScaleParams.tinyEvery = 0;
            localScaleParams.minutesPerTick = 1;
            localScaleParams.textEvery = 6;
        }
        return localScaleParams;
    }

    /**
     * 初始化画笔
     */
    private void initPaints()
    {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        Shader localShader = new LinearGradient(0.0F, 0.0F, 0.0F, height, 0xfff8f8f9, 0xffffffff, Shader.TileMode.REPEAT);
        backgroundPaint.setShader(localShader);
        backgroundPaint.setAlpha(gradientAlpha);
        
        Paint paint = new Paint();
        paint.setColor(0xccfb794b); //动态时间轴事件条颜色
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);
        
        Paint paint1 = new Paint();
        paint1.setColor(0xccfbd258); //动态时间轴事件条颜色
        paint1.setStyle(Paint.Style.FILL);
        paint1.setStrokeWidth(0.0F);
        
        Paint paint2 = new Paint();
        paint2.setColor(0xcc91d6d9); //动态时间轴事件条颜色
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(0.0F);
        
        Paint paint3 = new Paint();
        paint3.setColor(0xff00de90); //动态时间轴事件条颜色
        paint3.setStyle(Paint.Style.FILL);
        paint3.setStrokeWidth(0.0F);
        
        eventPaints.put(EventInfo.EventType.Motion, paint);
        eventPaints.put(EventInfo.EventType.Face, paint1);
        eventPaints.put(EventInfo.EventType.Sound, paint2);
        // Deleted and Updating share backgroundPaint itself, so their bars paint the background
        // over sections. setEventColor on either type changes the Paint that drawBackground uses.
        eventPaints.put(EventInfo.EventType.Deleted, backgroundPaint);
        eventPaints.put(EventInfo.EventType.Updating, backgroundPaint);
        eventPaints.put(EventInfo.EventType.Cashier, paint3);
        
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

    private int eventPriority(EventInfo.EventType paramDouble3) {
		int priority = Integer.MAX_VALUE;
		switch (paramDouble3) {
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
        // scaledDensity also follows the user's font size setting, so every size scaled by density
        // grows with it.
        this.density = dm.scaledDensity;
        this.calendar = new GregorianCalendar(this.timeZone);
        this.dayOffset = 0;
        this.playerTime = System.currentTimeMillis();
        this.cameraTime = System.currentTimeMillis();
        this.flags = ((short)(this.flags | 0x1));
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.flingDivisor = this.flingDivisor * this.maxFlingVelocity / 6.0E3F;
        this.swipeDivisor = ((int)(this.swipeDivisor * dm.scaledDensity));
        
        initPaints();
        scroller = new Scroller(context);
        gestureHandler = new GestureHandler();
        gestureDetector = new GestureDetector(context, gestureHandler);


        try {
			scaleHandler = new ScaleHandler();
			scaleDetector = new ScaleGestureDetector(context, scaleHandler);

			selectionListener = new FrameListener() {
				@Override
				public void clampFrame() {
					// Keeps the center line inside the frame: the frame may not end left of it or
					// start right of it.
					if (frameX + frameWidth < (width / 2.0f)) {
						frameX = (width / 2.0f) - frameWidth;
					}

					if (frameX > (width / 2.0f)) {
						frameX = (width / 2.0f);
					}
				}

				@Override
				public void onDrag(float delta) {
					// Drags that would take the center line outside the frame are dropped whole
					// rather than shortened.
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
					// scale is the absolute target. exScale is the ratio to the old scale and is
					// rescaled along with the clamp, so frameWidth follows the clamped value.
					// Example: from 24, asking for 480 gives exScale 20, which the clamp turns
					// into 240 * 20 / 480 = 10.
					double saveScale = currentScale;
					double exScale = scale / saveScale;
					currentScale = scale;
					if (currentScale > maxZoomScale) {
						exScale = maxZoomScale * exScale / currentScale;
						currentScale = maxZoomScale;
					} else if (currentScale < minZoomScale) {
						exScale = minZoomScale * exScale / currentScale;
						currentScale = minZoomScale;
					}
					
					recomputeDayCache();
					frameWidth = (float) (frameWidth * exScale);
					// Keeps the time under focus at the same x. Example: focus 500, frameX -1000
					// and exScale 2 give frameX 500 - 2 * 1500 = -2500.
					frameX = (float) (focus - exScale * (focus - frameX));

					clampFrame();
					refreshFocus();
					SdTimelineView.this.invalidate();
				}

				@Override
				public void onVelocityZoom(float focus, float velocity) {
					// Zooms only when the pinch direction still has room, so pinching past a limit
					// changes nothing.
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
					Long dayStartMark1 = DateTimeHelper
							.getDayStartMark(getCurrentTimestamp());
					Long dayStartMark2 = dayStartMark1
							- (days - 1) * 24 * 60 * 60 * 1000L;
					Long dayEndMark = DateTimeHelper
							.getDayEndMark(getCurrentTimestamp());
					double left = frameX + framePadding * density;
					double right = frameX + frameWidth - framePadding * density;
					long selection = (long) (dayStartMark2 + (dayEndMark - dayStartMark2)
							* (position - left) / (right - left));

					setFocusTime(selection);

					CLLog.d("NHETimelineView", "timeline onTouchEvent selection:"
							+ selection + " cutOffTime : "
							+ getCutOffTime() + " mPositionWhenOnTouchDown : "
							+ touchDownPosition + " listener is null : "
							+ (scrollListener == null));

					// Selections before the cutoff are not reported. The region and event lookups
					// use the time at the center line, not position. When several sections or
					// events contain that time, the last one in the list wins. personIds is filled
					// only for Face events.
					if (selection > getCutOffTime()
							&& scrollListener != null) {
						long onTapPos = getCurrentPosition();
						boolean contain = false;

						boolean regionFlag = false;
						String region = "";
						
						if (sections != null)
						{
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

				public void refreshFocus() {
					updateFocusX();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public class ScaleParams
    {

        public int stepCount = 1;
        public int majorEvery;
        public int minorEvery;
        public int tinyEvery;
        public int minutesPerTick;
        public int textEvery;

        private ScaleParams()
        {
        }
    }

    public void setLiveMode(boolean paramBoolean)
    {
        if (this.liveMode != paramBoolean) this.liveMode = paramBoolean;
    }

    public class GestureHandler implements GestureDetector.OnGestureListener
    {

        private float lastX;
        private boolean scrolling;

        private GestureHandler()
        {
        }

        public void setScrolling(boolean paramBoolean)
        {
            // Every call with false reports NoneInteraction, even if scrolling was already false.
            this.scrolling = paramBoolean;
            if (scrollListener != null && !paramBoolean) {
                scrollListener.onInteraction(SdTimelineView.this, NoneInteraction, "", true, false, "", null);
            }
        }

        public boolean isScrolling() {
            return this.scrolling;
        }

        @Override
        public boolean onDown(MotionEvent paramMotionEvent) {
            CLLog.d("NHETimelineView","timeline onDown....");
            this.lastX = paramMotionEvent.getX();
            this.scrolling = true;
            if (scrollListener != null) {
                scrollListener.onInteraction(SdTimelineView.this,
                        TouchAction, "", true, false, "", null);
            }
            updateSelectedDate(width / 2);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent paramMotionEvent1,
                MotionEvent paramMotionEvent2,
                float paramFloat1, float paramFloat2) {
        	// 判断抬起手指时的速度是否超过阈值
            if (Math.abs(paramFloat1) > swipeThreshold) {
                // A fling replaces the pending release selection. computeScroll makes the
                // selection once the fling settles.
                messageHandler.removeMessages(MessageReleased);

                // Fling distance in pixels. flingDivisor is 1000 scaled by maxFlingVelocity /
                // 6000. Example: width 1080, maxFlingVelocity 24000 (divisor 4000), velocity 3000
                // and minFlingVelocity 150 give 1080 * 2850 / 4000 = 769 px over 3 seconds.
                int i = (int)(width
                        * (paramFloat1 - minFlingVelocity) / flingDivisor);
                CLLog.d("NHETimelineView","timeline onFling.... "
                        + "velocityX : " + paramFloat1 + " delta : " + i
                        + " MIN_FLING_VELOCITY : " + minFlingVelocity
                        + " MAX_FLING_VELOCITY : " + maxFlingVelocity
                        + " mDensScaleFactor : " + density);
                scroller.startScroll(getScrollX(), 0, i, 0, 3000);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent paramMotionEvent) {
        }

        @Override
        public boolean onScroll(MotionEvent paramMotionEvent1,
                MotionEvent paramMotionEvent2,
                float paramFloat1, float paramFloat2) {
            CLLog.d("NHETimelineView","timeline onScroll....  paramMotionEvent1: "
                    + " " + paramMotionEvent1.getX()
                    + " paramMotionEvent2:  " + paramMotionEvent2.getX());
            // scrolling is cleared when a pinch begins, so finger movement during a pinch does not
            // pan. The delta comes from the handler's own lastX rather than the detector's
            // distance.
            if (this.scrolling) {
                // 屏幕横向滑动的距离
                float dx = paramMotionEvent2.getX() - this.lastX;
                this.lastX = paramMotionEvent2.getX();
                selectionListener.onDrag(dx);
                if (scrollListener != null) {
                    scrollListener.onInteraction(SdTimelineView.this,
                            DragAction, "", true, false, "", null);
                }
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent paramMotionEvent) {
            CLLog.d("NHETimelineView","timeline onShowPress....");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
            CLLog.d("NHETimelineView","timeline onSingleTapUp....");
            this.scrolling = false;
            return false;
        }
    }

    public class ScaleHandler implements
            ScaleGestureDetector.OnScaleGestureListener
    {


        private float lastSpan;
        private boolean scaling;

        private ScaleHandler()
        {
        }

        public void setScaling(boolean paramBoolean)
        {
            this.scaling = paramBoolean;
        }
        public boolean isScaling() {
            return this.scaling;
        }

        @Override
        public boolean onScale(ScaleGestureDetector paramScaleGestureDetector) {
            float scale = paramScaleGestureDetector.getCurrentSpan();
            float offsetScale = scale - this.lastSpan;
            this.lastSpan = scale;
            selectionListener.onVelocityZoom(width / 2.0F, offsetScale);
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector) {
            CLLog.d("NHETimelineView","Timeline scale begin!!!!!!!!!!!");
            this.lastSpan = paramScaleGestureDetector.getCurrentSpan();
            // Stops panning for the duration of the pinch.
            gestureHandler.setScrolling(false);
            this.scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector) {
            CLLog.d("NHETimelineView","Timeline scale end!!!!!!!!!!!");
            gestureHandler.setScrolling(false);
            this.scaling = false;
        }
    }

    private static final int MessageReleased = 1;
    private static final int MessageScrolled = 2;
    /**
     * Interaction codes passed to onInteraction. They share values with the Message codes above
     * but are a separate set.
     */
    private static final int NoneInteraction = 2;
    private static final int TouchAction = 1;
    private static final int TapAction = 3;
    private static final int DragAction = 4;
    private TimelineListener scrollListener;
   	private long touchDownPosition = 0;

	private Handler messageHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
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
        	// Re-armed on every frame, so the scrolling flag is cleared 5 seconds after the last
        	// frame.
        	messageHandler.removeMessages(MessageScrolled);
        	messageHandler.sendEmptyMessageDelayed(MessageScrolled, 5000);
            // The scroller only supplies an easing curve; the view moves through onDrag. For a
            // fling started from scroll offset 0, swipe is the remaining distance divided by
            // swipeDivisor, so each frame drags a shrinking step. Example: 769 px left and a
            // swipeDivisor of 18 (6 at scaledDensity 3) give about 42 px.
            int totalX = this.scroller.getFinalX() - this.scroller.getStartX();
            float swipe = (totalX - this.scroller.getCurrX()) / swipeDivisor;
            CLLog.d("NHETimelineView","computeScroll getFinalX() : " + this.scroller.getFinalX() + " getStartX() :  getCurrX() : " + this.scroller.getCurrX() + " totalX : " + totalX + " swipe : " + swipe);
            if (Math.abs(this.scroller.getCurrX() - this.scroller.getFinalX()) > 1.1D) {
            	selectionListener.onDrag(swipe);
            	this.gestureHandler.setScrolling(true);
            } else if (this.gestureHandler.isScrolling()) {
            	selectionListener.onSelection(width / 2, true);
                selectionListener.onSettle();
                this.gestureHandler.setScrolling(false);
            }
            updateSelectedDate(width / 2);
            postInvalidate();
        }
    }

    public void centerOnPlayerTime()
    {
        stopScrolling();
        focusX = width / 2;
        Long paramDouble3 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long localLong = paramDouble3 - (days - 1) * 24 * 60 * 60 * 1000L;
        Long localObject2 = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double d4;
        if (playerTime >= localLong && playerTime <= localObject2)
        {
        d4 = frameX + framePadding * density;
        double d5 = frameX + frameWidth - framePadding * density;
        d4 += (d5 - d4) * (playerTime - localLong) / (localObject2 - localLong);
        // Moves the frame so playerTime lands on the center line. onDrag may refuse or snap at the
        // window ends.
        this.selectionListener.onDrag(width / 2 - (float)d4);
        }
        setFocusTime(playerTime);
    }

    public void zoomAtCenter(double paramDouble3) {
        if (this.enabled){
            float x = width / 2.0F;
            selectionListener.onZoom(x, paramDouble3);
        }
    }

	public long getCameraTime() {
		return cameraTime;
	}

    public long getCurrentPosition()
    {
    	float pos = width / 2;
        CLLog.d("NHETimelineView", "getCenterTime pos : " + pos + " mFrameX : "
                + frameX + " mFrameW : " + frameWidth + " mDensScaleFactor : "
                + density);

        Long fistSection = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long localLong = fistSection - (days - 1) * 24 * 60 * 60 * 1000L;
        Long lastSection = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double d1 = frameX + framePadding * density;
        double d2 = frameX + frameWidth - framePadding * density;
        // Time under the center line. Example: frameX -1000, frameWidth 5000, width 1000 and no
        // padding put the center 1500 px into the frame, 0.3 of the way through the window.
        return (long)(localLong + (lastSection - localLong) * (pos - d1) / (d2 - d1));
    }

    public long getCurrentTimestamp()
    {
        // Works on a clone, so adding dayOffset never moves the shared calendar. The calendar
        // keeps the time it was created with in initView, so the window is anchored on that day,
        // while getCutOffTime follows the live clock.
        Calendar localCalendar = (Calendar)this.calendar.clone();
        localCalendar.add(5, this.dayOffset);
        return localCalendar.getTimeInMillis();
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

    public String getSectionInfoServerRegion() {
    	// The last containing section wins. Returns "" when no section contains the center time.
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

    public static abstract interface TimelineListener {

        public abstract void onInteraction(SdTimelineView view, int action, String region, boolean flag, boolean flag1, String personIds, EventInfo.EventType paramDouble3);

        public abstract void onFocusChanged(SdTimelineView view, long focusTime);

    }

	public void scrollToTime(long time) {
		// Ignored during a finger scroll or pinch so that playback updates do not fight the user.
		// The time is moved under focusX, not the center line.
		if (gestureHandler != null && gestureHandler.isScrolling()) {
			return;
		}
		
		if (scaleHandler != null && scaleHandler.isScaling()) {
			return;
		}
		
        Long localLong = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
        Long localObject = localLong - (days - 1) * 24 * 60 * 60 * 1000L;
        Long localObject2 = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
        double d1;
        if (time >= localObject && time <= localObject2)
        {
        d1 = frameX + framePadding * density;
        double d2 = frameX + frameWidth - framePadding * density;
        d1 += (d2 - d1) * (time - localObject) / (localObject2 - localObject);
        this.selectionListener.onDrag(focusX - (float)d1);
        }
        updateSelectedDate(width / 2);
    }

    public void setRange(long start, long end) {
    	rangeStart = start;
    	rangeEnd = end;
    }
    
    public void drawRange(long start, long end, Canvas paramCanvas) {
    	// A zero start or end, or equal values, means no range. start and end may come in either
    	// order.
    	if (start == 0 || end == 0 || start == end) {
    		return;
    	}
    	int i = (int)(bottomPadding * density);
    	
    	float left = 0;
    	double right = 0;
    	if (start < end) {
    		left = (int) timeToPixel(frameX, frameX + frameWidth, start);
    		right = timeToPixel(frameX, frameX + frameWidth, end);
    	} else {
    		left = (int) timeToPixel(frameX, frameX + frameWidth, end);
    		right = timeToPixel(frameX, frameX + frameWidth, start);
    	}
        paramCanvas.drawRect(left, 0, (int)(right + 0.5d), (int)(height - i), rangePaint);
    }

	public void setPlayerCurrentTime(long time) {
		this.playerTime = time;
		invalidate();
	}
	
	// 设置设备所在时区
	public void setTimeZone(TimeZone timeZone) {
		if (null == timeZone) {
			return;
        } else if (timeZone.getID().equals(this.timeZone.getID())) {
            return;
        }
		this.timeZone = timeZone;
		calendar.setTimeZone(timeZone);
	}

	public void setSectionList(List<TimelineSectionInfo> sectionList) {
		synchronized (sections) {
			CLLog.d("NHETimelineView", "setSectionList size = " + ((sectionList == null) ? 0 : sectionList.size()));
			sections.clear();
			if(sectionList != null && sectionList.size() > 0){
				
				sections.addAll(sectionList);
			}
		}
	}
	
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

	public void setEventList(List<TimelineEventInfo> eventList) {
		synchronized (events) {
			CLLog.d("NHETimelineView", "setEventList size = " + ((eventList == null) ? 0 : eventList.size()));
			events.clear();
			if(eventList != null){
				events.addAll(eventList);
			}
		}
	}
	
	@Override
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setIsScaling(boolean isScaling) {
		if (scaleHandler != null) {
			scaleHandler.setScaling(isScaling);
		}
	}
	
	public void setOnDoubleTapListener(
			GestureDetector.OnDoubleTapListener onDoubleTapListener) {
		gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
	}
	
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
	
	private void drawEvents(float paramFloat1, float paramFloat2, Canvas paramCanvas)
    {
        int i = (int)(bottomPadding * density);
        
        if (this.events.size() > 0) {
            Long localLong1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
            Long localLong2 = localLong1 - (days - 1) * 24 * 60 * 60 * 1000L;
            Long localLong3 = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
            double d1 = paramFloat1 + framePadding * density;
            double d2 = paramFloat2 - framePadding * density;
            
            double d3 = (d2 - d1) / (localLong3 - localLong2);
            
            this.drawEventBars(paramCanvas, this.events, d1, localLong2, i, d3);
        }
    }
	
	private void drawBackground(Canvas paramCanvas)
    {
        paramCanvas.drawPaint(this.backgroundPaint);
    }
	
	@Override
	public void onDraw(Canvas paramCanvas)
    {
        if(debug) CLLog.d("NHETimelineView","onDraw!!!!!!!!!!!!!!!");
        super.onDraw(paramCanvas);
        // Draw order sets the stacking: background, sections, events, selected range, slider, then
        // scale.
        drawBackground(paramCanvas);
        drawSections(this.frameX, this.frameWidth + this.frameX, paramCanvas);
        drawEvents(this.frameX, this.frameWidth + this.frameX, paramCanvas);
        drawRange(rangeStart, rangeEnd, paramCanvas);
        drawSlider(this.frameX, this.frameWidth + this.frameX, paramCanvas);
        drawDayScales(paramCanvas);
    }
    
    private void resetScale(int newWidth, int oldWidth)
    {
        CLLog.d("NHETimelineView","timeline reset width : " + newWidth + " oldw : " + oldWidth);
        
        if (oldWidth == 0)
        {
        	Long localLong1;
        	Long localLong2;
	    	Long localLong3;
        	if (initScale == InitScale.Hour) {
	        	localLong1 = DateTimeHelper.getDayStartMark(getCurrentTimestamp());
	            localLong2 = localLong1 - (days - 1) * 24 * 60 * 60 * 1000L;
	            localLong3 = DateTimeHelper.getDayEndMark(getCurrentTimestamp());
	            // First layout at hour scale: one day spans 24 screen widths, so one screen width
	            // is one hour. frameX puts the current timestamp minus 35 minutes at x = 0. Since
	            // half a screen is 30 minutes, the center line lands 5 minutes before the current
	            // timestamp. Example: width 1000 and days 60 give frameWidth 1,440,000 px.
	            frameX = ((-1) * width * 24 * days
	                    * (getCurrentTimestamp() - localLong2 - 30 * 60 * 1000 - 5 * 60 * 1000) / (localLong3 - localLong2));
	            frameWidth = width * 24 * days;
	            currentScale = 24;
        	} else {
        		// Day scale: one screen width per day. The last day starts at x = 0, so the
        		// current day fills the screen.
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
        // Runs after the frame changes so the cache and the clamp see the new scale and frame.
        recomputeDayCache();
        this.selectionListener.clampFrame();
        invalidate();
    }
    
    @Override
    public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        CLLog.d("NHETimelineView","timeline size changed width : " + paramInt1 + " oldwidth : " + paramInt3 + " height : " + paramInt2);
        // width and height must be stored before resetScale, which reads width.
        this.width = paramInt1;
        this.height = paramInt2;
        backgroundPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height, 0xfff8f8f9, 0xffffffff, Shader.TileMode.REPEAT));
        resetScale(paramInt1, paramInt3);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // When disabled, the method returns true, so touches are consumed but ignored. Exceptions
        // from gesture handling are swallowed and the last flag is returned.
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

                    if (!this.scroller.isFinished()) this.scroller.abortAnimation();
                }
                else if (value == MotionEvent.ACTION_UP)
                {
                    CLLog.d("NHETimelineView","timeline onTouchEvent up");
                    // The release selection is delayed 20 ms and posted before the gesture
                    // detector sees this ACTION_UP. That lets onFling, which that detector calls,
                    // still cancel it with removeMessages.
                    messageHandler.sendEmptyMessageDelayed(MessageReleased, 20);
                    selectionListener.onSettle();
                    gestureHandler.setScrolling(false);
                    scaleHandler.setScaling(false);
                }
                /**
                 * 这里分别对缩放和滑动事件的处理
                 */
                CLLog.d("NHETimelineView", "timeline onTouchEvent flag 11111 : " + f);
                // The scale detector sees the event only when the gesture detector did not consume
                // it. Among the handlers here, only onFling returns true.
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

    public void setDays(int days){
    	CLLog.d("NHETimelineView", "timeline initScaleDays mViewW : "
				+ width + " days : " + days);
    	// Stores one more day than asked, so the current day is added on top of the requested past
    	// days. Zero or negative gives a single day. Example: setDays(7) gives 8 day columns.
    	int oldDays = this.days;
    	this.days = days <= 0 ? 1 : days + 1;
    	this.focusDayIndex = this.days - 1;
    	if (width > 0) {
    		resetScale(width, this.days != oldDays ? 0 : width);
    	}
    }
    
    public static interface FrameListener
    {

        public abstract void clampFrame();

        public abstract void onDrag(float paramFloat);

        public abstract void onSelection(float paramFloat, boolean paramBoolean);

        public abstract void onSettle();

        public abstract void onZoom(float paramFloat, double paramDouble);

        public abstract void onVelocityZoom(float x, float velocity);
    }
}
