/*
 * Draws text mixed with ImageSpan images without the TextView layout, sizing each line to its
 * tallest element. setMText splits the text into one-code-point strings and span objects.
 * onMeasure calls layoutText to wrap these segments into TextLine rows and compute the view size,
 * and onDraw paints those rows. Finished layouts are kept in a static soft-reference cache keyed
 * by text and shared by every instance. setUseDefault(true) bypasses all of this and falls back to
 * normal TextView measuring and drawing.
 */
package com.evrerel.universalapp.andmusic.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui2.BaseImageSpan;
import app.log2.TagLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class StartCustomTextView extends AppCompatTextView {
    /**
     * Shared across all instances and keyed by the plain text string. Soft references let the
     * garbage collector drop entries under memory pressure, after which the layout is computed
     * again.
     */
    private static HashMap<String, SoftReference<MeasureCache>> cache = new HashMap<>();
    private static int cacheCount = 0;
    /**
     * Rows produced by layoutText or restored from the cache, and read by onDraw. A cache hit
     * replaces the whole list.
     */
    public ArrayList<TextLine> lines = new ArrayList<>();
    private Paint paint = new Paint();
    private Context context;
    private int textColor = 0xff000000;

    private float lineSpacing;
    private int lineSpacingDp = 2;
    private int minHeight;
    private int maxWidth;
    /**
     * Set only when the text fits in at most one row. It then holds that row's width plus
     * horizontal padding, and tells onMeasure and onDraw to use single-line sizing and vertical
     * centering. -1 means multi-line.
     */
    private int singleLineWidth = -1;
    /**
     * Widest finished row in pixels, without padding, used to shrink multi-line views to their
     * content.
     */
    private float maxLineWidth = -1;

    /**
     * Output of setMText: each element is either a one-code-point String or an ImageSpan, in text
     * order.
     */
    private ArrayList<Object> segments = new ArrayList<>();

    private boolean useDefault = false;
    private CharSequence text = "";
    private DisplayMetrics dm;

    public StartCustomTextView(Context context) {
        super(context);
        TagLogger.getLogger(StartCustomTextView.class.getSimpleName());
        this.context = context;
        this.paint.setAntiAlias(true);
        this.lineSpacing = dp2px(this.context, this.lineSpacingDp);
        this.minHeight = dp2px(this.context, 40);
        this.dm = new DisplayMetrics();
    }

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TagLogger.getLogger(StartCustomTextView.class.getSimpleName());
        this.context = context;
        this.paint.setAntiAlias(true);
        this.lineSpacing = dp2px(this.context, this.lineSpacingDp);
        this.minHeight = dp2px(this.context, 40);
        this.dm = new DisplayMetrics();
    }

    /**
     * Greedy wrap: each segment goes on the current row unless the width still free on it is
     * smaller than the segment. In that case the row is closed and a new one started. For example,
     * with 280 px available and 270 px already used, a 14 px character starts a new row. Each
     * closed row adds its height plus lineSpacing. Returns the total height without vertical
     * padding.
     */
    private int layoutText(int maxWidth) {
        String id = this.text.toString();
        int cachedHeight = loadCachedLayout(id, maxWidth);
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        float textHeight = getTextSize();
        float height = this.lineSpacing;
        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();

        // The width passed in is the full view width, so both paddings are removed to get the room
        // for content.
        int realAvailableWidth = maxWidth - paddingLeft - paddingRight;

        this.singleLineWidth = -1;
        this.maxLineWidth = -1;

        this.lines.clear();

        TextLine line = new TextLine();

        // 当前行中最高元素的高度
        float max = textHeight;
        float nowWidth = 0;
        float charWidth = 0;
        float charHeight = 0;
        for (int index = 0; index < this.segments.size(); index++) {
            Object obj = this.segments.get(index);
            boolean isText = obj instanceof String;
            if (isText) {
                charWidth = paint.measureText((String) obj);
                charHeight = textHeight;
            } else if (obj instanceof ImageSpan) {
                // Image size comes from the drawable's bounds, so an image whose bounds are empty
                // takes no width or height.
                Rect rect = ((ImageSpan) obj).getDrawable().getBounds();
                charWidth = rect.right - rect.left;
                charHeight = rect.bottom - rect.top;
                if (charHeight > max) {
                    max = charHeight;
                }
            }
            if (realAvailableWidth - nowWidth < charWidth) {
                this.lines.add(line);
                if (nowWidth > this.maxLineWidth) {
                    this.maxLineWidth = nowWidth;
                }
                height += line.height + this.lineSpacing;
                line = new TextLine();
                // The new row starts with the height of the segment that overflowed; for text that
                // is the text size.
                max = charHeight;
                nowWidth = 0;
            }
            nowWidth += charWidth;

            // 相邻文字合并为一段
            if (isText && line.segments.size() > 0 && (line.segments.get(line.segments.size() - 1) instanceof String)) {
                int last = line.segments.size() - 1;
                String s = "" + line.segments.get(last) + obj;
                float width = line.widths.get(last) + charWidth;
                line.segments.set(last, s);
                line.widths.set(last, (int) width);
            } else {
                line.segments.add(obj);
                line.widths.add((int) charWidth);
            }
            line.height = (int) max;
        }
        if (line.segments.size() > 0) {
            this.lines.add(line);
            height += this.lineSpacing + max;
        }
        // For zero or one row, height is recomputed as the tallest element plus spacing above and
        // below. Example: text size 40 px and lineSpacing 6 px (2 dp at density 3) give 52.
        if (lines.size() <= 1) {
            this.singleLineWidth = (int) nowWidth + paddingLeft + paddingRight;
            height = max + this.lineSpacing + this.lineSpacing;
        }
        int result = (int) height;
        saveCachedLayout(realAvailableWidth, result);
        return result;
    }

    public class MeasureCache {
        public float textSize;
        public int height;
        public int width;
        public int singleLineWidth;
        public float maxLineWidth;
        public ArrayList<TextLine> lines;
    }

    public class TextLine {
        public int height;
        public ArrayList<Object> segments = new ArrayList<>();
        public ArrayList<Integer> widths = new ArrayList<>();

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("height:" + this.height + "   ");
            for (int i = 0; i < this.segments.size(); i++) {
                stringBuilder.append(this.segments.get(i) + ":" + String.valueOf(this.widths.get(i)));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 2 dp at density 2.75 is 5.5,
     * giving 6.
     */
    public static int dp2px(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    private int loadCachedLayout(String id, int width) {
        SoftReference<MeasureCache> reference = cache.get(id);
        if (reference == null) {
            return -1;
        }
        MeasureCache c = reference.get();
        // A cached entry is reused only when both the text size and the width match the stored
        // ones. Otherwise -1 forces a fresh layout.
        if (c == null || c.textSize != getTextSize() || width != c.width) {
            return -1;
        }

        this.maxLineWidth = c.maxLineWidth;
        // The list is cloned so that the lines.clear() call in a later layoutText leaves the
        // cached list intact. The TextLine objects themselves are shared.
        this.lines = (ArrayList<TextLine>) c.lines.clone();
        this.singleLineWidth = c.singleLineWidth;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.lines.size(); i++) {
            builder.append(this.lines.get(i).toString());
        }
        return c.height;
    }

    private void saveCachedLayout(int width, int height) {
        MeasureCache c = new MeasureCache();
        c.lines = (ArrayList<TextLine>) this.lines.clone();
        c.textSize = getTextSize();
        c.maxLineWidth = this.maxLineWidth;
        c.singleLineWidth = this.singleLineWidth;
        c.height = height;
        c.width = width;
        cacheCount++;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.lines.size(); i++) {
            builder.append(this.lines.get(i).toString());
        }
        SoftReference<MeasureCache> reference = new SoftReference<>(c);
        cache.put(this.text.toString(), reference);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (useDefault) {
            super.onDraw(canvas);
            return;
        }
        int y = 0;

        int x = getCompoundPaddingLeft();
        y += getCompoundPaddingTop();

        // Rows start one lineSpacing below the top padding.
        float currentY = y + this.lineSpacing;
        if (this.singleLineWidth != -1 && this.lines != null && !this.lines.isEmpty()) {
            // A single row is instead centered vertically in the measured height, ignoring the top
            // padding.
            currentY = (getMeasuredHeight() / 2) - (this.lines.get(0).height / 2);
        }

        for (int lineIndex = 0; lineIndex < this.lines.size(); lineIndex++) {
            TextLine line = this.lines.get(lineIndex);
            if (line == null) {
                continue;
            }
            float segmentX = x + 0;
            for (int segmentIndex = 0; segmentIndex < line.segments.size(); segmentIndex++) {
                Object segment = line.segments.get(segmentIndex);
                int width = line.widths.get(segmentIndex);
                if (segment instanceof String) {
                    // The row's top plus its height serves as the text baseline, so text sits on
                    // the bottom of the row.
                    canvas.drawText((String) segment, segmentX, currentY + line.height, paint);
                    segmentX += width;
                } else if (segment instanceof ImageSpan) {
                    Drawable drawable;
                    if (segment instanceof BaseImageSpan) {
                        drawable = ((BaseImageSpan) segment).getDrawable();
                        // BaseImageSpan images are drawn 15 px below the row's top. Plain
                        // ImageSpans fill the row's full height at their measured width.
                        drawable.setBounds((int) segmentX, ((int) currentY) + 15, (int) (segmentX + width), (int) (currentY + line.height + 15));
                    } else {
                        drawable = ((ImageSpan) segment).getDrawable();
                        drawable.setBounds((int) segmentX, (int) currentY, (int) (segmentX + width), (int) (currentY + line.height));
                    }
                    drawable.draw(canvas);
                    segmentX += width;
                }
            }
            currentY += line.height + this.lineSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (this.useDefault) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = 0;
        int heightSize = 0;
        // Integer.MIN_VALUE is AT_MOST, 1073741824 is EXACTLY and 0 is UNSPECIFIED. An unspecified
        // width falls back to the screen width.
        switch (widthMode) {
            case Integer.MIN_VALUE:
            case 1073741824:
                widthSize = width;
                break;
            case 0:
                dm.setTo(getResources().getDisplayMetrics());
                width = dm.widthPixels;
                widthSize = width;
                break;
        }

        // A positive limit from setMaxWidth caps the width passed to layout.
        if (this.maxWidth > 0) {
            widthSize = Math.min(widthSize, this.maxWidth);
        }

        this.paint.setTextSize(getTextSize());
        this.paint.setColor(this.textColor);

        heightSize = layoutText(widthSize);
        // Multi-line views shrink to the widest row plus padding, but never beyond the available
        // width. A single row uses singleLineWidth directly instead.
        int multiLineWidth = Math.min(widthSize, ((int) this.maxLineWidth) + (getCompoundPaddingLeft() + getCompoundPaddingRight()));
        if (this.singleLineWidth > -1) {
            width = this.singleLineWidth;
        } else {
            width = multiLineWidth;
        }
        // AT_MOST and UNSPECIFIED take the laid-out height, and EXACTLY keeps the given size.
        // Padding is then added and the result raised to minHeight. Example: 52 px of content with
        // 8 px top and bottom padding gives 68, which a 120 px minHeight (40 dp at density 3)
        // raises to 120.
        switch (heightMode) {
            case Integer.MIN_VALUE:
            case 0:
                height = heightSize;
                break;
            case 1073741824:
                height = height;
                break;
            default:
                height = 0;
                break;
        }
        height = Math.max(height + (getCompoundPaddingTop() + getCompoundPaddingBottom()), this.minHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * 设置带图片Span的文本，按每行最高的元素计算行高
     */
    public void setMText(CharSequence text) {
        // Empty or null input is ignored, which leaves the previous text and segments in place.
        if ("".equals(text) || text == null) {
            return;
        }
        this.text = text;
        this.segments.clear();
        ArrayList<SpanInfo> spans = new ArrayList<>();
        int spanStart = 0;
        int spanEnd = 0;
        this.useDefault = false;
        // Only a SpannableString is searched for ImageSpans; any other CharSequence is split into
        // plain characters.
        if (text instanceof SpannableString) {
            SpannableString string = (SpannableString) text;
            ImageSpan[] spansAr = string.getSpans(0, string.length(), ImageSpan.class);
            for (ImageSpan imageSpan : spansAr) {
                spanStart = string.getSpanStart(imageSpan);
                spanEnd = string.getSpanEnd(imageSpan);
                SpanInfo tempSpanInfo = new SpanInfo();
                tempSpanInfo.span = imageSpan;
                tempSpanInfo.start = spanStart;
                tempSpanInfo.end = spanEnd;
                spans.add(tempSpanInfo);
            }
        }
        // The walk below consumes spans strictly in sequence by start position, so they are sorted
        // first.
        Collections.sort(spans, new Comparator<SpanInfo>() {
            @Override
            public int compare(SpanInfo a, SpanInfo b) {
                return Integer.compare(a.start, b.start);
            }
        });
        int start = 0;
        int linkCount = 0;
        String str = text.toString();
        Integer codePoint;
        SpanInfo spanInfo;
        // The text is walked by code point. When the index reaches the next span's start, the
        // whole span becomes one segment and its covered characters are skipped. Spans are used in
        // the order of their start positions.
        while (start < text.length()) {
            if (linkCount < spans.size()) {
                spanInfo = spans.get(linkCount);
                if (start >= spanInfo.start) {
                    if (start >= spanInfo.start) {
                        this.segments.add(spanInfo.span);
                        linkCount++;
                        start = spanInfo.end;
                    }
                } else {
                    codePoint = Integer.valueOf(str.codePointAt(start));
                    // Characters outside the Basic Multilingual Plane take two chars, so the index
                    // advances by two to keep the pair together as one segment.
                    if (Character.isSupplementaryCodePoint(codePoint.intValue())) {
                        start += 2;
                    } else {
                        start++;
                    }
                    this.segments.add(new String(Character.toChars(codePoint.intValue())));
                }
            } else {
                codePoint = Integer.valueOf(str.codePointAt(start));
                if (Character.isSupplementaryCodePoint(codePoint.intValue())) {
                    start += 2;
                } else {
                    start++;
                }

                this.segments.add(new String(Character.toChars(codePoint.intValue())));
            }
        }
        // Leads to onMeasure and so to layoutText with the new segments.
        requestLayout();
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(maxpixels);
        // Kept locally because onMeasure clamps the layout width with it.
        this.maxWidth = maxpixels;
    }

    @Override
    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight);
        // onMeasure uses this as the floor for the measured height.
        this.minHeight = minHeight;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
        this.paint.setColor(color);
    }

    public void setUseDefault(boolean value) {
        this.useDefault = value;
        // Switching on hands the stored text and colour to the standard TextView, which then
        // measures and draws them.
        if (this.useDefault) {
            setText(this.text);
            setTextColor(this.textColor);
        }
    }

    /**
     * Position of one ImageSpan in the text. The end is exclusive, and setMText jumps to it to
     * skip the characters the span covers.
     */
    public class SpanInfo {
        public int end;
        public ImageSpan span;
        public int start;
    }
}
