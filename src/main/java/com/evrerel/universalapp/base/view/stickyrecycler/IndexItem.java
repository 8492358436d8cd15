package com.evrerel.universalapp.base.view.stickyrecycler;

/**
 * An item of an indexed list: getIndex() is the label it is grouped and looked up under
 * (a letter for a contact list, a day for a notice list).
 */
public interface IndexItem {

    String getIndex();
}
