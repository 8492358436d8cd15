package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

import java.util.ArrayList;

public class uSDKDeviceManager$9$2 implements EventCallback {
    public final uSDKDeviceManager$9 this$1;
    public final TraceNode[] val$nodes;

    public uSDKDeviceManager$9$2(uSDKDeviceManager$9 this$1, TraceNode[] traceNodeArr) {
        this.this$1 = this$1;
        this.val$nodes = traceNodeArr;
    }

    @Override
    public void onComplete() {
        this.val$nodes[0] = TraceReporter.getInstance().beginSmartLinkTrace(this.this$1.val$flag, this.this$1.val$mac, this.this$1.val$node);
    }

    @Override
    public void onEvent(int event, Object data) {
        // data must be a list of at least three strings: MAC, scm and error code. A shorter list
        // throws before anything is traced.
        ArrayList<String> resultData = (ArrayList) data;
        String retmac = (String) resultData.get(0);
        String scm = (String) resultData.get(1);
        String errorCode = (String) resultData.get(2);
        // scm is written to the shared result on every event, so the value from the last event is
        // the one kept.
        this.this$1.val$result.setScm(scm);
        TraceReporter.getInstance().traceSmartLinkEvent(event, retmac, errorCode, this.val$nodes[0]);
    }
}
