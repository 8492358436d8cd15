package com.evrerel.universalapp.andmusic.mvplibrary.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.m0.a.b_2;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import d.b.i0;
import d.b.i_2;
import d.b.j0;
import d.b.j_2;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Publishes each lifecycle callback as an ActivityEvent through a BehaviorSubject. A late
 * subscriber first receives the most recent event.
 */
public class Lifecycle extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @i0
    @j_2
    public final Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from pushing events into the subject.
        return this.lifecycleSubject.hide();
    }

    @Override
    @i0
    @j_2
    public final <T> b_2<T> bindUntilEvent(@i0 ActivityEvent event) {
        return c.m0.a.c_2.c(this.lifecycleSubject, event);
    }

    @Override
    @i0
    @j_2
    public final <T> b_2<T> bindToLifecycle() {
        return c.m0.a.d.c_2.a(this.lifecycleSubject);
    }

    @Override
    @i_2
    public void onCreate(@j0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are emitted after super has run.
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @i_2
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @i_2
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @i_2
    public void onPause() {
        // PAUSE, STOP and DESTROY are emitted before super runs, so subscribers see them while the
        // activity has not yet torn down.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @i_2
    public void onStop() {
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @i_2
    public void onDestroy() {
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
