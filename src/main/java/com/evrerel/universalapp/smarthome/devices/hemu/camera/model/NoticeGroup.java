/*
 * Collects notices that share one sticky index and takes that index from its first notice. A
 * single notice is appended only if it is not already present by reference, because NoticeInfo
 * keeps Object.equals. A whole list is appended as given. The hash code follows the current first
 * notice, while equals stays identity-based.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.evrerel.universalapp.base.view.stickyrecycler.IStickyIndex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeGroup implements IStickyIndex, Serializable {
    private static final long serialVersionUID = -6243087114144150406L;
    /**
     * Public and replaceable through setNoticeInfoList; it starts empty, and element 0 decides the
     * group's index.
     */
    public List<NoticeInfo> noticeInfoList = new ArrayList<>();

    public void add(NoticeInfo info) {
        if (info == null) {
            return;
        }
        if (!noticeInfoList.contains(info)) {
            noticeInfoList.add(info);
        }
    }

    public void add(List<NoticeInfo> infos) {
        if (infos == null) {
            return;
        }
        // No duplicate check here, unlike add(NoticeInfo), so the same notice can end up in the
        // list twice.
        noticeInfoList.addAll(infos);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public String getIndex() {
        // A null or empty list gives "" instead of failing.
        if (noticeInfoList == null || noticeInfoList.isEmpty()) {
            return "";
        }
        return noticeInfoList.get(0).getIndex();
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return noticeInfoList;
    }

    @Override
    public int hashCode() {
        // Recomputed on each call from the first notice, so it changes when that notice changes.
        return getIndex().hashCode();
    }

    public void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }
}
