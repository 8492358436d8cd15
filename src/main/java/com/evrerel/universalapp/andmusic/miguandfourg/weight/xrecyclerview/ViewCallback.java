/*
 * Declares callbacks for a view being shown, hidden or changing state.
 */
package com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview;

import android.view.View;

public interface ViewCallback {

    void onShow(View view);

    void onHide(View view);

    void onStateChange(View view, boolean justChangeColor);
}
