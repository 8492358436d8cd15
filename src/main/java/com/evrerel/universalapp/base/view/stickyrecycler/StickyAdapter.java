package com.evrerel.universalapp.base.view.stickyrecycler;

/**
 * An adapter whose items ZSideBar can index: each item at a position is an IndexItem.
 */
public interface StickyAdapter {

    Object getItem(int position);
}
