/*
 * Builds the button models for a camera screen's bottom bar from a comma-separated list of button
 * type keys and a set of device-state flags. createBottomBtn maps one concrete key to its labels
 * and drawable ids, or returns null for unknown keys. buildBtnsModel filters the keys, rewrites
 * the placeholder keys "liveAndRecord", "dormant" and "talk" into concrete ones, creates the
 * models and applies disable/select rules. It then lays them out as at most five bottom slots,
 * with the overflow behind a "more" button. setBtnEnabled and setAllBtnsEnabled change an existing
 * CameraBtnsModel in place and return the same object.
 */
package app.net.api;

import android.text.TextUtils;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;

import java.util.ArrayList;
import java.util.List;

public class CameraBtnUtils {

    /**
     * Returns null for an empty or unknown key. Placeholder keys such as "talk", "dormant" and
     * "liveAndRecord" are not known here and must be resolved by the caller first.
     */
    public static CameraBottomBtnModel createBottomBtn(String btnType) {
        if (TextUtils.isEmpty(btnType)) {
            return null;
        }
        CameraBottomBtnModel btnModel = new CameraBottomBtnModel();
        String normalName;
        String disableName;
        String selectedName;
        int normalIconId;
        int disableIconId;
        int selectedIconId;
        // Every known key uses one label for all three states. Only the talk keys use a different
        // icon for the selected state. The other cases point all three icon ids at one drawable,
        // whatever the order of assignment.
        switch (btnType) {
            // Both talk variants share one case, so they differ only in the btnType stored on the
            // model.
            case "talk_dowble":
            case "talk_single":
                normalName = "通话";
                disableName = "通话";
                selectedName = "通话";
                disableIconId = AppResources.DrawableRes.hardware_icon_voice_normal1;
                normalIconId = disableIconId;
                selectedIconId = AppResources.DrawableRes.hardware_icon_voice_normal;
                break;
            case "ptz":
                normalName = "方向";
                disableName = "方向";
                selectedName = "方向";
                normalIconId = AppResources.DrawableRes.hardware_icon_move_normal;
                disableIconId = normalIconId;
                selectedIconId = disableIconId;
                break;
            case "live":
                normalName = "实况";
                disableName = "实况";
                selectedName = "实况";
                selectedIconId = AppResources.DrawableRes.hardware_icon_live_nor;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "album":
                normalName = "相册";
                disableName = "相册";
                selectedName = "相册";
                selectedIconId = AppResources.DrawableRes.hardware_icon_album_nor;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "cut":
                normalName = "剪辑";
                disableName = "剪辑";
                selectedName = "剪辑";
                selectedIconId = AppResources.DrawableRes.hardware_safe_icon_cut_nor;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "record":
                normalName = "回放";
                disableName = "回放";
                selectedName = "回放";
                selectedIconId = AppResources.DrawableRes.hardware_icon_playback_normal;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "alarm":
                normalName = "异常";
                disableName = "异常";
                selectedName = "异常";
                selectedIconId = AppResources.DrawableRes.hardware_icon_unusual_normal;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "more":
                normalName = "更多";
                disableName = "更多";
                selectedName = "更多";
                normalIconId = AppResources.DrawableRes.hardware_safe_icon_more_nor;
                disableIconId = normalIconId;
                selectedIconId = disableIconId;
                break;
            case "unlock":
                normalName = "开锁记录";
                disableName = "开锁记录";
                selectedName = "开锁记录";
                selectedIconId = AppResources.DrawableRes.hardware_icon_lockopenrecord_normal;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "wake":
                normalName = "唤醒";
                disableName = "唤醒";
                selectedName = "唤醒";
                selectedIconId = AppResources.DrawableRes.hardware_icon_lockwakeup_normal;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "sleep":
                normalName = "休眠";
                disableName = "休眠";
                selectedName = "休眠";
                selectedIconId = AppResources.DrawableRes.hardware_icon_lockdormant_normal;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            case "rotate":
                normalName = "旋转";
                disableName = "旋转";
                selectedName = "旋转";
                selectedIconId = AppResources.DrawableRes.hardware_icon_rotation_normal;
                normalIconId = selectedIconId;
                disableIconId = normalIconId;
                break;
            default:
                normalName = "";
                disableName = "";
                selectedName = "";
                // -1 marks an unknown key and is what the check after the setters uses to return
                // null.
                normalIconId = -1;
                disableIconId = -1;
                selectedIconId = -1;
                break;
        }
        btnModel.setBtnType(btnType);

        btnModel.setNormalIconId(normalIconId);
        btnModel.setDisableIconId(disableIconId);
        btnModel.setSelectedIconId(selectedIconId);

        btnModel.setNormalName(normalName);
        btnModel.setDisableName(disableName);
        btnModel.setSelectedName(selectedName);
        // The model is fully filled before this check, but an unknown key discards it and returns
        // null.
        if (btnModel.getNormalIconId() == -1) {
            return null;
        } else {
            return btnModel;
        }
    }

