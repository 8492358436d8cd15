package app.myhome.connect;

import androidx.arch.core.util.Function;

import com.zenritor.community.feature.my_home.view_model.MyHomeConnectViewModel;

import java.util.List;

/**
 * 将列表交给 MyHomeConnectViewModel 处理后原样返回
 */
public final class ConnectListFunction implements Function<List, List> {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final ConnectListFunction INSTANCE = new ConnectListFunction();

    @Override
    public final List apply(List connectBeans) {
        // This is called only for its side effect. The list handed back is the same object that
        // came in, not a copy.
        MyHomeConnectViewModel._lambda$new$0(connectBeans);
        return connectBeans;
    }
}
