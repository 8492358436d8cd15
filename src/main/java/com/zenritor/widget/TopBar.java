package com.zenritor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Title bar of the community screens: a back button and a close button on the left, the title in
 * the middle, a text or icon button on the right and a divider at the bottom. The right button
 * either reports to the listener or carries what a web page asked for (a URL to open or a script
 * function of the page to call); the owner reads those back when the button is clicked.
 */
public class TopBar extends RelativeLayout {

    /** Receives the clicks on the left (back) and right buttons. */
    public interface OnTopBarEventListener {
        void onTopBarLeftClick(View leftItemView);

        void onTopBarRightClick(View rightItemView);
    }

    /** Receives the clicks on the close button. */
    public interface OnCloseClickListener {
        void onTopBarCloseClick(View leftItemView);
    }

    private final ImageView leftButton;
    private final ImageView closeButton;
    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final View divider;
    private OnTopBarEventListener eventListener;
    private OnCloseClickListener closeListener;
    private String rightTextUrl;
    private String webFuncName;
    private WVJBWebView webView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content is the bar's own height: the bottom-aligned divider would make it fill the screen
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        leftButton = new ImageView(context);
        leftButton.setId(View.generateViewId());
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setImageResource(R.drawable.topbar_back);
        LayoutParams lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftButton, lp);

        closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setImageResource(R.drawable.topbar_close);
        closeButton.setVisibility(GONE);
        lp = new LayoutParams(height, height);
        lp.addRule(END_OF, leftButton.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(closeButton, lp);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        lp.leftMargin = lp.rightMargin = height * 2;
        addView(titleText, lp);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setPadding(dp(12), dp(12), dp(12), dp(12));
        rightIcon.setVisibility(GONE);
        lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightIcon, lp);

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);

        setMinimumHeight(height);
        leftButton.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onTopBarLeftClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        closeButton.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onTopBarCloseClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        OnClickListener right = v -> {
            if (eventListener != null) {
                eventListener.onTopBarRightClick(v);
            }
        };
        rightText.setOnClickListener(right);
        rightIcon.setOnClickListener(right);
        applyDefaultStyle();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** White bar, dark title, back button shown, close button and right items hidden. */
    public void applyDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        titleText.setTextColor(0xFF333333);
        rightText.setTextColor(0xFF333333);
        leftButton.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
    }

    /** White bar with dark text; dividerVisibility is a View visibility for the bottom line. */
    public void setInWhiteStyle(int dividerVisibility) {
        applyDefaultStyle();
        divider.setVisibility(dividerVisibility);
    }

    public void setOnTopBarEventListener(OnTopBarEventListener listener) {
        this.eventListener = listener;
    }

    public void setOnTopBarCloseListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    public void setTitleColor(int colorRes) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTopBarLayout(int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }

    public void setButtonLeft(int drawableRes) {
        leftButton.setImageResource(drawableRes);
        leftButton.setVisibility(VISIBLE);
    }

    public void setLeftIconVisible(boolean visible) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseIconVisible(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTxt(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public String getRightTxt() {
        return rightText.getText().toString();
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Right text asked for by a web page: url is opened when the text is clicked. */
    public void setRightText(String text, String url, int colorRes) {
        setRightTxt(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        this.rightTextUrl = url;
    }

    /** Right icon (an image URL) asked for by a web page: url is opened when it is clicked. */
    public void setRightIcon(String iconUrl, String url) {
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(VISIBLE);
        Glide.with(rightIcon).load(iconUrl).into(rightIcon);
        this.rightTextUrl = url;
    }

    /** The page function to call on webView when the right button is clicked. */
    public void setRightFunc(WVJBWebView webView, String funcName) {
        this.webView = webView;
        this.webFuncName = funcName;
    }

    public String getRightTextUrl() {
        return rightTextUrl;
    }

    public String getWebFuncName() {
        return webFuncName;
    }

    public WVJBWebView getWebView() {
        return webView;
    }

    /** Hides the right items and forgets what a web page set on them. */
    public void hideRightButton() {
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
        rightTextUrl = null;
        webFuncName = null;
        webView = null;
    }

    public void showRightItem() {
        rightText.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
