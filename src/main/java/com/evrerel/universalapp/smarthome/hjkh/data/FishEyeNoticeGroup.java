/*
 * Bundles notice records into one entry for an indexed list, and takes its index and day index
 * from the first record it holds. Records are appended one at a time or in bulk, and a null
 * argument is ignored. The checked flag holds selection state. Serializing a group needs each
 * element of the list to be serializable too.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.base.view.stickyrecycler.Indexable;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FishEyeNoticeGroup implements Indexable, DayIndexable, Serializable {

    private static final long serialVersionUID = -6243087114144150406L;
    public boolean isChecked;
    public List<NoticeInfoWrapper> noticeInfoList = new ArrayList<NoticeInfoWrapper>();


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<NoticeInfoWrapper> getNoticeInfoList() {
        return noticeInfoList;
    }

    public void setNoticeInfoList(List<NoticeInfoWrapper> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    public void add(NoticeInfoWrapper noticeInfo){
        if(noticeInfo == null){
            return;
        }

        noticeInfoList.add(noticeInfo);
    }

    public void add(List<NoticeInfoWrapper> noticeInfo){
        if(noticeInfo == null){
            return;
        }

        noticeInfoList.addAll(noticeInfo);
    }

    @Override
    public String getIndex() {
        // An empty or null list gives "". Otherwise only the first element decides, so the order
        // in which records are added sets the group's index.
        if (noticeInfoList != null && !noticeInfoList.isEmpty()){
            NoticeInfoWrapper info = noticeInfoList.get(0);
            return info.getIndex();
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the index string, so an empty group hashes like "" and gets 0. equals keeps
        // identity semantics.
        return getIndex().hashCode();
    }

    @Override
    public String getDayIndex() {
        if (noticeInfoList != null && !noticeInfoList.isEmpty()){
            NoticeInfoWrapper info = noticeInfoList.get(0);
            return info.getDayIndex();
        }
        return "";
    }
}
