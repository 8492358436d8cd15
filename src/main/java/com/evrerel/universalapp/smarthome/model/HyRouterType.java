/*
 * Maps router-type records (id, name and an IF protocol flag) onto SmartHomeDeviceType objects
 * that carry a fixed set of attributes. The static build methods create new types, one at a time
 * or over a whole list. The update method adds the same attributes to a type that already exists,
 * but brand and category values it already holds are left alone.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HyRouterType implements Serializable {

    /**IF 协议版本*/
    public static final String SUPPORT_IF3 = "0";
    /**
     * ifProtocol is passed through as text into the "if.protocol" attribute. That is why these
     * protocol markers are the strings "0" and "1" and not ints.
     */
    public static final String SUPPORT_IF5 = "1";

    private int id;
    private String name;
    private String ifProtocol;//协议

    /**
     * Copies id and name, then adds "if.protocol" from this record (null if it was never set)
     * together with the fixed original type id, brand id and category ids. obj must not be null,
     * because its getters are called directly.
     */
    public static SmartHomeDeviceType build(HyRouterType obj) {
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(obj.getId());
        type.setName(obj.getName());
        type.addAttribute(new SmartHomeDeviceType.Attribute("if.protocol", obj.getIfProtocol()));
        type.addAttribute(new SmartHomeDeviceType.Attribute("original.type.id", String.valueOf(30103)));
        type.addAttribute(new SmartHomeDeviceType.Attribute("brandId", "176"));
        type.addAttribute(new SmartHomeDeviceType.Attribute("mainCategoryId", "105"));
        type.addAttribute(new SmartHomeDeviceType.Attribute("subCategoryId", "106"));
        return type;
    }

    /**
     * Returns a new list in input order. A null or empty input yields an empty list, not null.
     */
    public static List<SmartHomeDeviceType> build(List<HyRouterType> objects) {
        List<SmartHomeDeviceType> results = new ArrayList<>();
        if (objects != null && objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                results.add(build(objects.get(i)));
            }
        }
        return results;
    }

    public int getId() {
        return id;
    }

    public String getIfProtocol() {
        return ifProtocol;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIfProtocol(String ifProtocol) {
        this.ifProtocol = ifProtocol;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds "if.protocol" and "original.type.id" with no condition. brandId, mainCategoryId and
     * subCategoryId are added only when the type's attribute map lacks that key, so values the
     * type already carries are kept.
     */
    public void update(SmartHomeDeviceType type) {
        type.addAttribute(new SmartHomeDeviceType.Attribute("if.protocol", getIfProtocol()));
        type.addAttribute(new SmartHomeDeviceType.Attribute("original.type.id", String.valueOf(30103)));
        if (!type.getAttributeMap().containsKey("brandId")) {
            type.addAttribute(new SmartHomeDeviceType.Attribute("brandId", "176"));
        }
        if (!type.getAttributeMap().containsKey("mainCategoryId")) {
            type.addAttribute(new SmartHomeDeviceType.Attribute("mainCategoryId", "105"));
        }
        if (!type.getAttributeMap().containsKey("subCategoryId")) {
            type.addAttribute(new SmartHomeDeviceType.Attribute("subCategoryId", "106"));
        }
    }

}
