/*
 * Reports the contact whose row's delete control was tapped.
 */
package com.zenritor.community.feature.user.elder.robot;

import com.zenritor.community.bean.remote.rsp.ContactAddressRsq;

public interface OnDeleteListener {
    void onDelete(ContactAddressRsq.ContactBean bean);
}
