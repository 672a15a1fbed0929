package com.lannevo.gamecommunity;

import android.view.animation.AnimationUtils;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as Robolectric runs it for the tests (robolectric.properties): GameApplication itself,
 * plus a hook at the end of each test that closes the screens the test opened. With their windows
 * gone, an answer that comes back after the test can't lay them out while Robolectric is already
 * setting up the next test. Before each test it also sets the animation clock to the test's own
 * clock, which starts again near zero.
 */
public class TestGameApplication extends GameApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // The main thread keeps the animation clock's last reported time from the test before.
        // Left ahead of this test's clock, scrollers started in a frame would stand still until
        // the clock caught up with it, and a smooth scroll could end where it began.
        AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppDriver.closeAll();
    }
}
