/*
 * Carries the fields of one timed task: ids, status, task type, a parameter list, device id, name,
 * a schedule string with an int schedule type, and a notification. The class is Serializable.
 * Getters and setters read and write the public fields directly, so callers may use either route.
 * clone builds a new instance field by field through the setters. The copy leaves notification
 * null and shares the same parameters list object instead of copying its elements.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.rule.model.NotificationBeanSp;

import java.io.Serializable;
import java.util.List;

public class SmTimingEntity implements Serializable {
    public int id;
    public int userId;
    public int status;
    public int taskType;
    public List<Parameter> parameters;
    public String deviceId;
    public String name;
    public int scheduleType;
    public String schedule;
    public NotificationBeanSp notification;


    /**
     * 复制（不包含 notification）
     */
    @Override
    public SmTimingEntity clone() {
        // Does not call super.clone, so no Cloneable check or CloneNotSupportedException is
        // involved; the result is a fresh object from the default constructor.
        SmTimingEntity entity = new SmTimingEntity();
        entity.setDeviceId(deviceId);
        entity.setId(id);
        entity.setName(name);
        // Passes the same List reference, so adding to or removing from the copy's parameters also
        // changes this entity's list.
        entity.setParamters(parameters);
        entity.setSchedule(schedule);
        entity.setStatus(status);
        entity.setTaskType(taskType);
        entity.setUserId(userId);
        entity.setScheduleType(scheduleType);
        return entity;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public NotificationBeanSp getNotification() {
        return notification;
    }

    public List<Parameter> getParamters() {
        return parameters;
    }

    public String getSchedule() {
        return schedule;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(NotificationBeanSp notification) {
        this.notification = notification;
    }

    public void setParamters(List<Parameter> paramters) {
        this.parameters = paramters;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
