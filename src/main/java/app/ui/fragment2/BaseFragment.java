package app.ui.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base page of the tab fragments: a subclass supplies its layout, its view setup, the view that
 * shows loading, and lazyLoad, which runs once the page has its view and is visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    private boolean viewReady;

    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getLoadingTarget(view);
        initView(view);
        viewReady = true;
        loadIfVisible();
    }

    /**
     * The first time the page is shown with its view it loads; later showings and hidings of a
     * loaded page go to onVisible and onInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasLoaded = loaded;
        super.setUserVisibleHint(isVisibleToUser);
        if (!wasLoaded) {
            loadIfVisible();
        } else if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract int getLayoutId();

    public abstract View getLoadingTarget(View view);

    public abstract void initView(View view);

    public abstract void lazyLoad();

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
