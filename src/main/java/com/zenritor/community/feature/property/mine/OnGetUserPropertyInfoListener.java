/*
 * Callback through which MineViewModel hands stored property user info to screens.
 */
package com.zenritor.community.feature.property.mine;

import com.zenritor.community.bean.remote.rsp.MailListRsp;

public interface OnGetUserPropertyInfoListener {
    void getUserPropertyInfo(MailListRsp.MailList data);
}
