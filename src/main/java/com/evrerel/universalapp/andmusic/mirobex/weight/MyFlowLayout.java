/*
 * Arranges children left to right and starts a new row when the next child would cross the right
 * padding, with at most three rows shown. onMeasure measures children and adds up row heights for
 * its own height, stopping where a fourth row would begin. onLayout then repeats the same wrapping
 * with those measured sizes to place each child. Gaps between children and rows come from
 * FlowLayout attributes or from dp defaults.
 */
package com.evrerel.universalapp.andmusic.mirobex.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.speaker.AppResources;
import app.session2.AppSession;
import app.log2.DisplayUtil;

/**
 * 自定义流式布局
 * 原理是：重写onMeasure与onLayout方法，对子视图进行测量排序
 */

public class MyFlowLayout extends ViewGroup {

    /** 默认水平间隙,单位px */
    private static final int defaultHorizontalSpacing = DisplayUtil.dpToPx(AppSession.getInstance().getContext(), 5f);

    /** 默认竖直间隙,单位px */
    private static final int defaultVerticalSpacing = DisplayUtil.dpToPx(AppSession.getInstance().getContext(), 10f);

    /**
     * Added after each placed child; the wrap test checks only the child's own width plus right
     * padding, so the trailing gap never forces a wrap.
     */
    private int horizontalSpacing; // 单位px

    private int verticalSpacing;  //单位px

    /**
     * Code-built instances use the dp defaults, which are computed from the session context when
     * the class loads, so that context has to exist first.
     */
    public MyFlowLayout(Context context) {
        super(context);
        horizontalSpacing = defaultHorizontalSpacing;
        verticalSpacing = defaultVerticalSpacing;
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read as pixel sizes, and the array is recycled in finally even if reading
        // throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.FlowLayout);
        try {
            //读取FlowLayout的两个属性，并设置默认属性
            horizontalSpacing = ta.getDimensionPixelSize(AppResources.Styleable.FlowLayout_horizontal_spacing, defaultHorizontalSpacing);
            verticalSpacing = ta.getDimensionPixelSize(AppResources.Styleable.FlowLayout_vertical_spacing, defaultVerticalSpacing);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //FlowLayout实际宽度
        int width = r - l;
        //上边距
        int topPadding = getPaddingTop();
        //左边距
        int leftPadding = getPaddingLeft();
        //右边距
        int rightPadding = getPaddingRight();
        //当前行高度
        int currentHeight = 0;
        //当前自视图X轴坐标
        int currentX = leftPadding;
        //当前子视图Y轴坐标
        int currentY = topPadding;
        //行数
        int numLine = 0;
        int count = getChildCount();
        //遍历所有子视图，排序
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                //判断是否超出边界，超出换行
                if (currentX + childWidth + rightPadding > width) {
                    numLine++;
                    // The next row starts below the tallest child of the row just ended plus the
                    // vertical gap.
                    currentY = currentY + currentHeight + verticalSpacing;
                    currentX = leftPadding;
                    currentHeight = childHeight;
                }
                currentHeight = Math.max(childHeight, currentHeight);
                //超过三行则不布局
                if (numLine > 2) continue;
                int left = currentX;
                int top = currentY;
                int right = left + childWidth;
                int bottom = top + childHeight;
                view.layout(left, top, right, bottom);
                currentX = currentX + childWidth + horizontalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize会按照specMode的值重新计算size
        //结点宽度
        int width = resolveSize(0, widthMeasureSpec);
        //上边距
        int topPadding = getPaddingTop();
        //左边距
        int leftPadding = getPaddingLeft();
        //右边距
        int rightPadding = getPaddingRight();
        //底边距
        int bottomPadding = getPaddingBottom();
        //当前行最大高度
        int currentHeight = 0;
        //当前自视图X轴坐标
        int currentX = leftPadding;
        //当前子视图Y轴坐标
        int currentY = topPadding;
        //行数
        int numLine = 1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Children after the third row are neither measured nor counted in the height.
            if (numLine > 3) break;
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                //测量子视图
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                //当前子视图宽度
                int childWidth = view.getMeasuredWidth();
                //当前子视图高度
                int childHeight = view.getMeasuredHeight();
                if (currentX + childWidth + rightPadding > width) {
                    //结点在输出区域外，换行
                    numLine++;
                    // Breaks before a fourth row's height is added.
                    if (numLine > 3) break;
                    // The wrapped child sits at the row start, so currentX moves straight past it
                    // and its gap.
                    currentX = leftPadding + childWidth + horizontalSpacing;
                    currentY = currentY + currentHeight + verticalSpacing;
                    currentHeight = childHeight;
                } else {
                    //在输出区域内
                    currentX = currentX + childWidth + horizontalSpacing;
                }
                //判断结点高度，取最大值
                currentHeight = Math.max(childHeight, currentHeight);
            }
        }
        //ViewGroup的最终大小
        setMeasuredDimension(width, resolveSize(currentY + currentHeight + bottomPadding, heightMeasureSpec));
    }

    /**
     * Takes pixels and calls no requestLayout, so the new gap shows only at the next layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Same as the horizontal setter: pixels, applied at the next layout pass.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
