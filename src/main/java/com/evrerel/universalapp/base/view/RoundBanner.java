/*
 * Banner whose drawing is clipped to a rounded outline on API 21 and above. The three-argument
 * constructor reads a banner_radius attribute, falls back to 8dp and passes the result to
 * setRadius. setRadius rounds all four corners. setTopTwoRadius stretches the outline below the
 * view so only the top corners show as rounded. Both setters replace the outline provider that the
 * constructor installed.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.speaker.AppResources;
import app.log2.DisplayUtil;

import com.youth.banner.Banner;

import androidx.annotation.RequiresApi;

/**
 * 自定义RoundBanner
 */
public class RoundBanner extends Banner {
    public RoundBanner(Context context) {
        super(context);
    }

    public RoundBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Radius setup runs only on API 21 and above; on older devices the banner keeps square
     * corners.
     */
    public RoundBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initRadius(attrs, defStyleAttr);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initRadius(AttributeSet attrs, int defStyleAttr) {
        int radius = 0;
        if (attrs != null) {
            // The TypedArray must be recycled once the radius is read. When attrs is null the
            // attribute lookup is skipped and radius stays 0.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.RoundBanner, defStyleAttr, 0);
            radius = typedArray.getDimensionPixelSize(AppResources.Styleable.RoundBanner_banner_radius, 0);
            typedArray.recycle();
        }
        // Zero means either the attribute was missing or it was set to 0. Either way the radius
        // becomes 8dp, so XML cannot turn the rounding off.
        setRadius(radius == 0 ? DisplayUtil.dpToPx(getContext(), 8f) : radius);
    }

    /**
     * A radius of 0 or less only turns clipping off and leaves any earlier outline provider
     * installed. On API levels below 21 the call does nothing.
     */
    public void setRadius(final int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isNeedClip = false;
            if (radius > 0) {
                isNeedClip = true;
                setOutlineProvider(new ViewOutlineProvider() {

                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline reads the view's current size on each query, so it follows
                        // later resizes without being installed again.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }

                });
            }
            setClipToOutline(isNeedClip);
        }
    }

    /**
     * Below API 21 it returns before changing anything, for any radius. A radius of 0 or less
     * turns clipping off and keeps the existing provider.
     */
    public void setTopTwoRadius(final int radius) {
        boolean isNeedClip = false;
        if (radius > 0) {
            isNeedClip = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
            // Extend the outline below the view so only the top corners are rounded
            setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    // Adding radius to the bottom pushes the lower rounded corners outside the
                    // view. For a 300px-tall view with radius 16 the outline ends at 316, so only
                    // the top corners are clipped.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight()+radius, radius);
                }

            });

        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return;
        }
        setClipToOutline(isNeedClip);
    }
}
