package com.evrerel.universalapp.base.view.stickyrecycler;

/**
 * An IndexItem, under the name the notice lists use.
 */
public interface IStickyIndex extends IndexItem {
}
