package com.lannevo.gamecommunity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.SplashActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import io.reactivex.Observable;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in job tests: the backend stand-in, a logged-in user, the main looper while the
 * app waits on the network, and the activities it starts.
 */
public final class AppDriver {
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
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
        return controller(cls, intent).get();
    }

    /** Like launch, for tests that drive the activity's lifecycle themselves. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent);
        LAUNCHED.add(controller);
        onTop(cls);
        return controller.setup();
    }

    /**
     * Destroys the activities a test left open, so that their bus subscriptions end with them as
     * they would when a user leaves (the test JVM runs every test in one process). TestGameApplication
     * runs it after each test.
     */
    static void closeAll() {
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

    /**
     * A later launch from the launcher, with the backend in the store status given (0: wallet/game
     * mode), and no ad due: one was shown moments ago, so the splash's ad images, which it fetches
     * alongside, can't put AdActivity on top.
     */
    public static MainActivity startMain(int storeStatus) {
        backend().store().storeStatus = storeStatus;
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
        AppSettings.getInstance().markAdsShown();
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(splash::isFinishing);
        return follow(splash, MainActivity.class);
    }

    /** Starts the next activity that {@code from} asked for, of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    /** The next screen that {@code from} started, checked for its class (null: an outside app's, not checked). */
    public static Intent started(ContextWrapper from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        if (expected != null) assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Like started, once {@code from} has started a screen. */
    public static Intent awaitStarted(ContextWrapper from, Class<?> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, expected);
    }

    /**
     * Tells the activity manager that an activity of this class is on top (the running task's top
     * activity, as the host reports it to SystemUtils.isTopActivity); launch and controller do it
     * before the activity starts, for screens whose own start-up requests already answer with
     * events for the top screen.
     */
    public static void onTop(Class<? extends Activity> cls) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, cls);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The dialog fragment of that class that the activity shows (child fragment managers searched too), once it shows. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        waitFor(() -> showing(activity, cls) != null);
        return showing(activity, cls);
    }

    private static <T extends DialogFragment> T showing(FragmentActivity activity, Class<T> cls) {
        return cls.cast(first(activity, f -> cls.isInstance(f) && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing()));
    }

    /** The latest plain dialog on screen, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first fragment of that class in the activity, child fragment managers searched too, or null. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        return cls.cast(first(activity, cls::isInstance));
    }

    private static Fragment first(FragmentActivity activity, Predicate<Fragment> wanted) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (wanted.test(all.get(i))) return all.get(i);
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The row at that adapter position, scrolled to and laid out (on a list as tall as a long page). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** The first view under root (root itself included) that shows exactly that text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small one-colour picture in the cache folder, as a photo on the device. */
    public static File photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the picker hands back for the photos chosen (cropped copies, as the screens ask). */
    public static Intent picked(File... photos) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File f : photos) {
            MediaItem item = new MediaItem(MediaItem.PHOTO, Uri.fromFile(f));
            item.setUriCropped(Uri.fromFile(f));
            items.add(item);
        }
        return new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, items);
    }

    /**
     * Hands the app a WeChat authorisation the way the WeChat app does: to the wxapi callback
     * activity, which it returns once set up.
     */
    public static WXEntryActivity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_login";
        return weChatAnswers(resp);
    }

    /** Hands the app WeChat's answer (an authorisation's or a share's) as the WeChat app does. */
    public static WXEntryActivity weChatAnswers(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
    }
}
