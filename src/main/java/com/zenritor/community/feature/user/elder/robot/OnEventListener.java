/*
 * Carries an event row's switch toggles, with their new state, and row taps back to its host.
 */
package com.zenritor.community.feature.user.elder.robot;

import com.zenritor.community.bean.remote.rsp.EventListBean;

public interface OnEventListener {
    void onChecked(EventListBean bean, boolean isChecked);
    void onClick(EventListBean bean);
}
