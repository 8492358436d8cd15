/*
 * Orders toolbar items so those reporting isSortedLast come after the rest, because
 * Boolean.compare ranks false before true; any other pair compares equal.
 */
package com.evrerel.universalapp.index.model;

import app.toolbar.model.ToolBarItem;

import java.io.Serializable;
import java.util.Comparator;

public class ToolBarItemCompare implements Comparator<ToolBarItem>, Serializable {

    private static final long serialVersionUID = 7247714666080613354L;


    @Override
    public int compare(ToolBarItem p1, ToolBarItem p2) {
        return Boolean.compare(p1.isSortedLast(), p2.isSortedLast());
    }

}
