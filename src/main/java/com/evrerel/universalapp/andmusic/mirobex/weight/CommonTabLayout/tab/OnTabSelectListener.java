/*
 * Callbacks for a tab being selected, or selected again, at a position.
 */
package com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
