package com.evrerel.universalapp.base.view.lottie;

import android.content.Context;

import com.evrerel.universalapp.base.view.CustomRefreshHeader;

/**
 * The pull-to-refresh header with the Lottie loading animation, as CustomRefreshHeader.
 */
public class LottieRefreshHeader extends CustomRefreshHeader {

    public LottieRefreshHeader(Context context) {
        super(context);
    }

    public LottieRefreshHeader(Context context, int themeType) {
        super(context, themeType);
    }
}
