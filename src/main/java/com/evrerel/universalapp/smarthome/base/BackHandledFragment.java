/*
 * Base fragment that feeds each Android lifecycle callback into a BehaviorSubject, so RxLifecycle
 * transformers can end subscriptions at a chosen event. It also tells its hosting activity that it
 * is the selected fragment. The activity must implement BackHandledInterface: onCreate throws
 * otherwise, and onStart and onHiddenChanged then use the stored reference. Subclasses supply
 * onBackPressed, and openFragment stacks a new fragment over this one with slide animations.
 */
package com.evrerel.universalapp.smarthome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.speaker.AppResources;
import app.ui.fragment2.BaseNavFragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BackHandledFragment extends BaseNavFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * A BehaviorSubject replays the latest event to late subscribers. A transformer obtained
     * mid-lifecycle therefore still sees the current phase and maps it to its matching end event,
     * for example RESUME to PAUSE.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public BackHandledInterface mBackHandledInterface;

    /**
     * Makes onStart register this fragment as selected only on its first start; after that,
     * onHiddenChanged handles reselection.
     */
    private boolean hadSelectFragment;

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // If the host is not a BackHandledInterface this throws ClassCastException, so
        // mBackHandledInterface is non-null from onCreate onward.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown events are emitted before super is called, so bound subscriptions end while the
        // fragment is still intact; startup events such as RESUME go out after super.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a fragment hidden by openFragment is shown again, as happens when the back stack
        // pops, it takes back the selected slot.
        if (!hidden) {
            this.mBackHandledInterface.setSelectedFragment(this);
        }
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);

        if (!hadSelectFragment) {
            this.mBackHandledInterface.setSelectedFragment(this);
            hadSelectFragment = true;
        }
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    public abstract void onBackPressed();

    @Override
    public void openFragment(int containerId, Fragment newFragment) {
        FragmentActivity activity = getActivity();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The new fragment is added rather than replaced, and this one is only hidden, so its view
        // and state survive; addToBackStack lets back navigation undo both steps.
        transaction.setCustomAnimations(AppResources.AnimRes.enter_right_to_left,
                AppResources.AnimRes.exit_right_to_left,
                AppResources.AnimRes.enter_left_to_right,
                AppResources.AnimRes.exit_left_to_right)
                .add(containerId, newFragment)
                .hide(this)
                .addToBackStack(null).commit();
    }


    public interface BackHandledInterface {
        void setSelectedFragment(BackHandledFragment selectedFragment);
    }

}
