/*
 * Builds a centered footer row holding one text label for a RecyclerView's load-more area, and
 * switches that label's text and the row's visibility by a numeric state. The constructor runs
 * initView, which adds the label and fills each hint that is still null or empty from app string
 * resources. setState later copies one of the three stored hints into the label. The hint setters
 * only replace the stored strings, so a new hint reaches the screen on the next setState call, not
 * at once.
 */
package com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

/**
 * RecyclerView加载更多时候显示的footerview
 */
public class LoadingFooter extends LinearLayout {

    private TextView footerText;
    private String loadingHint;
    private String noMoreHint;
    private String loadingDoneHint;

    public LoadingFooter(Context context) {
        super(context);
        initView();
    }

    public void reset() {
        // Intentionally empty.
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams let the footer sit directly in the list as an item, with its
        // width matching the list and its height wrapping the text.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = new TextView(getContext());
        // This label shows until the first setState call replaces it.
        footerText.setText(getContext().getString(AppResources.StringRes.andmusic_pullup_to_load));

        // Each default is loaded only when its hint is null or empty; a non-empty hint is left as
        // it is.
        if (null == loadingHint || "".equals(loadingHint)) {
            loadingHint = (String) getContext().getText(AppResources.StringRes.andmusic_refreshing);
        }
        if (null == noMoreHint || "".equals(noMoreHint)) {
            noMoreHint = (String) getContext().getText(AppResources.StringRes.nomore_loading);
        }
        if (null == loadingDoneHint || "".equals(loadingDoneHint)) {
            loadingDoneHint = (String) getContext().getText(AppResources.StringRes.andmusic_load_succeed);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label gets only a start-side margin of the common_10 dimension, cut to whole pixels
        // by the int cast.
        layoutParams.setMargins((int)getResources().getDimension(AppResources.DimenRes.common_10),0,0,0);
        footerText.setLayoutParams(layoutParams);
        addView(footerText);

    }

    public void setLoadingDoneHint(String loadingDoneHint) {
        this.loadingDoneHint = loadingDoneHint;
    }

    public void setLoadingHint(String loadingHint) {
        this.loadingHint = loadingHint;
    }

    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    /**
     * 设置状态
     *
     * @param state 0 加载中 1 完成 2到底
     */
    public void setState(int state) {
        // State 0 shows the loading hint and 2 shows the no-more hint, with the footer visible in
        // both. State 1 sets the done hint but makes the footer GONE, so it takes no space. Any
        // other value changes nothing. Example: setState(0) followed by setState(1) swaps in the
        // done text and removes the footer from the layout.
        switch (state) {
            case 0:
                footerText.setText(loadingHint);
                setVisibility(View.VISIBLE);
                break;
            case 1:
                footerText.setText(loadingDoneHint);
                setVisibility(View.GONE);
                break;
            case 2:
                footerText.setText(noMoreHint);
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
