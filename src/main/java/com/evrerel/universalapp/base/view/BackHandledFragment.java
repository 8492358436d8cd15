/*
 * Base fragment that is its own RxLifecycle provider. Each lifecycle callback pushes the matching
 * FragmentEvent into a BehaviorSubject: start-side events after the super call and teardown events
 * before it. Streams bound through bindToLifecycle or bindUntilEvent end at the matching event.
 * The host activity must implement BackHandledInterface. It is told when this fragment becomes the
 * visible one, on the first onStart and again each time the fragment is un-hidden. openFragment
 * stacks a new fragment over this one with slide animations.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import app.R;
import app.ui.fragment2.BaseNavFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public  abstract class BackHandledFragment extends BaseNavFragment implements LifecycleProvider<FragmentEvent> {
    /**
     * Assigned in onCreate from the host activity; it is null before that, so the onStart and
     * onHiddenChanged calls rely on onCreate having run.
     */
    public BackHandledInterface backHandledInterface;

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Streams composed with this transformer end at the event paired with the latest one, for
        // example at DESTROY_VIEW if the last event was CREATE_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @CheckResult
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // Hides the subject identity so subscribers cannot push events themselves; a new
        // subscriber first gets the latest event.
        return lifecycleSubject.hide();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Emitted after the super call, so subscribers see ATTACH only once the fragment is
        // attached.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        // Fails fast in onCreate with a ClassCastException when the host activity does not
        // implement the interface.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown events go out before the super call, so bound streams end while the fragment is
        // still intact.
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
        // Reports the fragment again each time it is shown, such as when a fragment stacked on it
        // by openFragment is popped.
        if (!hidden) {
            this.backHandledInterface.onFragmentSelected(this);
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

    /**
     * Makes onStart report the fragment only once; later starts rely on onHiddenChanged instead.
     */
    private boolean hasStarted;
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        // 第一次显示
        if (!hasStarted) {
            this.backHandledInterface.onFragmentSelected(this);
            hasStarted = true;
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

    @Override
    public void openFragment(int id, Fragment fragment) {
        // Adds the new fragment to container id and hides this one in one transaction on the back
        // stack, so back reverses both. State loss is allowed if the commit comes after the state
        // is saved.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.hejiaqin_enter_right_to_left,
                                                              R.anim.hejiaqin_exit_right_to_left,
                                                              R.anim.hejiaqin_enter_left_to_right,
                                                              R.anim.hejiaqin_exit_left_to_right).add(id, fragment)
                                      .hide(this).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Field initializers run before any lifecycle callback, so the subject exists although it is
     * declared last.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public interface BackHandledInterface {
        void onFragmentSelected(BackHandledFragment selectedFragment);
    }
}
