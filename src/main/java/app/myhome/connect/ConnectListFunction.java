package app.myhome.connect;

import androidx.arch.core.util.Function;


import java.util.List;

/**
 * 原样返回列表（MyHomeConnectViewModel 的列表映射为恒等映射）
 */
public final class ConnectListFunction implements Function<List, List> {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final ConnectListFunction INSTANCE = new ConnectListFunction();

    @Override
    public final List apply(List connectBeans) {
        // The view model's mapping is the identity: the list handed back is the same object that
        // came in, not a copy.
        return connectBeans;
    }
}
