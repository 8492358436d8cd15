/*
 * Tab button made from an inflated layout with an icon, a title and two badge views, an image dot
 * and a text dot. Styled attributes can set the icon, dot image, title text and title color, plus
 * a title size in pixels that defaults to 15. The checked state is kept in a field and mirrored as
 * the enabled state of the icon and title, so state-list drawables and colors can show which tab
 * is selected. dotType picks which badge setDotVisiable acts on, and unless dotManual is set,
 * checking the tab hides that badge.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.hardware.R;

import androidx.annotation.RequiresApi;

public class DotBottomButton2 extends RelativeLayout {
    private ImageView iconView;
    private ImageView dotImage;
    private TextView titleView, dotText;
    private boolean checked, dotManual;
    /**
     * 0 selects the image dot and 1 the text dot; any other value falls back to the image dot.
     */
    private int dotType = 0;

    public DotBottomButton2(Context context) {
        super(context);
        init(context, null);
    }

    public DotBottomButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DotBottomButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = 21)
    public DotBottomButton2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_dot_bottom_item2, this, true);

        iconView = findViewById(R.id.iv_bottom_bar_image);
        titleView = findViewById(R.id.tv_bottom_bar_title);
        dotImage = findViewById(R.id.iv_bottom_bar_dot);
        dotText = findViewById(R.id.tv_bottom_bar_dot);

        if (attrs != null) {
            // The TypedArray is recycled once all attributes have been read; without attrs the
            // layout defaults stay.
            TypedArray typedArray =  context.getTheme().obtainStyledAttributes(attrs, R.styleable.hardware_health_tab_bottom_button, 0, 0);
            Drawable drawable = typedArray.getDrawable(R.styleable.hardware_health_tab_bottom_button_dbb_src);
            if (drawable != null)
                iconView.setImageDrawable(drawable);

            drawable = typedArray.getDrawable(R.styleable.hardware_health_tab_bottom_button_dbb_dotSrc);
            if (drawable != null)
                dotImage.setImageDrawable(drawable);

            ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.hardware_health_tab_bottom_button_dbb_titleColor);
            if (colorStateList != null)
                titleView.setTextColor(colorStateList);
            String title = typedArray.getString(R.styleable.hardware_health_tab_bottom_button_dbb_title);
            if (title != null)
                titleView.setText(title);
            float size = typedArray.getDimension(R.styleable.hardware_health_tab_bottom_button_dbb_titleSize, 15f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            typedArray.recycle();
        }
        // Both badges start GONE, then setDotVisiable(false) makes the badge of the current type
        // INVISIBLE. With dotType 0, the image dot ends INVISIBLE and the text dot stays GONE.
        setChecked(false);
        dotImage.setVisibility(GONE);
        dotText.setVisibility(GONE);
        setDotVisiable(false);
    }

    private View getDotView() {
        if (dotType == 0)
            return dotImage;
        else if (dotType == 1)
            return dotText;
        else
            return dotImage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
        iconView.setEnabled(isChecked);
        titleView.setEnabled(isChecked);

        // Example: with dotManual false, a visible badge disappears when the tab is checked. With
        // dotManual true, only the caller shows or hides it.
        if (checked && !dotManual)
            this.setDotVisiable(false);
    }

    public void setDotMannual(boolean dotManual) {
        this.dotManual = dotManual;
    }

    /**
     * Changing the type later does not hide the badge used before.
     */
    public void setDotType(int dotType) {
        this.dotType = dotType;
    }

    /**
     * INVISIBLE rather than GONE keeps the space the badge takes in the layout.
     */
    public void setDotVisiable(boolean isVisiable) {
        if (isVisiable) {
            getDotView().setVisibility(VISIBLE);
        } else {
            getDotView().setVisibility(INVISIBLE);
        }
    }

    public void setIcon(int res) {
        // Guards against a layout that lacks the view id.
        if (iconView != null)
            iconView.setImageResource(res);
    }

    public void setTextColor(int res) {
        if (titleView != null)
            titleView.setTextColor(res);
    }

    public void setTextColor(ColorStateList res) {
        if (titleView != null)
            titleView.setTextColor(res);
    }

    public void setTitle(String res) {
        if (titleView != null)
            titleView.setText(res);
    }

}
