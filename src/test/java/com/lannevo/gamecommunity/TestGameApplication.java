package com.lannevo.gamecommunity;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as Robolectric runs it for the tests (robolectric.properties): GameApplication itself,
 * plus a hook at the end of each test that closes the screens the test opened. With their windows
 * gone, an answer that comes back after the test can't lay them out while Robolectric is already
 * setting up the next test.
 */
public class TestGameApplication extends GameApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppDriver.closeAll();
    }
}
