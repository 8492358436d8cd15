// Stand-in for the Alibaba Baichuan trade SDK (not served). The trade service is not available,
// so initialisation always reports failure.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public final class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onFailure(-1, "trade service is not available");
    }
}
