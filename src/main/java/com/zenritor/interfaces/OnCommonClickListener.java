package com.zenritor.interfaces;

/**
 * A row of a list was tapped.
 */
public interface OnCommonClickListener {
    void onClick(int position);
}
