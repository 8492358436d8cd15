/*
 * Lists eight share destinations, including the clipboard.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public enum ShareChannel {
    WEIXIN,  WEIXIN_CIRCLE,  QQ,  QZONE, SINA, XIAOYI, CLIP_BOARD,  JTY
}
