/*
 * Base fragment whose enable and reset hooks do nothing unless a subclass overrides them.
 */
package app.speaker;

import app.ui.fragment2.BaseNavFragment;

public class BaseModule extends BaseNavFragment {

    /**
     * 默认不做处理
     */
    public void setEnabled(boolean enable) {
    }

    /**
     * 默认不做处理
     */
    public void reset() {
    }
}
