/*
 * Holds one door type entry for DoorTypeAdapter: name, type key, numeric id, open flag and two
 * icon resources. The selected flag starts false and is switched by the adapter.
 */
package com.zenritor.community.feature.lock.door;

public class DoorTypeWrapper {
    private int resId;
    private int resIdSelected;
    private int typeId;
    private String name;
    private String type;
    private boolean selected = false;
    private boolean isOpen;

    /**
     * Leaves resIdSelected and typeId at 0, so while selected the adapter shows resource 0 as the
     * icon.
     */
    public DoorTypeWrapper(boolean isOpen,String type, int resId,  String name) {
        this.isOpen=isOpen;
        this.type = type;
        this.resId = resId;
        this.name = name;
    }
    /**
     * typeId stays 0 with this constructor.
     */
    public DoorTypeWrapper(boolean isOpen,String type, int resId, int resIdSelected, String name) {
        this.isOpen=isOpen;
        this.type = type;
        this.resId = resId;
        this.resIdSelected = resIdSelected;
        this.name = name;
    }
    public DoorTypeWrapper(boolean isOpen,String type, int resId, int resIdSelected, String name, int typeId) {
        this.isOpen=isOpen;
        this.type = type;
        this.resId = resId;
        this.resIdSelected = resIdSelected;
        this.name = name;
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getResIdSelected() {
        return resIdSelected;
    }

    /**
     * The type string is the key DoorTypeAdapter compares when marking the selected entry.
     */
    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResIdSelected(int resIdSelected) {
        this.resIdSelected = resIdSelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
