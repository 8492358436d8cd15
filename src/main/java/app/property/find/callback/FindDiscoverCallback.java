/*
 * Kotlin one-argument callback that passes each DiscoverAutorityRsp it receives straight to
 * applyTabAuthority on the FindFragment given at construction, keeping no other state.
 */
package app.property.find.callback;

import com.zenritor.community.bean.remote.rsp.DiscoverAutorityRsp;
import com.zenritor.community.feature.property.find.FindFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FindDiscoverCallback implements Function1<DiscoverAutorityRsp, Unit> {
    public final FindFragment fragment;

    public FindDiscoverCallback(FindFragment findFragment) {
        this.fragment = findFragment;
    }

    @Override
    public Unit invoke(DiscoverAutorityRsp rsp) {
        fragment.applyTabAuthority(rsp);
        return null;
    }
}
