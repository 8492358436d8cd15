// Stand-in for the HF (Hi-Flying) SmartLink library's listener (not served).
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
