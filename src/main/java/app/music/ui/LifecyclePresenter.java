/*
 * Presenter base that holds a lifecycle provider between attachLifecycle and detachLifecycle.
 * getLifecycleProvider returns null before attach and after detach.
 */
package app.music.ui;

import app.speaker.assistant.base.BasePresenter2;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.trello.rxlifecycle2.LifecycleProvider;

public class LifecyclePresenter<V extends BaseMusicView> extends BasePresenter2<V> {
    private LifecycleProvider lifecycleProvider;
    public void attachLifecycle(LifecycleProvider lifecycleProvider){
        this.lifecycleProvider = lifecycleProvider;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public void detachLifecycle(){
        lifecycleProvider = null;
    }

}
