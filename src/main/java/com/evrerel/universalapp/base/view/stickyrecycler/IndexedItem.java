package com.evrerel.universalapp.base.view.stickyrecycler;

/**
 * An IndexItem, under the name the add-device and contact lists use.
 */
public interface IndexedItem extends IndexItem {
}
