package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's door pass records.
 */
public class PassRecordRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<RecordItem> list = new ArrayList<>();

    public List<RecordItem> getList() {
        return list;
    }

    public void setList(List<RecordItem> list) {
        this.list = list;
    }

    public static class RecordItem implements Serializable {

        private static final long serialVersionUID = 1L;
        private String deviceName;
        private String passTypeStr;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String checkTimeStr;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getPassTypeStr() {
            return passTypeStr;
        }

        public void setPassTypeStr(String passTypeStr) {
            this.passTypeStr = passTypeStr;
        }

        public String getCheckTimeStr() {
            return checkTimeStr;
        }

        public void setCheckTimeStr(String checkTimeStr) {
            this.checkTimeStr = checkTimeStr;
        }

        /** The check time as "MM-dd HH:mm". */
        public String getCheckTimeStrSimplify() throws ParseException {
            if (checkTimeStr == null) {
                throw new ParseException("no check time", 0);
            }
            return new SimpleDateFormat("MM-dd HH:mm")
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(checkTimeStr));
        }
    }
}
