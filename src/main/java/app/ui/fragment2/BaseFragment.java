package app.ui.fragment2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.base.ui.widget.loading.LoadingTarget;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base page of the tab fragments: a subclass supplies its layout, its view setup, the view that
 * shows loading, and lazyLoad, which runs once the page has its view and is visible to the user.
 * It also gives the page the loading, error, progress and toast members of a list view, and binds
 * requests to the page's lifecycle.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private LoadingTarget loadingTarget;

    private Dialog progressDialog;

    private boolean viewReady;

    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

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
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        View target = getLoadingTarget(view);
        loadingTarget = target != null ? new LoadingTarget(target) : null;
        initView(view);
        viewReady = true;
        loadIfVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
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
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        hideProgress();
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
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

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /** Ends a request at the given FragmentEvent. */
    public <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R lifecycleEvent) {
        if (!(lifecycleEvent instanceof FragmentEvent)) {
            throw new IllegalArgumentException("event must be instanceof FragmentEvent");
        }
        return RxLifecycle.bindUntilEvent(lifecycleSubject, (FragmentEvent) lifecycleEvent);
    }

    public void showLoading(String msg) {
        if (loadingTarget != null) {
            loadingTarget.showLoading(msg);
        }
    }

    public void hideLoading() {
        if (loadingTarget != null) {
            loadingTarget.hide();
        }
    }

    public void showNetError(View.OnClickListener listener) {
        if (loadingTarget != null) {
            loadingTarget.showError(listener);
        }
    }

    public void showProgress(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(false);
            progressDialog = dialog;
        }
        ((ProgressDialog) progressDialog).setMessage(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMsgToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMsgToast(int id) {
        if (getContext() != null) {
            showMsgToast(getContext().getString(id));
        }
    }

    public <T> void onFragmentInteractionCallback(String tag, T data) {
    }
}
