// Stand-in for the camera SDK's player listener (com.galsania.avlib, not served).
package com.galsania.avlib.listener;

import com.galsania.avlib.bean.EventMessage;

public interface OnVideoViewListener {
    void onVideoMessage(EventMessage eventMessage);

    void onLoading();

    void onHideLoading();

    void onPlayComplete();
}
