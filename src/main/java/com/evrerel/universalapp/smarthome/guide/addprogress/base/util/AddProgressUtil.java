/*
 * Works out which connection types a device's guide supports, returning an array of codes 1, 2 and
 * 4. The codes come from the guide type or, failing that, from the guide's pairing-info strings.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.util;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.model.GuideModel;

public class AddProgressUtil {
    // 连接方式：1 AP，2 有线，4 蓝牙
    public static int[] getAllDeviceConnectTypes(GuideModel guideModel) {
        int[] connectType = new int[]{1};
        if (guideModel != null) {
            // Guide types 8 and 3 always mean wired (2), and 17 means Bluetooth (4), whatever the
            // pairing strings say. A null model keeps the default {1}.
            if (8 == guideModel.getGuideType()
                    || 3 == guideModel.getGuideType()) {
                connectType = new int[]{2};
            } else if (17 == guideModel.getGuideType()) {
                connectType = new int[]{4};
            } else {

                String connectionMode = guideModel.getSendPairInfoTypeNew();
                if (!TextUtils.isEmpty(connectionMode)) {
                    // The comma list keeps its order and length, so "qrcode,bluetooth,ap" gives
                    // {2, 4, 1}. Entries are matched exactly without trimming, so any other text,
                    // including " bluetooth" with a leading space, maps to 1.
                    String[] connectionModes = connectionMode.split(",");
                    connectType = new int[connectionModes.length];
                    int index = 0;
                    for (String type : connectionModes) {
                        switch (type) {
                            case "qrcode":
                                connectType[index] = 2;
                                break;
                            case "bluetooth":
                                connectType[index] = 4;
                                break;
                            default:
                                connectType[index] = 1;
                                break;
                        }
                        index++;
                    }
                } else {
                    // Falls back to the older single-valued field only when the comma list is null
                    // or empty.
                    if ("bluetooth".equals(guideModel.getSendPairInfoType())) {
                        connectType = new int[]{4};
                    } else {
                        connectType = new int[]{1};
                    }
                }
            }
        }

        return connectType;
    }

}
