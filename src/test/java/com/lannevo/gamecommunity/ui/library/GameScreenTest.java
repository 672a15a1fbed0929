/*
 * Opens the game screen of one casual game from its category screen, drives its floating menu
 * through four dialogs, and checks a task-complete message pushed over the game socket. Before
 * each test the backend's sdkState is cleared under the store's lock. When the app's configured
 * game-socket port differs from the backend's socket port, a relay forwards the app's connections
 * there, and tearDown closes it. The socket test waits until the backend socket has seen the
 * player's token, has it report task 1 done, accepts the reward dialog, checks the notice and
 * stored task state, then destroys the screen and waits for its socket sessions to reach zero.
 */
package com.lannevo.gamecommunity.ui.library;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.ui.dialog.ContactServerDialog;
import com.lannevo.gamecommunity.ui.dialog.CouponDialog;
import com.lannevo.gamecommunity.ui.dialog.DialogToken;
import com.lannevo.gamecommunity.ui.dialog.GiftDialog;
import com.lannevo.gamecommunity.ui.dialog.NoticeDialog;
import com.lannevo.gamecommunity.ui.dialog.TaskDialog;
import com.lannevo.gamecommunity.ui.share.view.floatingview.FloatingMagnetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.controller;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.library.GameLibraryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The game screen's floating menu opens the gift, task, coupon and contact
 * dialogs; a mission-complete message from the game socket offers the task reward (DialogToken).
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Kept so the tests can reach the store and the backend socket.
     */
    private BackendServer backend;
    /**
     * Null when the app already dials the backend socket directly.
     */
    private ServerSocket relay;

    @Before
    public void setUp() throws IOException {
        backend = backend();
        // Cleared under the store's lock, as every access to it in this file is, so no task state
        // such as "task:1" from an earlier test reaches the assertion below.
        synchronized (backend.store()) {
            backend.store().sdkState.clear();
        }
        relay = relaySocket();
    }

    @After
    public void tearDown() throws IOException {
        if (relay != null) relay.close();
    }

    /**
     * The app dials the game socket of its resource setting; when -Dbackend.port moved the
     * stand-in (and its socket, on port + 1), this forwards that address to it.
     */
    private ServerSocket relaySocket() throws IOException {
        // The port the app dials, taken from its game_socket_url resource.
        int dialled = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.game_socket_url)).getPort();
        // The backend's socket listens on port() + 1, so with the backend on 9000 and the resource
        // dialling 9001 no relay is needed; otherwise a server is opened on the dialled port.
        if (dialled == backend.port() + 1) return null;
        // Backlog of 4, bound to loopback only.
        ServerSocket server = new ServerSocket(dialled, 4, InetAddress.getByName("127.0.0.1"));
        // Each accepted app connection gets its own connection to the backend socket, and bytes
        // are copied both ways on two further threads.
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket app = server.accept();
                    Socket stand = new Socket("127.0.0.1", backend.port() + 1);
                    pipe(app.getInputStream(), stand.getOutputStream());
                    pipe(stand.getInputStream(), app.getOutputStream());
                } catch (IOException e) {
                    // An IOException from accept after close(), or from a failed connect, ends the
                    // loop.
                    return;
                }
            }
        }, "game-socket-relay");
        // A daemon thread, so a loop blocked in accept cannot keep the JVM alive.
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private static void pipe(InputStream in, OutputStream out) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // Copies until read returns -1 at end of stream, or until either side fails.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    // Flushed after each chunk, so a message reaches the other side without
                    // waiting for more bytes.
                    out.flush();
                }
            } catch (IOException ignored) {
                // either side went away
            }
        }, "game-socket-relay-pipe");
        t.setDaemon(true);
        t.start();
    }

    /** The game screen of the casual game 像素农场 (app g1002), opened from its category screen. */
    private static ActivityController<WebGameActivity> openGame() {
        // Opens the category screen directly with 2 in "common_intent_data", the list that holds
        // 像素农场.
        Intent casual = new Intent(RuntimeEnvironment.getApplication(), GameAllActivity.class).putExtra("common_intent_data", 2);
        GameAllActivity all = launch(GameAllActivity.class, casual);
        View farm = all.findViewById(R.id.rightRecyclerView);
        waitFor(() -> text(farm, "像素农场") != null);
        // The label's parent's parent is the row that holds the enter button.
        click(((View) text(farm, "像素农场").getParent().getParent()).findViewById(R.id.btnEnter));
        // Wrapped in a controller so the socket test can drive the screen's pause, stop and
        // destroy.
        return controller(WebGameActivity.class, started(all, WebGameActivity.class));
    }

    /**
     * Sends a down and an up event at (5, 5), 50 ms apart, through dispatchTouchEvent, so the view
     * gets a touch gesture instead of a click call.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Opens the floating menu (once) and taps its item with this label. */
    private static void menu(WebGameActivity game, String label) {
        FloatingMagnetView menu = find(game.getWindow().getDecorView(), FloatingMagnetView.class);
        assertNotNull("no floating menu", menu);
        // Taps only while the menu is not shown, then waits until it is shown with the label
        // inside; later calls find it shown and skip the tap.
        if (!menu.isShown()) {
            tap(menu);
            waitFor(() -> menu.isShown() && text(menu, label) != null);
        }
        // Climbs from the label to the ancestor whose parent is the RecyclerView, which is the
        // menu row to click.
        View row = text(menu, label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
    }

    /**
     * Depth-first; returns the first view in child order that is an instance of cls, or null.
     */
    private static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void close(DialogFragment dialog) {
        dialog.dismiss();
        // Waits until the dialog is no longer showing, so the next menu tap is not covered by it.
        waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void floatingMenuOpensTheGiftTaskCouponAndContactDialogs() {
        logIn();
        WebGameActivity game = openGame().get();

        menu(game, "礼包");
        GiftDialog gifts = dialog(game, GiftDialog.class);
        View giftList = gifts.getDialog().findViewById(R.id.recyclerView);
        waitFor(() -> text(giftList, "新手礼包") != null && text(giftList, "每日礼包") != null);
        close(gifts);

        menu(game, "任务");
        TaskDialog tasks = dialog(game, TaskDialog.class);
        waitFor(() -> text(tasks.getDialog().findViewById(R.id.recyclerView), "每日任务") != null);
        close(tasks);

        menu(game, "优惠券");
        CouponDialog coupons = dialog(game, CouponDialog.class);
        RecyclerView couponList = coupons.getDialog().findViewById(R.id.recyclerView);
        // Two coupons, one of them showing "10".
        waitFor(() -> couponList.getAdapter().getItemCount() == 2 && text(couponList, "10") != null);
        close(coupons);

        menu(game, "联系客服");
        // Only checks that the contact dialog opens.
        dialog(game, ContactServerDialog.class);
    }

    @Test
    public void missionCompleteFromTheGameSocketOffersTheTaskReward() {
        // The player's token is what the backend socket must receive before it reports the task
        // done.
        String player = logIn().getToken();
        ActivityController<WebGameActivity> opened = openGame();
        WebGameActivity game = opened.get();
        // the game signs the player in on its socket, and its server reports the log-in task done
        waitFor(() -> backend.socket().received().toString().contains(player));
        // Reports task 1 done for the player.
        backend.socket().completeTask(1);

        DialogToken token = dialog(game, DialogToken.class);
        // The reward dialog names the completed task.
        assertEquals("登录游戏", ((TextView) token.getDialog().findViewById(R.id.tvContent)).getText().toString());
        click(token.getDialog().findViewById(R.id.button));

        NoticeDialog notice = dialog(game, NoticeDialog.class);
        assertEquals("金币x100", ((TextView) notice.getDialog().findViewById(R.id.tvBold)).getText().toString());
        synchronized (backend.store()) {
            // Claiming the reward leaves task 1 marked 1 in the store's sdkState.
            assertEquals(Integer.valueOf(1), backend.store().sdkState.get("task:1"));
        }

        // leaving the game closes its socket
        opened.pause().stop().destroy();
        // Destroying the screen must close every socket session it held.
        waitFor(() -> backend.socket().openSessions() == 0);
    }
}
