package com.lannevo.gamecommunity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in job tests: the backend stand-in, a logged-in user, the main looper while the
 * app waits on the network, and the activities it starts.
 */
public final class AppDriver {
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
    /** The application of the running test: Robolectric makes a new one for every test. */
    private static Context testApplication;
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100_000_000L);

    private AppDriver() {
    }

    /**
     * The backend stand-in on the port of the app's base-URL setting, in community mode. Call it
     * before the test touches anything that talks to the backend. -Dbackend.port=N moves it (and
     * the app) to another port, so that test runs can go on side by side on one machine.
     */
    public static BackendServer backend() {
        Context app = RuntimeEnvironment.getApplication();
        if (app != testApplication) {
            closeAll();
            testApplication = app;
        }
        String port = System.getProperty("backend.port");
        if (port != null) ShareConfig.shareTitle = "http://127.0.0.1:" + port + "/";
        BackendServer server = BackendServer.start(Uri.parse(port == null
                ? app.getString(R.string.backend_base_url) : ShareConfig.shareTitle).getPort());
        server.store().storeStatus = 1;
        return server;
    }

    public static String newPhone() {
        return "138" + String.format("%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    /** Registers a new phone with the SMS code the stand-in sent it and keeps the user, as the login screen does. */
    public static UserInfo logIn() {
        String phone = newPhone();
        await(GameCommunityApi.getInstance().requestSmsCode(phone, 1, "", "ticket", "randstr"));
        UserInfo user = await(GameCommunityApi.getInstance()
                .registerByPhone(phone, BackendServer.lastSmsCode(phone), "")).getData();
        AppSettings.getInstance().saveUser(user);
        return user;
    }

    /** Runs a request to its end outside any screen. */
    public static <T> T await(Observable<T> call) {
        final Object[] out = new Object[1];
        call.subscribe(value -> out[0] = value, error -> out[0] = error);
        waitFor(() -> out[0] != null);
        if (out[0] instanceof Throwable) throw new AssertionError((Throwable) out[0]);
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }

    /**
     * Runs the main looper 10 ms of app time at a step, letting worker threads answer, until the
     * condition holds (at most about 10 s).
     */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int step = 0; step < 1_000; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) return;
                Thread.sleep(10);
            }
            if (!condition.call()) throw new AssertionError("the app never reached the awaited state");
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a view as a user would and lets the main looper run what the tap posted (ButterKnife's
     * click debouncing re-enables clicks from a posted message, shared by all views).
     */
    public static void click(View view) {
        if (!view.performClick()) throw new AssertionError("the view took no click");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending network answers and delayed messages arrive for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes an activity, and tells the activity manager it is on top. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = controller(cls, intent).get();
        onTop(activity);
        return activity;
    }

    /** Like launch, for tests that drive the activity's lifecycle themselves. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent);
        LAUNCHED.add(controller);
        onTop(cls);
        return controller.setup();
    }

    /**
     * Destroys the activities the previous test left open, so that their bus subscriptions end
     * with them as they would when a user leaves (the test JVM runs every test in one process).
     */
    private static void closeAll() {
        for (ActivityController<?> controller : LAUNCHED) {
            // each step alone: a test may already have paused, stopped or destroyed it
            try {
                controller.pause();
            } catch (RuntimeException ignored) {
            }
            try {
                controller.stop();
            } catch (RuntimeException ignored) {
            }
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        LAUNCHED.clear();
    }

    /** Starts the next activity that {@code from} asked for, of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, next);
    }

    /** The running task's top activity, as the host reports it to SystemUtils.isTopActivity. */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Tells the activity manager that an activity of this class is on top before it is launched,
     * for screens whose own start-up requests already answer with events for the top screen.
     */
    public static void onTop(Class<? extends Activity> cls) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, cls);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The dialog fragment of that class that the activity shows, once it shows. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        waitFor(() -> find(activity, cls) != null);
        return find(activity, cls);
    }

    private static <T extends DialogFragment> T find(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The latest plain dialog on screen, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
