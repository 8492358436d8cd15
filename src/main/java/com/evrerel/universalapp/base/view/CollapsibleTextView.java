package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可折叠文本视图
 */
public class CollapsibleTextView extends AppCompatTextView {

    private int collapsedLines;
    private String collapsedText;
    private String expandedText;
    private int suffixColor;
    private ClickableSpan suffixSpan;

    private String fullText;
    private boolean needsCollapse;
    private boolean expanded;


    protected CollapsibleTextView() {
        super(null);
    }

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     *
     * @return the collapsedLines：折叠时行数
     */
    public int getCollapsedLines() {
        return collapsedLines;
    }

    /**
     *
     * @param collapsedLines
     *            the collapsedLines to set：设置折叠时行数
     */
    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
    }

    /**
     *
     * @return the collapsedText：折叠时文本提示
     */
    public String getmCollapsedText() {
        return collapsedText;
    }

    /**
     *
     * @param collapsedText
     *            the collapsedText to set：设置折叠时文本提示
     */
    public void setmCollapsedText(String collapsedText) {
        this.collapsedText = collapsedText;
    }

    /**
     *
     * @return the expandedText：展开时文本提示
     */
    public String getmExpandedText() {
        return expandedText;
    }

    /**
     * 设置展开时文本提示
     * @param expandedText
     */
    public void setmExpandedText(String expandedText) {
        this.expandedText = expandedText;
    }

    /**
     *
     * @return the suffixColor：后缀颜色
     */
    public int getSuffixColor() {
        return suffixColor;
    }

    /**
     *
     * @param suffixColor
     *            the suffixColor to set：设置后缀颜色
     */
    public void setSuffixColor(int suffixColor) {
        this.suffixColor = suffixColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Collapsing needs a laid-out line count, so it runs after the first measure.
        // needsCollapse is cleared first so the second measure, which follows the text change,
        // does not rebuild again.
        if (needsCollapse && getLineCount() > getCollapsedLines()) {
            needsCollapse = false;
            updateCollapsedText(expanded);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 更新折叠文本
     * @param wasExpanded
     */
    private void updateCollapsedText(boolean wasExpanded) {

        // Needs the layout from a previous measure. Empty text or no lines leaves the text as it
        // is.
        if (TextUtils.isEmpty(fullText) || getLayout() == null || getLineCount() == 0) {
            return;
        }

        String text = fullText;
        // Collapsed text ends in "..." plus the collapsed tail. Expanded text is the full text
        // plus the expanded tail.
        String suffix = wasExpanded ? "" : "...";

        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        TextPaint paint = getPaint();
        String tail = wasExpanded ? getmExpandedText() : getmCollapsedText();

        if (wasExpanded) {
            //get width of whole line, not to be collapsed
            float lastLineWidth = paint.measureText(fullText.substring(getLayout()
                    .getLineStart(getLineCount() - 1), getLayout()
                    .getLineEnd(getLineCount() - 1)) + tail);

            // If the last line plus the tail would overflow, the tail moves to its own line with
            // its surrounding spaces trimmed.
            if (lastLineWidth > availableWidth) {
                text += "\n";
                tail = tail.trim();
            }

        } else {
            // calculate how much characters we can display in the last collapsed line, and
            // substring the text according that calculation
            int start = getLayout().getLineStart(getCollapsedLines() - 1);
            int end = getLayout().getLineEnd(getCollapsedLines() - 1);

            // Line breaks become spaces so the measured piece renders as one line.
            String endOfString = replaceLineBreaks(fullText.substring(start, end));

            // Drops characters from the end of the last visible line until the kept part plus
            // "..." plus the tail fits. The first try already drops one character.
            int index = Math.max(0, endOfString.length() - 1);
            while (index > 0 && paint.measureText(endOfString.substring(0, index) + suffix + tail) >
                    availableWidth) {
                index--;
            }

            // Keeps all earlier lines plus the fitted part of the last visible line.
            text = fullText.substring(0, start + index);
        }

        // append expand/collapse text
        text += suffix;
        SpannableString spannableString = new SpannableString(text + tail);
        // Both spans cover only the tail, so only the tail is clickable and coloured.
        spannableString.setSpan(suffixSpan, text.length(), text.length()+tail.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(suffixColor), text.length(),
                text.length()+tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * Replaces all line breaks in a string with a whitespace character.
     *
     * @param toString The string to be processed that may contain line breaks
     * @return The string with line breaks replaced by white space
     */
    private String replaceLineBreaks(String toString) {
        Pattern pattern = Pattern.compile("(\r\n|\r|\n|\n\r)");
        Matcher m = pattern.matcher(toString);

        if (!m.find()) {
            return toString;
        } else {
            return m.replaceAll(" ");
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {

    }


    /**
     * 事件监听
     */
    public interface OnExpandListener {
    }
}
