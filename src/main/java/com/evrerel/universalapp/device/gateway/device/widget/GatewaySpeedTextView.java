/*
 * Shows multi-line text that trims itself, the first time it is measured at its line limit, so
 * that it ends in "..." when it does not fit. onMeasure checks the needsEllipsis flag and the line
 * count, runs ellipsizeToLines, then measures again because the text has changed. ellipsizeToLines
 * first handles the suffix segment, then cuts the whole text from its end, using findSpanStart so
 * that no span is split. setContent switches to the platform's single-line end truncation and
 * turns this custom trimming off.
 */
package com.evrerel.universalapp.device.gateway.device.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewaySpeedTextView extends AppCompatTextView {
    /**
     * Starts true, so the first measure that reaches the line limit trims the text. It is cleared
     * before trimming so the resulting setText and remeasure do not trim again. The suffix branch
     * sets it back to true.
     */
    private boolean needsEllipsis = true;
    /**
     * Part of the content that trimming replaces or shortens before touching the rest; an empty
     * value skips that stage.
     */
    private CharSequence suffix = "";

    public GatewaySpeedTextView(Context context) {
        super(context);
        configureEllipsis();
    }

    public GatewaySpeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureEllipsis();
    }

    public GatewaySpeedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureEllipsis();
    }

    /**
     * Copies characters [start, end) and reattaches each overlapping span, clamped to the range
     * and shifted by -start. For example, a span at 2..10 copied with range 4..8 lands at 0..4.
     */
    private SpannableStringBuilder copySpans(Spannable text, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text, start, end);

        Object[] spans = text.getSpans(start, end, Object.class);

        for (int i = 0; i < spans.length; i++) {
            int s = text.getSpanStart(spans[i]);
            int e = text.getSpanEnd(spans[i]);
            int flags = text.getSpanFlags(spans[i]);

            if (s < start)
                s = start;

            if (e > end)
                e = end;

            ssb.setSpan(spans[i], s - start, e - start, flags);
        }

        return ssb;
    }

    /**
     * Turns each line break into one space (CRLF counts as one break) so that a single measureText
     * call matches the text laid out on one line. If no break is found, the original object is
     * returned with its spans; replaceAll returns a String, which has none.
     */
    private CharSequence replaceNewlines(CharSequence text) {
        final Matcher m = Pattern.compile("(\r\n|\r|\n|\n\r)").matcher(text);

        if (m.find())
            return m.replaceAll(" ");

        return text;
    }

    // Shortens the text so that it fits into the maximum line count, ending with "..."
    private void ellipsizeToLines() {
        CharSequence text = getText();
        // Nothing to do without text, before layout, without a line limit (-1), or with zero
        // laid-out lines.
        if (TextUtils.isEmpty(text) || getLayout() == null || getMaxLines() == -1 || getLineCount() == 0)
            return;

        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        TextPaint paint = getPaint();
        // With the limit of 2 set by configureEllipsis this is 1, so w * maxLines below is one
        // line's width.
        int maxLines = getMaxLines() - 1;
        float textSize;

        final CharSequence originalSuffix = suffix;
        String tmpText = new String(new StringBuffer(text));
        String tmpSuffixText = tmpText.replace(originalSuffix, "");
        // The text without the suffix is already too wide, so the suffix becomes "...". The next
        // layout pass then repeats the trimming with an empty suffix.
        if (paint.measureText(tmpSuffixText, 0, tmpSuffixText.length()) > w * maxLines
                && !TextUtils.isEmpty(originalSuffix)) {
            tmpText = tmpText.replace(originalSuffix, "...");
            suffix = "";
            needsEllipsis = true;
            setText(tmpText);
            requestLayout();
            return;
        }

        int start = getLayout().getLineStart(maxLines - 1);
        SpannableStringBuilder ssb = new SpannableStringBuilder(replaceNewlines(text));

        String plainText = null;
        int subIndex = originalSuffix.length() - 1;
        textSize = paint.measureText(ssb, 0, ssb.length());
        // Half the width of "..." is kept free as a margin in both loops below.
        final float dotWidth = paint.measureText("...", 0, 3) / 2;
        // Drops the suffix one character at a time, snapping back to a span start, until the whole
        // text fits within w; it stops at index 0.
        while (subIndex > 0 && textSize + dotWidth > w) {
            subIndex--;
            subIndex = findSpanStart(originalSuffix, subIndex);
            plainText = new String(new StringBuffer(text));
            ssb = new SpannableStringBuilder(plainText.replace(originalSuffix, originalSuffix.subSequence(0, subIndex) + "..."));
            textSize = paint.measureText(ssb, 0, ssb.length());
        }

        int index = ssb.length() - 1;

        textSize = paint.measureText(ssb, 0, ssb.length());

        // Cuts the flattened text from the end, appending "..." each time, until it plus the
        // margin fits one line width w. For example, a 20-character text measuring 1.4w walks
        // index down from 19 until the prefix fits.
        while (index > 0 && textSize + dotWidth > w) {
            index--;

            index = findSpanStart(replaceNewlines(text), index);

            ssb = new SpannableStringBuilder(replaceNewlines(text).subSequence(0, index));
            ssb.append("...");

            textSize = paint.measureText(ssb, 0, ssb.length());
        }

        if (textSize < w)
            ssb.subSequence(0, ssb.length() - 3);

        SpannableStringBuilder newText;
        // Spanned input keeps its spans: it is cut by character count at start + index, with no
        // "..." appended in that branch. Plain input uses the trimmed builder.
        if (text instanceof Spannable)
            newText = copySpans((Spannable) text, 0, start + index);
        else
            newText = new SpannableStringBuilder(ssb);
        setText(newText);
    }

    /**
     * Allows wrapping but caps it at two lines; onMeasure compares getLineCount against this cap.
     */
    private void configureEllipsis() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(false);
        setMaxLines(2);
    }

    /**
     * Returns the start of the first span (in getSpans order) that covers from, or from unchanged.
     * For example, with a span at 5..9, from 7 gives 5 and from 9 gives 9.
     */
    public int findSpanStart(CharSequence text, int from) {
        int start = from;
        if (text instanceof Spannable) {
            Spanned sp = (Spanned) text;
            int textLength = text.length();
            Object spans[] = sp.getSpans(0, textLength, Object.class);
            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    int tempStart = sp.getSpanStart(spans[i]);
                    int tempEnd = sp.getSpanEnd(spans[i]);
                    if (tempStart <= start && tempEnd > start) {
                        start = tempStart;
                        break;
                    }
                }
            }
        }

        return start;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lines = getLineCount();
        // The flag is cleared before trimming because ellipsizeToLines calls setText, which would
        // otherwise bring control back here.
        if (needsEllipsis && lines >= getMaxLines()) {
            needsEllipsis = false;
            ellipsizeToLines();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Clearing suffix and needsEllipsis means later measures skip ellipsizeToLines; the
     * framework's END truncation on one line takes over.
     */
    public void setContent(CharSequence text) {
        suffix = "";
        needsEllipsis = false;

        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine(true);
        setText(text);
        requestLayout();
    }
}
