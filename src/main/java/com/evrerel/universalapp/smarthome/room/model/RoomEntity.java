/*
 * Serializable entity that adds a list of Room objects, stored as templates, to the SmBaseEntity
 * fields.
 */
package com.evrerel.universalapp.smarthome.room.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.Room;

import java.io.Serializable;
import java.util.List;

public class RoomEntity extends SmBaseEntity implements Serializable {
    private List<Room> templates;

    public List<Room> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Room> templates) {
        this.templates = templates;
    }
}
