/*
 * Converts a recent-unlock entity into a RecentUnlockMsgModel. It decodes the unlock-type code
 * into an UnlockType, copies the time, and zero-pads the user number into a display string.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.UnlockType;

public class RecentUnlockMsgModelMapper extends BaseMapper<RecentUnlockMsgModel, RecentUnlockMsgEntity>{

    @Override
    public RecentUnlockMsgModel transform(RecentUnlockMsgEntity presenter) {
        RecentUnlockMsgModel model = new RecentUnlockMsgModel();
        // Codes "0" to "7" map to specific types, and anything else maps to Default. The code must
        // be non-null, because the String switch throws on null.
        switch (presenter.getUnlockType()) {
            case "0":
                model.setType(UnlockType.Key);
                break;
            case "1":
                model.setType(UnlockType.Password);
                break;
            case "2":
                model.setType(UnlockType.Fingerprint);
                break;
            case "3":
                model.setType(UnlockType.Card);
                break;
            case "4":
                model.setType(UnlockType.App);
                break;
            case "5":
                model.setType(UnlockType.Force);
                break;
            case "6":
                model.setType(UnlockType.TempPassword);
                break;
            case "7":
                model.setType(UnlockType.SystemLock);
                break;
            default:
                model.setType(UnlockType.Default);
                break;

        }
        model.setTime(presenter.getUnlockTime());
        // Used unchanged when the entity has no user number.
        String userNum = "000";
        if(presenter.getUserNumber() != null) {
            // Padding depends only on length: one character gets "00", so "5" becomes "005";
            // longer values get one "0", so "12" becomes "012" and "123" becomes "0123". An empty
            // string becomes "00".
            if(presenter.getUserNumber().length() > 1) {
                userNum = "0"+presenter.getUserNumber();
            } else {
                userNum = "00"+presenter.getUserNumber();
            }
        }
        model.setUserNum(userNum);
        return model;
    }
}
