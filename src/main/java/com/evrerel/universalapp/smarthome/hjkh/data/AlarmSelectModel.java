package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One entry of the alarm filter: the alarm type (or device) id and its name. Two entries are equal
 * when their id and name are.
 */
public class AlarmSelectModel {
    private String id;
    private String name;

    public AlarmSelectModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlarmSelectModel)) {
            return false;
        }
        AlarmSelectModel other = (AlarmSelectModel) o;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name);
    }
}
