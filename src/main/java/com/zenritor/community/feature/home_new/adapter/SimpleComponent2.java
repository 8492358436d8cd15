/*
 * Describes one guide overlay for com.binioter.guideview: it returns the anchor and fit position
 * given to the constructor, shifts the overlay 8dp right and 18dp up, and inflates
 * layout_shadow_left.
 */
package com.zenritor.community.feature.home_new.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.zenritor.community.R;

public class SimpleComponent2 implements Component {
    private int anchor;
    private int fitPosition;

    public SimpleComponent2(int anchor, int fitPosition) {
        this.anchor = anchor;
        this.fitPosition = fitPosition;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        // Positive, so the shift is to the right; at density 2 this is 16 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public int getYOffset() {
        // At density 2.75, 18dp is 49.5 pixels and the cast returns -49.
        return (int) -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the inflated root are not applied.
        return inflater.inflate(R.layout.layout_shadow_left,null);
    }
}
