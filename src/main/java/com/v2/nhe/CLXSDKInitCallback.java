package com.v2.nhe;

import com.v2.nhe.model.DnsDomain;

import java.util.List;

/** Hears the end of the SDK's start: whether it succeeded and the cloud domains that it took. */
public interface CLXSDKInitCallback {
    void onResult(boolean success, List<DnsDomain> domains);
}
