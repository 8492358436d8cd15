/*
 * Footer view for a list that shows load-more progress as one of five integer states: 0 hides it
 * but keeps its space, 1 shows loading-more text without a spinner, 2 shows a spinner with loading
 * text, 3 falls back to 0, and 4 shows no-more-content text. The LoadMoreView callbacks map onto
 * these states, and setState ignores a repeated value, so visibility and text change only when the
 * state does.
 */
package com.evrerel.universalapp.smarthome.base.view.rvloadmore;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.core.base.R;
import app.session2.AppSession;

/**
 * load more footer
 */
public class LoadMoreFooter extends LinearLayout implements LoadMoreView {

    private ProgressBar progressBar;
    private TextView textView;

    /**
     * Starts at -1 so that the first setState(0) from initView passes the equality check and the
     * footer really gets hidden.
     */
    private int state = -1;

    public LoadMoreFooter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.footer_loading, this);
        progressBar = (ProgressBar) findViewById(R.id.footer_progressBar);
        textView = (TextView) findViewById(R.id.footer_tv);
        setState(0);
    }


    @Override
    public void showLoading() {
        setState(2);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        setState(hasMore ? 3 : 4);
    }

    @Override
    public void showLoadingMore() {
        setState(1);
    }

    @Override
    public void showIdle() {
        setState(0);
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state){
        if (this.state == state){
            return;
        }

        this.state = state;
        switch (state){
            case 0:
                setVisibility(INVISIBLE);
                break;
            case 1:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText(AppSession.getInstance().getContext().getString(R.string.common_text_loading_more));
                break;
            case 2:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                textView.setText(AppSession.getInstance().getContext().getString(R.string.common_loading));
                break;
            // The value 3 is stored first, then the recursive call stores 0, so getState returns 0
            // afterwards and the footer is invisible.
            case 3:
                setState(0);
                break;
            case 4:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText(AppSession.getInstance().getContext().getString(R.string.common_no_more_content));
                break;
            // Any unknown value is still stored and hides the footer.
            default:
                setVisibility(INVISIBLE);
                break;
        }

    }

}
