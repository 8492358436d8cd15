/*
 * Shows text cut to a line limit, with a label and icon that expand or collapse it. Line counts
 * depend on the view's width, so setText only stores the text until the content view has a nonzero
 * width. A one-shot layout listener then applies it. Every applied setText, including the one from
 * setMaxLine, returns long text to the collapsed state, and clicks on the label toggle between
 * full and limited lines.
 */
package com.evrerel.universalapp.andmusic.mirobex.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.speaker.AppResources;

public class ExpandableTextView extends LinearLayout {
    /** 行数设置 */
    private int maxLine = 6;

    private TextView contentView;

    private TextView expandView;

    private ImageView expandIcon;

    /** 全文内容 */
    private CharSequence text;

    /** 是否展开了 */
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(AppResources.LayoutRes.view_expandable, this);

        contentView = findViewById(AppResources.IdRes.tv_content);
        expandView = findViewById(AppResources.IdRes.v_expansion);
        expandIcon = findViewById(AppResources.IdRes.v_expansion_iv);
        /** 设置内容view的监听 获取到其宽度 */
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes at zero width are ignored, and the listener stays attached until a
                // real width arrives.
                if (contentView.getWidth() == 0) {
                    return;
                }

                // Detached before applying the text so later layouts do not re-run it and reset
                // the user's expanded state.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setText(text);
            }
        });

        /** 展开监听 */
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand();
            }
        });

        // Until the first measured setText the label is hidden while the icon shows.
        expandView.setVisibility(GONE);
        expandIcon.setVisibility(VISIBLE);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        setText(text);
    }

    /**
     * Before the content view has a width only the stored text changes, and the layout listener
     * applies it later.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (contentView.getWidth() == 0) {
            return;
        }
        // 将全部文本放进去
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(this.text);
        if (contentView.getLineCount() > maxLine) {
            // 超过最大行数 设置缩略文本
            expandView.setVisibility(VISIBLE);
            expandIcon.setVisibility(VISIBLE);
            expandView.setText("展开简介");
            contentView.setMaxLines(maxLine);
            expandIcon.setImageResource(AppResources.DrawableRes.open);
            // Any reapply, such as a new maxLine, collapses the text again.
            expanded = false;
        } else {
            // 未超过最大行数
            expandView.setVisibility(GONE);
            expandIcon.setVisibility(GONE);
        }
    }

    private void toggleExpand() {
        // The assignment flips the flag before the test, so the branch taken is the new state.
        if (expanded = !expanded) {
            expandView.setText("收起简介");
            contentView.setMaxLines(Integer.MAX_VALUE);
            expandIcon.setImageResource(AppResources.DrawableRes.retract);
        } else {
            expandView.setText("展开简介");
            contentView.setMaxLines(maxLine);
            expandIcon.setImageResource(AppResources.DrawableRes.open);
        }
    }
}
