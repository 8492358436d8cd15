/*
 * Request that marks one epidemic alarm as handled, sending its numeric id together with a
 * handling note and a picture reference to the alarm done path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class HandleIsolationDetailReq extends BaseReq {

    private long id;
    private String alarmDoneContent;
    /**
     * Kept as a plain string; nothing here uploads or checks a picture.
     */
    private String alarmDonePic;

    public String getAlarmDoneContent() {
        return alarmDoneContent;
    }

    public String getAlarmDonePic() {
        return alarmDonePic;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getPath() {
        return ApiUrls.EPIDEMIC_ALARM_DONE_PATH;
    }

    public void setAlarmDoneContent(String alarmDoneContent) {
        this.alarmDoneContent = alarmDoneContent;
    }

    public void setAlarmDonePic(String alarmDonePic) {
        this.alarmDonePic = alarmDonePic;
    }

    public void setId(long id) {
        this.id = id;
    }
}