    /**
     * A null model comes back as null, and an empty type returns the model untouched.
     */
    public static CameraBtnsModel setBtnEnabled(CameraBtnsModel btnsModel, String btnType, boolean isEnabled) {
        if (TextUtils.isEmpty(btnType)) {
            return btnsModel;
        }
        if (btnsModel != null) {

            // The bottom row is searched first and only the first matching button is changed. Once
            // one matches, the overflow list is not examined at all.
            if (btnsModel.getBottomBtns() != null && btnsModel.getBottomBtns().size() > 0) {
                for (int i = 0; i < btnsModel.getBottomBtns().size(); i++) {
                    CameraBottomBtnModel bottomBtnModel = btnsModel.getBottomBtns().get(i);
                    if (bottomBtnModel != null && btnType.equals(bottomBtnModel.getBtnType())) {
                        btnsModel.getBottomBtns().get(i).setEnabled(isEnabled);
                        return btnsModel;
                    }
                }
            }

            // An empty overflow list ends the search with nothing changed when the bottom row had
            // no match.
            if (btnsModel.getMoreBtns() == null || btnsModel.getMoreBtns().size() <= 0) {
                return btnsModel;
            }

            for (int j = 0; j < btnsModel.getMoreBtns().size(); j++) {
                CameraBottomBtnModel moreBtnModel = btnsModel.getMoreBtns().get(j);
                if (moreBtnModel != null && btnType.equals(moreBtnModel.getBtnType())) {
                    btnsModel.getMoreBtns().get(j).setEnabled(isEnabled);
                    return btnsModel;
                }
            }
        }
        return btnsModel;
    }

    /**
     * Changes every non-null button in both lists. An empty bottom row does not stop the overflow
     * list from being updated.
     */
    public static CameraBtnsModel setAllBtnsEnabled(CameraBtnsModel btnsModel, boolean isEnabled) {
        if (btnsModel != null) {

            if (btnsModel.getBottomBtns() != null && btnsModel.getBottomBtns().size() > 0) {
                for (int i = 0; i < btnsModel.getBottomBtns().size(); i++) {
                    CameraBottomBtnModel bottomBtnModel = btnsModel.getBottomBtns().get(i);
                    if (bottomBtnModel != null) {
                        btnsModel.getBottomBtns().get(i).setEnabled(isEnabled);
                    }
                }
            }

            if (btnsModel.getMoreBtns() == null || btnsModel.getMoreBtns().size() <= 0) {
                return btnsModel;
            }

            for (int j = 0; j < btnsModel.getMoreBtns().size(); j++) {
                CameraBottomBtnModel moreBtnModel = btnsModel.getMoreBtns().get(j);
                if (moreBtnModel != null) {
                    btnsModel.getMoreBtns().get(j).setEnabled(isEnabled);
                }
            }
        }
        return btnsModel;
    }

