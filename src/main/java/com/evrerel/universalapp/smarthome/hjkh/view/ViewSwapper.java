/*
 * Puts a new view into the anchor's parent at the anchor's index with the anchor's layout params,
 * then hides the anchor. The last inserted view is remembered and removed on the next call, so
 * only one replacement is in the parent at a time.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 在锚点View所在的父View中寻找指定的锚点控件的位置，然后将新视图添加到锚点视图所在的位置
 * 并对锚点视图执行隐藏
 */
public class ViewSwapper {

    private View anchorView;
    private View replacementView;

    public ViewSwapper(Context context) {
        replacementView = null;
    }

    //替换锚点视图，即将新视图添加到锚点视图所在的位置，即锚点和新视图占用同一个位置
    public ViewSwapper replaceView(View anchorView, View newView) {
        this.anchorView = anchorView;
        // The anchor is stored before these checks, but nothing is inserted without a ViewGroup
        // parent.
        if (anchorView == null) {
            return this;
        }
        if (!(anchorView.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) this.anchorView.getParent();
        int index = parent.indexOfChild(this.anchorView);
        if (this.replacementView != null) {
            parent.removeView(this.replacementView);
        }
        this.replacementView = newView;
        this.replacementView.setLayoutParams(this.anchorView.getLayoutParams());
        parent.addView(this.replacementView, index);

        // In a RelativeLayout siblings may be placed relative to the anchor, so it stays INVISIBLE
        // to keep its bounds; other parents use GONE.
        if (parent instanceof RelativeLayout) {
            this.anchorView.setVisibility(View.INVISIBLE);
        } else {
            this.anchorView.setVisibility(View.GONE);
        }
        return this;
    }

}
