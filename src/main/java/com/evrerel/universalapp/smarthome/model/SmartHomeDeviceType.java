/*
 * Models a device type: an id, a name and a list of name/value attributes kept in step with a
 * name-keyed map. Only id, name and attributes carry Expose marks that allow Gson to serialize and
 * deserialize them. compareTo orders types by the numeric "cmccTypeListOrder" attribute and falls
 * back to id. isAndLinkDevice checks for a particular cloudName attribute.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartHomeDeviceType implements Serializable, Comparable<SmartHomeDeviceType> {


    @Expose private int id;
    @Expose private String name;
    /**
     * Kept non-null from the start because setAttributes calls clear on it directly.
     */
    @Expose(serialize = true, deserialize = true) private List<Attribute> attributes = new ArrayList<>();
    /**
     * Derived from attributes; getAttributeMap refills it whenever it is empty.
     */
    @Expose(serialize = false, deserialize = false) private Map<String, Attribute> attributeMap = new HashMap<>();
    @Expose(serialize = false, deserialize = false) private Object createdBy;
    @Expose(serialize = false, deserialize = false) private String creationDate;

    @Expose(serialize = false, deserialize = false) private String deviceNum;

    public SmartHomeDeviceType() {
    }

    public SmartHomeDeviceType(int id, String name, Object createdBy, String creationDate, List<Attribute> attributes) {
        this.id = id;
        this.name = name;
        this.createdBy = createdBy;
        this.creationDate = creationDate;
        setAttributes(attributes);
    }

    public void addAttribute(Attribute attribute) {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        // A repeated name is kept twice in the list, but the map keeps only the latest attribute.
        // The getAttributeMap call may rebuild the map first, and that rebuild already includes
        // the new attribute.
        attributes.add(attribute);
        getAttributeMap().put(attribute.getName(), attribute);
    }

    public Map<String, Attribute> getAttributeMap() {
        if (attributeMap == null) {
            attributeMap = new HashMap<>();
        }
        if (attributeMap.size() == 0) {
            if (attributes != null && attributes.size() > 0) {
                initAttributeMap();
            }
        }
        return attributeMap;
    }

    /**
     * Returns the value of the first attribute with that name, or "" when attributes is null,
     * attrName is empty or nothing matches.
     */
    public String getAttributeValue(@NonNull String attrName) {
        if (attributes != null) {
            for (Attribute attr : attributes) {
                if (!TextUtils.isEmpty(attrName)) {
                    if (attrName.equals(attr.getName())) {
                        return attr.getValue();

                    }
                }
            }
        }
        return "";
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Sentinel meaning "no usable order"; an attribute that actually parses to this number is also
     * treated as having no order.
     */
    private static final int NO_TYPE_LIST_ORDER = -261425;

    private boolean hasTypeListOrder(int typeListOrder) {
        return NO_TYPE_LIST_ORDER != typeListOrder;
    }


    /**
     * Types with a parseable order sort before those without. Two ordered types sort ascending by
     * order, and equal orders or two missing orders fall back to ascending id. Example: orders "2"
     * with id 9 against "2" with id 4 compare by id, so id 4 comes first.
     */
    @Override public int compareTo(@NonNull SmartHomeDeviceType another) {

        int p1 = NO_TYPE_LIST_ORDER;
        int p2 = NO_TYPE_LIST_ORDER;

        try {
            // A missing attribute gives "", which fails to parse; the exception is swallowed and
            // p1 stays at the sentinel.
            p1 = Integer.parseInt(getAttributeValue("cmccTypeListOrder"));

        } catch (Exception ignored) {
        }
        try {
            p2 = Integer.parseInt(another.getAttributeValue("cmccTypeListOrder"));

        } catch (Exception ignored) {
        }
        if (hasTypeListOrder(p1) && !hasTypeListOrder(p2)) {
            return -1;
        } else if (!hasTypeListOrder(p1) && hasTypeListOrder(p2)) {
            return 1;
        } else if (hasTypeListOrder(p1) && hasTypeListOrder(p2) && p1 != p2) {
            return Integer.compare(p1, p2);
        } else {
            return Integer.compare(this.getId(), another.getId());
        }
    }

    /**
     * If attributes is null the map is left as it was; a repeated name keeps the last attribute.
     */
    public void initAttributeMap() {
        if (attributes != null) {
            attributeMap.clear();
            for (Attribute attribute : attributes) {
                attributeMap.put(attribute.getName(), attribute);
            }
        }
    }

    public boolean isAndLinkDevice() {
        if (attributes != null) {
            for (Attribute attr : attributes) {
                // Name and value are both compared ignoring case.
                if ("cloudName".equalsIgnoreCase(attr.getName()) && "AndLink".equalsIgnoreCase(attr.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAttributes(List<Attribute> attributes) {
        // Without this identity check, passing the type's own list would clear it before copying
        // and leave it empty.
        if (attributes != this.attributes) {
            this.attributes.clear();
            if (attributes != null) {
                // The elements are copied into the existing list rather than storing the caller's
                // list; null leaves the list empty.
                this.attributes.addAll(attributes);
            }
        }
        initAttributeMap();

    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // attributes and attributeMap are left out of the text.
        return "SmartHomeDeviceType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", createdBy=" + createdBy +
                ", creationDate='" + creationDate + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                '}';
    }

    /**
     * A single name/value pair of a device type.
     */
    public static class Attribute implements Serializable {
        @Expose private String name;
        @Expose private String value;

        public Attribute() {
        }

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
