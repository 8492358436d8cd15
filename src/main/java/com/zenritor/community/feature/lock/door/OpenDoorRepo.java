/*
 * Fetches the door open types from the server and turns them into a list of DoorTypeWrapper
 * entries, posted on doorTypeData for observers of getDoorTypeData. Each public method sends a GET
 * with the app token and handles the answer in an async callback, so it returns before any list is
 * posted. The two methods differ only in the builder they feed. getDoorServiceState3 uses
 * generateFixedDoorList, which keeps every slot and flips its open flag. getDoorServiceState2 uses
 * generateDoorList, which lists only the types found, or a single closed marker entry for codes
 * 1000 and 303.
 */
package com.zenritor.community.feature.lock.door;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.GetOpenTypeReq;
import com.zenritor.community.bean.remote.rsp.OpenTypeRsp;
import com.zhouyou.http.exception.ApiException;

import support.livedata.EventLiveData;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorRepo {
    /**
     * Shared output of both variants; every response or error posts a newly built list here,
     * replacing the previous one.
     */
    private final EventLiveData<List<DoorTypeWrapper>> doorTypeData = new EventLiveData<>();

    /**
     * This variant feeds generateFixedDoorList, whose list always has four entries. Error 1000 falls
     * back to the defaults built from null. Any other error rebuilds the list from the caller's
     * originalList.
     */
    public void getDoorServiceState3(List<OpenTypeRsp> originalList) {
        // The path comes from GetOpenTypeReq and the token header from Community; the callback
        // below may run long after this method has returned.
        EasyHttp.get(new GetOpenTypeReq().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new SimpleCallBack<List<OpenTypeRsp>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Passing null gives the default slots: nfcDoor open, and nbDoor, faceDoor
                        // and qrcodeDoor closed.
                        if (e.getCode() == 1000) {
                            generateFixedDoorList(null);
                        } else {
                            // If originalList is itself null, the result is the same defaults as
                            // the 1000 branch.
                            generateFixedDoorList(originalList);
                        }
                    }

                    @Override
                    public void onSuccess(List<OpenTypeRsp> openTypeRsps) {
                        if (openTypeRsps != null && !openTypeRsps.isEmpty()) {
                            // Every fetched entry is marked enabled, so all of them pass
                            // generateFixedDoorList's isEnabled checks. Only entries coming from
                            // originalList can arrive disabled.
                            for (OpenTypeRsp rsp : openTypeRsps) {
                                //不管是不是激活都返回true
                                rsp.setEnabled(true);
                            }
                        }

                        // A null body goes to the defaults branch; an empty list matches no type
                        // and gives the same result (only nfcDoor open).
                        generateFixedDoorList(openTypeRsps);
                    }
                });
    }

    /**
     * Same request as getDoorServiceState3, but the result goes to generateDoorList along with the
     * status code, so 1000 and 303 can be shown as marker entries.
     */
    public void getDoorServiceState2(List<OpenTypeRsp> originalList) {
        EasyHttp.get(new GetOpenTypeReq().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new SimpleCallBack<List<OpenTypeRsp>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Only these two codes discard originalList. For any other error the code
                        // is passed on but not read, because the list is non-null; a null
                        // originalList here yields an empty list.
                        if (e.getCode() == 1000 || e.getCode() == 303) {
                            generateDoorList(null, e.getCode());
                        } else {
                            generateDoorList(originalList, e.getCode());
                        }
                    }

                    @Override
                    public void onSuccess(List<OpenTypeRsp> openTypeRsps) {
                        if (openTypeRsps != null && !openTypeRsps.isEmpty()) {
                            for (OpenTypeRsp rsp : openTypeRsps) {
                                //不管是不是激活都返回true
                                rsp.setEnabled(true);
                            }

                        }

                        // 200 stands for success; with a non-null list the code is ignored, and a
                        // null body with 200 posts an empty list.
                        generateDoorList(openTypeRsps, 200);
                    }
                });
    }

    /**
     * With a list, each type seen adds one open entry in the fixed order nb, face, qrcode,
     * whatever the input order or duplicates. For example, types [5, 2, 3, 2] give nbDoor,
     * faceDoor, qrcodeDoor, and type 4 adds nothing. With null, only codes 303 or 1000 add a
     * closed, iconless entry of type -1 named after the code.
     */
    private void generateDoorList(List<OpenTypeRsp> rsp, int errorCode) {
        List<DoorTypeWrapper> wrapperList = new ArrayList<>();
        if (rsp == null) {
            if (errorCode == 303) {
                wrapperList.add(new DoorTypeWrapper(false, "303", 0, 0, "", -1));
            } else if (errorCode == 1000) {
                wrapperList.add(new DoorTypeWrapper(false, "1000", 0, 0, "", -1));
            }
        } else {
            boolean nbState = false;
            boolean qrcodeState = false;
            boolean faceState = false;
            for (OpenTypeRsp openTypeRsp : rsp) {
                // Types 1 and 2 both map to the single nbDoor entry.
                if (openTypeRsp.getType() == 1 || openTypeRsp.getType() == 2) {
                    nbState = true;
                }
                if (openTypeRsp.getType() == 3) {
                    faceState = true;
                }
                if (openTypeRsp.getType() == 5) {
                    qrcodeState = true;
                }
            }

            if (nbState) {
                wrapperList.add(new DoorTypeWrapper(true, "nbDoor", R.drawable.icon_door_type_nb,
                        R.drawable.icon_nb_white, "一键开门", 1));
            }
            if (faceState) {
                wrapperList.add(new DoorTypeWrapper(true, "faceDoor", R.drawable.icon_door_type_face,
                        R.drawable.icon_face_white, "人脸", 3));
            }
            if (qrcodeState) {
                wrapperList.add(new DoorTypeWrapper(true, "qrcodeDoor", R.drawable.icon_door_type_qrcode,
                        R.drawable.icon_qrcode_white, "二维码", 5));
            }
        }

        // Posted even when empty, so observers can tell "no types" from no answer.
        doorTypeData.postValue(wrapperList);
    }

    /**
     * Slots come in the order nbDoor, nfcDoor, faceDoor, qrcodeDoor, and only their open flags
     * depend on the input.
     */
    private void generateFixedDoorList(List<OpenTypeRsp> rsp) {
        List<DoorTypeWrapper> wrapperList = new ArrayList<>();
        if (rsp == null) {
            wrapperList.add(new DoorTypeWrapper(false, "nbDoor", R.drawable.icon_door_type_nb,
                    R.drawable.icon_nb_white, "一键开门", 1));
            wrapperList.add(new DoorTypeWrapper(true, "nfcDoor", R.drawable.icon_door_type_nfc,
                    R.drawable.icon_qrcode_white, "刷手机", 4));
            wrapperList.add(new DoorTypeWrapper(false, "faceDoor", R.drawable.icon_door_type_face,
                    R.drawable.icon_face_white, "刷脸", 3));
            wrapperList.add(new DoorTypeWrapper(false, "qrcodeDoor", R.drawable.icon_door_type_qrcode,
                    R.drawable.icon_qrcode_white, "二维码", 5));
        } else {
            boolean nbState = false;
            boolean qrcodeState = false;
            boolean faceState = false;
            for (OpenTypeRsp openTypeRsp : rsp) {
                // Unlike generateDoorList, a type counts only if its entry is enabled. For
                // example, [type 2 enabled, type 3 disabled] gives nb open, face closed, qrcode
                // closed.
                if ((openTypeRsp.getType() == 1 || openTypeRsp.getType() == 2)
                        && openTypeRsp.isEnabled()) {
                    nbState = true;
                }
                if (openTypeRsp.getType() == 3 && openTypeRsp.isEnabled()) {
                    faceState = true;
                }
                if (openTypeRsp.getType() == 5 && openTypeRsp.isEnabled()) {
                    qrcodeState = true;
                }
            }

            wrapperList.add(new DoorTypeWrapper(nbState, "nbDoor", R.drawable.icon_door_type_nb,
                    R.drawable.icon_nb_white, "一键开门", 1));
            // nfcDoor is open on both branches, and type 4 entries in rsp are never read.
            wrapperList.add(new DoorTypeWrapper(true, "nfcDoor", R.drawable.icon_door_type_nfc,
                    R.drawable.icon_qrcode_white, "刷手机", 4));
            wrapperList.add(new DoorTypeWrapper(faceState, "faceDoor", R.drawable.icon_door_type_face,
                    R.drawable.icon_face_white, "刷脸", 3));
            wrapperList.add(new DoorTypeWrapper(qrcodeState, "qrcodeDoor", R.drawable.icon_door_type_qrcode,
                    R.drawable.icon_qrcode_white, "二维码", 5));
        }

        doorTypeData.postValue(wrapperList);
    }

    public EventLiveData<List<DoorTypeWrapper>> getDoorTypeData() {
        return doorTypeData;
    }
}
