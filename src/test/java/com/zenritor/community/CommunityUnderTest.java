package com.zenritor.community;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as every test runs it (robolectric.properties). EventBus is one object for the JVM and
 * hands events posted off the main thread to it through one message it counts as pending;
 * Robolectric empties the main looper between tests, and a message dropped there left those events
 * undelivered in every later test. Before each test a new message starts that poster again (with
 * nothing queued it does nothing).
 */
public class CommunityUnderTest extends Community implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field mainPoster = EventBus.class.getDeclaredField("mainThreadPoster");
            mainPoster.setAccessible(true);
            Handler poster = (Handler) mainPoster.get(EventBus.getDefault());
            poster.sendMessage(poster.obtainMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
