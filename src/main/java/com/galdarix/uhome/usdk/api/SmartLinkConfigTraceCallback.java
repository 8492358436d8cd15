package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.diagnose.TraceReporter;

import java.util.ArrayList;

public class SmartLinkConfigTraceCallback implements EventCallback {
    public final SmartLinkConfigTask task;
    public final TraceNode[] nodes;

    public SmartLinkConfigTraceCallback(SmartLinkConfigTask task, TraceNode[] nodes) {
        this.task = task;
        this.nodes = nodes;
    }

    @Override
    public void onComplete() {
        this.nodes[0] = TraceReporter.getInstance().beginSmartLinkTrace(this.task.security, this.task.deviceId, this.task.node);
    }

    @Override
    public void onEvent(int event, Object data) {
        // data must be a list of at least three strings: MAC, scm and error code. A shorter list
        // throws before anything is traced.
        ArrayList<String> resultData = (ArrayList) data;
        String retmac = resultData.get(0);
        String scm = resultData.get(1);
        String errorCode = resultData.get(2);
        // scm is written to the shared result on every event, so the value from the last event is
        // the one kept.
        this.task.result.setScm(scm);
        TraceReporter.getInstance().traceSmartLinkEvent(event, retmac, errorCode, this.nodes[0]);
    }
}
