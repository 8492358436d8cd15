/*
 * Room table row that holds one user event until it is uploaded. transform builds a row from a
 * UserEvent response object: it copies the device and app fields (build, channel, model, region,
 * system, version), the community and house ids, the mobile number and the event id and time. The
 * business payload is flattened into a JSON string, because a String column can hold it where the
 * nested object cannot. The id is left for Room to assign.
 */
package com.zenritor.community.bean.remote.req;

import com.zenritor.community.bean.remote.rsp.UserEvent;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class UploadUserEvent implements Serializable {

    /**
     * With autoGenerate, Room treats 0 as "not yet assigned" and assigns the next key on insert,
     * so new rows must keep id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Holds the business object as JSON text, or "" when the source had none; see transform.
     */
    @ColumnInfo(name = "Business")
    public String business;
    @ColumnInfo(name = "Build")
    private String build;
    @ColumnInfo(name = "Channel")
    private String channel;
    /**
     * Stored as a number here. A missing value arrives as 0, because the field is a primitive
     * long.
     */
    @ColumnInfo(name = "CommunityUuid")
    private long communityUuid;
    @ColumnInfo(name = "EventId")
    private String eventId;
    @ColumnInfo(name = "EventTime")
    private String eventTime;
    @ColumnInfo(name = "HouseUuid")
    private long houseUuid;
    @ColumnInfo(name = "Mobile")
    public String mobile;
    @ColumnInfo(name = "Model")
    private String model;
    @ColumnInfo(name = "Region")
    private String region;
    @ColumnInfo(name = "System")
    private String system;
    @ColumnInfo(name = "Version")
    private String version;

    /**
     * Copies every column except id, so each result inserts as a new row. A null userEvent throws
     * NullPointerException on the first getter call.
     */
    public static UploadUserEvent transform(UserEvent userEvent) {
        UploadUserEvent uploadUserEvent = new UploadUserEvent();
        // Only business is null-guarded. A null business becomes "" instead of null, so the column
        // always holds a string; for example, an event with no business stores "".
        uploadUserEvent.setBusiness(userEvent.getBusiness() == null ? "" : userEvent.getBusiness().toJSONString());
        // The remaining values are copied as they are, so a null from UserEvent stays null in the
        // row.
        uploadUserEvent.build = userEvent.getBuild();
        uploadUserEvent.channel = userEvent.getChannel();
        uploadUserEvent.communityUuid = userEvent.getCommunityUuid();
        uploadUserEvent.eventId = userEvent.getEventId();
        uploadUserEvent.eventTime = userEvent.getEventTime();
        uploadUserEvent.houseUuid = userEvent.getHouseUuid();
        uploadUserEvent.mobile = userEvent.getMobile();
        uploadUserEvent.model = userEvent.getModel();
        uploadUserEvent.region = userEvent.getRegion();
        uploadUserEvent.system = userEvent.getSystem();
        uploadUserEvent.version = userEvent.getVersion();
        return uploadUserEvent;
    }

    public String getBuild() {
        return build;
    }

    public String getBusiness() {
        return business;
    }

    public String getChannel() {
        return channel;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getRegion() {
        return region;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
