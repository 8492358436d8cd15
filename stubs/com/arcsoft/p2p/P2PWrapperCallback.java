// Stand-in for the ArcSoft/Closeli p2p JNI SDK's callback type (camera SDK, not served). The code
// only passes it on.
package com.arcsoft.p2p;

public interface P2PWrapperCallback {
}
