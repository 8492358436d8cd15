/*
 * Placeholder fragment that defers building its real layout until it is enabled. onCreateView
 * inflates a stub layout once and reuses that root afterwards. setEnabled(true) then fills the
 * ViewStub with getContentLayoutId(), calls onContentViewCreated with the root and replays any
 * pending argument. Enabling before the view exists is remembered in visible and applied when
 * onCreateView runs.
 */
package app.health.timing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.speaker.BaseModule;
import app.log2.TagLogger;

/**
 * 占位的fragment
 * 1 保证相应的fragment 一定创建对象
 * 2 通过arguement传递合适的消息，用以管理懒加载的真实的视图和fragment
 * 3 此fragment 不进行真实数据加载，仅仅起到占位作用
 */
public abstract class LazyLoadFragment extends BaseModule {
    static {
        TagLogger.getLogger(LazyLoadFragment.class.getSimpleName());
    }

    public  View rootView;
    private boolean stubInflated =false;
    /**
     * Remembers the last setEnabled value, so onCreateView can inflate content for a fragment that
     * was enabled before it had a view.
     */
    private  boolean visible =false;
    private String pendingArgument= null;

    public LazyLoadFragment() {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.visible =enabled;
        if (enabled){
            inflateContent();
        }
    }
    //处理argument
    public void setArgument(String argument){

    }

    public abstract void onContentViewCreated(View inflatedContentView);

    public abstract int getContentLayoutId();

    public void inflateContent(){
        // When called before onCreateView there is nothing to inflate yet; the visible flag makes
        // onCreateView retry.
        if (rootView==null){
            return;
        }
        ViewStub stub=(ViewStub)rootView.findViewById(AppResources.IdRes.home_vs);
        // Inflation happens once: stubInflated blocks repeats, and an inflated ViewStub replaces
        // itself in the hierarchy, so a later lookup returns null.
        if (stub!=null&&!stubInflated){
            stub.setLayoutResource(getContentLayoutId());
            stub.inflate();
            stubInflated =true;
            //加载实际的码
            onContentViewCreated(rootView);
            // A non-empty pending argument is handed to setArgument only after the content exists,
            // so an override can use the inflated views.
            if (!TextUtils.isEmpty(pendingArgument)){
                setArgument(pendingArgument);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView ==null){

            // Trace: setEnabled(true) while rootView is null sets visible and returns early; this
            // inflate then sees visible as true and calls setEnabled(true) again, which now
            // inflates the content.
            rootView =inflater.inflate(AppResources.LayoutRes.fragment_home_stub_layout,container,false);
            if (visible){
                setEnabled(true);
            }

            return  rootView;
        }
        // Later calls return the same root, so content already inflated into it is kept.
        return  rootView;
    }

    /**
     * Marked final so subclasses use onContentViewCreated instead of this hook.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
