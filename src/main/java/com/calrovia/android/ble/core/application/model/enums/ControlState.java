/*
 * Maps the single-byte control codes a device sends, such as find-phone or music commands, to
 * constants, with INVALID for codes it does not know.
 */
package com.calrovia.android.ble.core.application.model.enums;

public enum  ControlState {
    INVALID(0x00),
    EMERGENCY(0x01),     //紧急拨打
    FIND_PHONE(0x02),     //查找手机开启
    TAKE_PHOTH(0x03),     //拍照
    MUSIC_ON(0x04),     //打开APP音乐
    MUSIC_OFF(0x05),     //关闭APP音乐
    MUSIC_NEXT(0x06),     //APP音乐下一首
    MUSIC_PRE(0x07),     //APP音乐上一首
    VOLUME_INC(0x08),     //音量增加
    VOLUME_DEC(0x09),     //音量减小
    STOP_FIND_PHONE(0x0a),     //停止查找手机
    STOP_PHONE_ALARM(0x0b),     //停止来电报警
    REQUEST_WRATHER(0x0c),    //请求天气
    ;
    private int command;

    ControlState(int command) {
        this.command = command;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup. Any code outside 0x00..0x0c
     * returns INVALID, as does 0x00 itself.
     */
    public static ControlState valueOf(int command) {
        for (ControlState state : values()) {
            if (command == state.command) {
               return state;
            }
        }
        return INVALID;
    }
}
