/*
 * A text view that either shows mText cut to two lines with a colored expand label at the end, or
 * shows it in full followed by a collapse label, and sizes its own height to match. Callers pass
 * the text, the starting state and a Callback through setText(String, boolean, Callback), then
 * toggle the view with setChanged, which stores the flag and requests a new layout. All the work
 * happens in onMeasure. It lays mText out at the content width, swaps in the cut or the expanded
 * text, and fires onCollapse, onExpand or onLoss, the last when the text fits in two lines. It
 * then sets the measured height from the line bounds.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.log2.TagLogger;

import androidx.annotation.Nullable;

public class ExpandTextViewSD extends AppCompatTextView {

    // text
    public String mText = "";
    /**
     * Remains false until setText or setChanged sets it; onMeasure reads it to choose between the
     * collapsed and expanded text.
     */
    public boolean mExpanded;
    // listener
    public Callback mCallback;
    // default show line
    public final int maxLineCount = 2;
    public final String ellipsizeText = "展开";
    public final String notElipseText = "收起";
    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private SpannableString elipseString;
    private SpannableString notElipseString;

    public ExpandTextViewSD(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so getMeasuredWidth already holds the width the parent
        // allowed. Padding is subtracted from it and no extra line spacing is added, and the
        // resulting line count decides whether a label is needed.
        StaticLayout staticLayout = new StaticLayout(mText, getPaint(),
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        int lineCount = staticLayout.getLineCount();
        if (lineCount > maxLineCount) {
            if (!mExpanded) {
                // cut the second line so that the expand label fits at its end
                float wordWidth = getPaint().measureText(ellipsizeText);
                int lineStart = staticLayout.getLineStart(1);
                int lineEnd = staticLayout.getLineEnd(1);
                String lineText = mText.substring(lineStart, lineEnd);
                int length = 0;
                // Walks back from the end of the second line, widening the tail until it is at
                // least as wide as the label, and takes the tail's start index as the cut point.
                // Say the label measures 24px and the last one, two and three characters measure
                // 10, 20 and 26px: the loop stops at three, and those characters give way to the
                // label. If no tail is wide enough, length stays 0 and the whole second line is
                // replaced.
                for (int i = lineText.length() - 1; i >= 0; i--) {
                    String wordText = lineText.substring(i, lineText.length());
                    float dotWidth = getPaint().measureText(wordText);
                    if (dotWidth >= wordWidth) {
                        length = i;
                        break;
                    }
                }
                String newElipText = lineText.substring(0, length) + ellipsizeText;
                notElipseString = new SpannableString(mText.substring(0, lineStart) + newElipText);
                // The label is two characters long, so the span covers the last two characters of
                // the new string. With 40 characters before the label, the span runs from 40 to
                // 42.
                int pos = (mText.substring(0, lineStart) + newElipText).length() - 2;
                int pos1 = (mText.substring(0, lineStart) + newElipText).length();
                logger.debug("notElipseString" + ((mText.substring(0, lineStart) + newElipText).length() - 2) + " ---- " + (mText.substring(0, lineStart) + newElipText).length());
                // Colors the label and shrinks it to 11 dip. SPAN_EXCLUSIVE_INCLUSIVE means any
                // text inserted right after the label would take on its style too.
                notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#30C0B1")), pos, pos1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//setSpan(what, start, end, flags);  将需要添加颜色的文本段落传进去即可
                notElipseString.setSpan(new AbsoluteSizeSpan(11, true), pos, pos1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                setText(notElipseString);
                // listener
                if (null != mCallback) {
                    mCallback.onCollapse();
                }
                // set line count
                lineCount = maxLineCount;
            } else {
                // The expanded form appends the collapse label to the full text and styles its two
                // characters, from mText.length() to mText.length() + 2.
                elipseString = new SpannableString(mText + notElipseText);//获取需要变色的string
                elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#30C0B1")), mText.length(), mText.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//setSpan(what, start, end, flags);  将需要添加颜色的文本段落传进去即可
                elipseString.setSpan(new AbsoluteSizeSpan(11, true), mText.length(), mText.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                setText(elipseString);
                // The text is measured again with the label attached, because the label can push
                // it onto one more line, and the height loop below has to count that line.
                staticLayout = new StaticLayout(elipseString, getPaint(),
                        getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                        Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                lineCount = staticLayout.getLineCount();
                // listener
                if (null != mCallback) {
                    mCallback.onExpand();
                }
            }
        } else {
            // Text that fits in two lines is shown unchanged with no label, and lineCount keeps
            // the value taken from the plain layout.
            setText(mText);
            // listener
            if (null != mCallback) {
                mCallback.onLoss();
            }
        }
        // get line height
        int viewHeight = 0;
        // Height is the sum of lineCount line bounds from the layout of mText (or of the expanded
        // text with its label), plus top and bottom padding.
        for (int i = 0; i < lineCount; i++) {
            Rect lineBound = new Rect();
            staticLayout.getLineBounds(i, lineBound);
            viewHeight += lineBound.height();
        }
        viewHeight += (getPaddingTop() + getPaddingBottom());
        // The width stays as super.onMeasure chose it; only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
    }

    /**
     * Only stores the flag and asks for a relayout; the text itself is swapped during the next
     * onMeasure.
     */
    public void setChanged(boolean isExpand) {
        mExpanded = isExpand;
        requestLayout();
    }

    /**
     * isTest sets the starting expanded state. The plain setText shows the raw text until
     * onMeasure replaces it.
     */
    public void setText(String text, boolean isTest, Callback callback) {
        mText = text;
        mExpanded = isTest;
        mCallback = callback;
        setText(text);
    }

    /**
     * callback
     */
    public interface Callback {
        void onLoss();

        void onCollapse();

        void onExpand();
    }

}
