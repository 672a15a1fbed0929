/*
 * Tests the identity check reached from the mine tab. The first test submits with each photo slot
 * still empty in turn and expects that slot's toast and a shake animation on its image. It checks
 * that a file one byte over 4 MB is refused without an upload, then picks three generated photos
 * through the media picker result, each uploaded to the store. After submitting, each stored image
 * URL must name an upload whose bytes match its file, and the status screen shows progress with
 * its button hidden. The second test sets the stored user to a refused state with a reason and
 * checks the status screen and its retry button.
 */
package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.photo;
import static com.lannevo.gamecommunity.AppDriver.picked;
import static com.lannevo.gamecommunity.AppDriver.shownDialog;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The identity check takes three uploaded photos (each missing one: toast and shake; over 4 MB refused); the status screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        // Grants storage and camera permissions to the Robolectric application before each test,
        // so checks for them succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Taps submit and expects the given toast and at least one animation on the given view.
     */
    private static void submitExpecting(VerifyActivity verify, String toast, int shaken) {
        click(verify.findViewById(R.id.btnConform));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        View field = verify.findViewById(shaken);
        assertFalse(shadowOf(field).getAnimations().isEmpty());
        // Clearing the animations keeps a later call from passing on an old shake.
        shadowOf(field).clearAnimations();
    }

    private void pick(VerifyActivity verify, int slot, File photo) {
        // Counts uploads first, so the wait below can expect exactly one more.
        int before = store.uploads.size();
        click(verify.findViewById(slot));
        // The slot tap must start MediaPickerActivity; that intent is answered with RESULT_OK and
        // the picked file.
        Intent pick = shadowOf(verify).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(verify).receiveResult(pick, Activity.RESULT_OK, picked(photo));
        // Goes on only after one new upload is stored and no dialog is showing.
        waitFor(() -> store.uploads.size() == before + 1 && shownDialog() == null);
    }

    @Test
    public void threePhotosUploadedAndSubmittedEachMissingOneRefused() throws IOException {
        UserInfo me = logIn();
        MainActivity main = startMain(1);
        click(mineTab(main).getView().findViewById(R.id.tvVerify));
        VerifyActivity verify = follow(main, VerifyActivity.class);

        submitExpecting(verify, "请上传身份证正面！", R.id.ivImageFirst);
        File tooBig = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        // 4 * 1024 * 1024 + 1 = 4,194,305 bytes, one byte over the 4 MB limit, so the refusal is
        // tested at its edge.
        Files.write(tooBig.toPath(), new byte[4 * 1024 * 1024 + 1]);
        int uploads = store.uploads.size();
        click(verify.findViewById(R.id.clFirst));
        shadowOf(verify).receiveResult(shadowOf(verify).getNextStartedActivity(), Activity.RESULT_OK, picked(tooBig));
        assertEquals("请上传小于4M的文件！", ShadowToast.getTextOfLatestToast());
        // The refused file must not reach the store.
        assertEquals(uploads, store.uploads.size());
        File front = photo("front.png", Color.RED);
        pick(verify, R.id.clFirst, front);
        submitExpecting(verify, "请上传身份证反面！", R.id.ivImageSecond);
        File back = photo("back.png", Color.BLUE);
        pick(verify, R.id.clSecond, back);
        submitExpecting(verify, "请上传手持身份证+链游玩家！", R.id.ivImageThird);
        File hand = photo("hand.png", Color.YELLOW);
        pick(verify, R.id.clThird, hand);

        click(verify.findViewById(R.id.btnConform));
        waitFor(verify::isFinishing);
        Store.User stored = store.usersByToken.get(me.getToken());
        File[] photos = {front, back, hand};
        for (int i = 0; i < 3; i++) {
            String url = stored.idCardImages[i];
            // Uploads are keyed by file name, the part of the URL after the last '/': for example
            // ".../a1.png" gives "a1.png".
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()), store.uploads.get(url.substring(url.lastIndexOf('/') + 1)));
        }
        VerifyStatusActivity status = follow(verify, VerifyStatusActivity.class);
        assertEquals(status.getString(R.string.verify_status_progress), text(status, R.id.tvStatus));
        // While the check is in progress the status screen hides its button.
        assertEquals(View.GONE, status.findViewById(R.id.btnConform).getVisibility());
    }

    @Test
    public void refusedCheckShowsTheReasonAndRetries() {
        UserInfo me = logIn();
        Store.User stored = store.usersByToken.get(me.getToken());
        // State 3 with a reason is what the status screen must show as failed, per the assertions
        // below.
        stored.idCardAuth = 3;
        stored.cardReason = "照片不清晰";
        MainActivity main = startMain(1);
        View mine = mineTab(main).getView();
        // Waits until the mine tab reads "未认证" before tapping it.
        waitFor(() -> "未认证".equals(text(mine, R.id.tvVerify)));
        click(mine.findViewById(R.id.tvVerify));
        VerifyStatusActivity status = follow(main, VerifyStatusActivity.class);
        assertEquals(status.getString(R.string.verify_status_failed), text(status, R.id.tvStatus));
        assertEquals("失败原因：照片不清晰", text(status, R.id.tvReason));

        click(status.findViewById(R.id.btnConform));
        // The retry button closes the status screen and starts VerifyActivity.
        assertTrue(status.isFinishing());
        follow(status, VerifyActivity.class);
    }
}
