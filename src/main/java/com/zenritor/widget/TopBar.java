package com.zenritor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenritor.community.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Title bar of the community screens: back (left), close, title, and a right item that is a text
 * or an icon. The right item can carry a link or a function of the H5 page shown below it. Clicks
 * go to the OnTopBarEventListener (the screens' BaseActivity by bindTopBar) and the
 * OnCloseClickListener.
 */
public class TopBar extends FrameLayout {

    public interface OnTopBarEventListener {
        void onTopBarLeftClick(View leftItemView);

        void onTopBarRightClick(View rightItemView);
    }

    public interface OnCloseClickListener {
        void onTopBarCloseClick(View closeItemView);
    }

    private final TextView leftItem;
    private final TextView closeItem;
    private final TextView titleView;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final View bottomLine;
    private OnTopBarEventListener eventListener;
    private OnCloseClickListener closeListener;
    private String rightTextUrl;
    private WVJBWebView webView;
    private String webFuncName;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftItem = item(context, "返回", pad);
        closeItem = item(context, "关闭", pad);
        closeItem.setVisibility(GONE);
        left.addView(leftItem);
        left.addView(closeItem);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightText = item(context, "", pad);
        rightText.setVisibility(GONE);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        right.addView(rightText);
        right.addView(rightIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        leftItem.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onTopBarLeftClick(v);
            }
        });
        OnClickListener rightClick = v -> {
            if (eventListener != null) {
                eventListener.onTopBarRightClick(v);
            }
        };
        rightText.setOnClickListener(rightClick);
        rightIcon.setOnClickListener(rightClick);
        closeItem.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onTopBarCloseClick(v);
            }
        });

        bottomLine = new View(context);
        bottomLine.setBackgroundResource(R.color.dialog_line);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        titleView.setText(a.getString(R.styleable.TopBar_title));
        a.recycle();
        applyDefaultStyle();
    }

    private TextView item(Context context, String text, int pad) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, 0, pad, 0);
        return t;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** White bar, dark texts, back shown. */
    public void applyDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        int dark = ContextCompat.getColor(getContext(), R.color.text_main);
        titleView.setTextColor(dark);
        leftItem.setTextColor(dark);
        closeItem.setTextColor(dark);
        leftItem.setVisibility(VISIBLE);
    }

    /** The default (white) style, with the bottom line shown or not ({@link View#VISIBLE}, GONE...). */
    public void setInWhiteStyle(int bottomLineVisibility) {
        applyDefaultStyle();
        bottomLine.setVisibility(bottomLineVisibility);
    }

    public void setTopBarLayout(int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }

    /** A picture for the back item instead of its word. */
    public void setButtonLeft(int drawableRes) {
        leftItem.setText("");
        leftItem.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTitleColor(int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnTopBarEventListener(OnTopBarEventListener listener) {
        this.eventListener = listener;
    }

    public void setOnTopBarCloseListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftIconVisible(boolean visible) {
        leftItem.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseIconVisible(boolean visible) {
        closeItem.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A text on the right with no link. */
    public void setRightTxt(String text) {
        setRightText(text, null, R.color.text_main);
    }

    public String getRightTxt() {
        return rightText.getText().toString();
    }

    /** A text on the right; its click may open {@code url}. */
    public void setRightText(String text, String url, int colorRes) {
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightTextUrl = url;
        rightIcon.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
    }

    /** An icon (picture address) on the right; its click may open {@code url}. */
    public void setRightIcon(String iconUrl, String url) {
        Glide.with(this).load(iconUrl).into(rightIcon);
        rightTextUrl = url;
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public String getRightTextUrl() {
        return rightTextUrl;
    }

    /** The H5 function the right item calls on {@code webView}. */
    public void setRightFunc(WVJBWebView webView, String funcName) {
        this.webView = webView;
        this.webFuncName = funcName;
    }

    public WVJBWebView getWebView() {
        return webView;
    }

    public String getWebFuncName() {
        return webFuncName;
    }

    public void hideRightButton() {
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
        rightTextUrl = null;
        webFuncName = null;
    }

    /** Shows the right item set before (text or icon). */
    public void showRightItem() {
        if (rightText.getText().length() > 0) {
            rightText.setVisibility(VISIBLE);
        } else if (rightIcon.getDrawable() != null) {
            rightIcon.setVisibility(VISIBLE);
        }
    }
}