    /**
     * Returns null for an empty string or one with no non-empty parts. Otherwise it always returns
     * a model, possibly with no buttons. The rules below only ever disable a button, so one
     * matching rule is enough to turn it off.
     */
    public static CameraBtnsModel buildBtnsModel(String btnStr,
                                           boolean isOnline,
                                           boolean isAlive,
                                           boolean isArmed,
                                           boolean isLiveMode,
                                           boolean isCutSupport,
                                           boolean isPtzSupport,
                                           boolean isRotateSupport,
                                           boolean isTalkSupport,
                                           boolean isCloudTalkSupport,
                                           boolean isTalked) {
        if (TextUtils.isEmpty(btnStr)) {
            return null;
        }
        // String.split drops trailing empty parts, so an input like "," gives a zero-length array
        // and takes the null return below.
        String[] btnTypes = btnStr.split(",");
        if (btnTypes == null || btnTypes.length == 0) {
            return null;
        }
        List<String> btnTypeList = new ArrayList<>();
        int liveBtnIndex = -1;
        for (String singleBtn : btnTypes) {
            boolean canBeAdd = true;
            // Unsupported pan/tilt, rotate and talk keys are dropped here, before any placeholder
            // is rewritten.
            if (("ptz".equals(singleBtn) && !isPtzSupport)
                    || ("rotate".equals(singleBtn) && !isRotateSupport)
                    || ("talk".equals(singleBtn) && !isTalkSupport)) {
                canBeAdd = false;
            }
            if (canBeAdd) {
                btnTypeList.add(singleBtn);
                if ("liveAndRecord".equals(singleBtn)) {
                    // Remembers the position in the filtered list. If the key appears more than
                    // once, only the last one is recorded and rewritten.
                    liveBtnIndex = btnTypeList.size() - 1;
                }
            }
        }
        if (liveBtnIndex != -1) {
            // In live mode the placeholder becomes "live". With cut support, the following entry,
            // whatever it was, is overwritten by "cut". Example: "liveAndRecord,album" gives
            // ["live","cut"] and the album entry is lost. Outside live mode it becomes "record".
            if (isLiveMode) {
                btnTypeList.set(liveBtnIndex, "live");
                if (isCutSupport
                        && liveBtnIndex + 1 < btnTypeList.size()) {
                    btnTypeList.set(liveBtnIndex + 1, "cut");
                }
            } else {
                btnTypeList.set(liveBtnIndex, "record");
            }
        }
        List<CameraBottomBtnModel> btnModelList = new ArrayList<>();
        for (String btnType : btnTypeList) {
            String btnId = btnType;
            // The sleep or wake button is shown based on the alive flag: alive shows "sleep",
            // otherwise "wake".
            if ("dormant".equals(btnType)) {
                if (isAlive) {
                    btnId = "sleep";
                } else {
                    btnId = "wake";
                }
            }
            // Cloud talk support picks the "talk_dowble" model, otherwise "talk_single". The
            // selection rule below treats the two differently.
            if ("talk".equals(btnType)) {
                if (isCloudTalkSupport) {
                    btnId = "talk_dowble";
                } else {
                    btnId = "talk_single";
                }
            }
            CameraBottomBtnModel bottomBtnModel = createBottomBtn(btnId);
            // Keys createBottomBtn does not know are silently left out, so the final count can be
            // smaller than the number of keys.
            if (bottomBtnModel != null) {
                //直播模式下，休眠和唤醒按钮不可点击
                if (isLiveMode) {
                    if ("wake".equals(btnId) || "sleep".equals(btnId)) {
                        bottomBtnModel.setEnabled(false);
                    }
                }
                // "talk_single" is always marked selected, while "talk_dowble" is selected only
                // when the isTalked flag is set.
                if ("talk_single".equals(btnId)
                        || ("talk_dowble".equals(btnId) && isTalked)) {
                    bottomBtnModel.setSelectd(true);
                }
                //不在线时，休眠，唤醒，旋转，云台，通话按钮不可点
                if (!isOnline) {
                    if ("sleep".equals(btnId)
                            || "wake".equals(btnId)
                            || "talk_single".equals(btnId)
                            || "talk_dowble".equals(btnId)
                            || "rotate".equals(btnId)
                            || "ptz".equals(btnId)) {
                        bottomBtnModel.setEnabled(false);
                    }
                }
                //休眠时，通话，旋转，云台按钮不可点击
                if (!isAlive) {
                    if ("talk_single".equals(btnId)
                            || "talk_dowble".equals(btnId)
                            || "rotate".equals(btnId)
                            || "ptz".equals(btnId)) {
                        bottomBtnModel.setEnabled(false);
                    }

                }
                //布防时，通话，云台，旋转按钮不可点击
                if (isArmed) {
                    if ("talk_single".equals(btnId)
                            || "talk_dowble".equals(btnId)
                            || "ptz".equals(btnId)
                            || "rotate".equals(btnId)) {
                        bottomBtnModel.setEnabled(false);
                    }
                }
                //在线且布防时，异常按钮不可点击
                if (isArmed && isOnline) {
                    if ("alarm".equals(btnId)) {
                        bottomBtnModel.setEnabled(false);
                    }
                }
                //直播模式下，旋转按钮不可点击
                if (isLiveMode && "rotate".equals(btnType)) {
                    bottomBtnModel.setEnabled(false);
                }
                btnModelList.add(bottomBtnModel);
            }
        }
        int count = btnModelList.size();
        CameraBtnsModel btnsModel = new CameraBtnsModel();
        // Example with 7 buttons: the bottom row gets buttons 0 to 3 plus a "more" button as the
        // fifth slot, and buttons 4 to 6 go to the overflow list. With exactly 5, all stay in the
        // bottom row.
        if (count > 5) {
            // clear() is called on the lists of a fresh CameraBtnsModel, so this relies on the
            // model creating both lists itself.
            btnsModel.getBottomBtns().clear();
            btnsModel.getMoreBtns().clear();
            //按钮数量大于5，拆分按钮
            for (int i = 0; i < 4; i++) {
                btnsModel.getBottomBtns().add(btnModelList.get(i));
            }
            CameraBottomBtnModel moreModel = createBottomBtn("more");
            if (moreModel != null) {
                btnsModel.getBottomBtns().add(moreModel);
            }
            for (int i = 4; i < btnModelList.size(); i++) {
                btnsModel.getMoreBtns().add(btnModelList.get(i));
            }
        } else if (count <= 5 && count > 0) {//按钮数量<=5，添加按钮
            btnsModel.getBottomBtns().clear();
            btnsModel.getBottomBtns().addAll(btnModelList);
        }


        return btnsModel;
    }

}
