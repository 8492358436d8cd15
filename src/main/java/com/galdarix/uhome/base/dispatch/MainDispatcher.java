package com.galdarix.uhome.base.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.channel.PackageReceiver;
import com.galdarix.uhome.base.json.InComing;
import com.galdarix.uhome.base.json.ProtocolProcessor;

/**
 * The SDK's dispatch thread: messages from the native modules are parsed (with the id of the
 * module they came from) and handled on it, and request timeouts run on it.
 */
public class MainDispatcher implements PackageReceiver {
    private static final MainDispatcher INSTANCE = new MainDispatcher();

    private final Handler handler;

    private MainDispatcher() {
        HandlerThread thread = new HandlerThread("usdk-dispatch");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static MainDispatcher getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onReceive(final int to, final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    InComing inComing = ProtocolProcessor.parser(json);
                    if (inComing != null) {
                        inComing.setTo(to);
                    }
                    ProtocolProcessor.handleInComing(inComing);
                } catch (Exception e) {
                    Logger2.error("dispatch msg from %d failed: %s", to, e.toString());
                }
            }
        });
    }
}
