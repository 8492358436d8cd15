package com.zenritor.community.feature.property.work;

/**
 * One row of the property workbench list: its view type (which layout and holder WorkAdapter uses)
 * and the data that holder shows.
 */
public class WorkItemWrapper {
    private final int type;
    private Object object;

    public WorkItemWrapper(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
