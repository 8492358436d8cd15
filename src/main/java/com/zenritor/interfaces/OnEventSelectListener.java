package com.zenritor.interfaces;

/**
 * A choice made in a list or picker: its position and its text.
 */
public interface OnEventSelectListener {
    void onSelect(int position, String content);
}
