/*
 * Walks through editing the profile reached from the mine tab. It picks an avatar through the
 * media picker and checks that the uploaded bytes reach the store. It then changes the nickname in
 * the editor screen, moves the gender wheel one row, and binds WeChat. Robolectric does not pass
 * an activity's result back by itself, so results are handed to the profile screen with shadows.
 * Each change is confirmed in the store's user record and, where shown, in the screen's text.
 */
package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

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
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.AppDriver.weChatAnswers;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Profile editing: avatar picked and uploaded, nickname, gender, WeChat bound. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        // Storage and camera permissions are granted up front, so the avatar picker path runs
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Drags the wheel up by one row, slowly, as a finger would. */
    private static void dragOneRow(WheelPicker wheel) {
        // One row is 18sp in pixels times 2.2, cast to int. At density 1, for example, that is 39
        // px, so the finger moves from y 200 to 161.
        float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.2f);
        long t = SystemClock.uptimeMillis();
        // The move and up events are stamped one and two seconds after the down, keeping the drag
        // slow.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 200 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 200 - row, 0));
    }

    @Test
    public void avatarNicknameGenderAndWeChatAreSaved() throws IOException {
        UserInfo me = logIn();
        Store.User stored = store.usersByToken.get(me.getToken());
        MainActivity main = startMain(1);
        click(mineTab(main).getView().findViewById(R.id.topLayout));
        PersonalFileActivity profile = follow(main, PersonalFileActivity.class);
        assertEquals(me.getNickname(), text(profile, R.id.tvNick));
        assertEquals(profile.getString(R.string.male), text(profile, R.id.tvSex));

        // The old URL is kept so the wait below can tell when the upload has replaced it.
        String oldAvatar = stored.headimgurl;
        click(profile.findViewById(R.id.rlHead));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        File face = photo("face.png", Color.GREEN);
        // A picked-file result for the generated green photo is handed back as if the picker had
        // returned it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, picked(face));
        waitFor(() -> !stored.headimgurl.equals(oldAvatar)
                && profile.getString(R.string.editor_success).equals(ShadowToast.getTextOfLatestToast()));
        // The upload key is the last path segment of the new avatar URL. The bytes the store holds
        // under that key must equal the file's bytes.
        String key = stored.headimgurl.substring(stored.headimgurl.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(face.toPath()), store.uploads.get(key));

        click(profile.findViewById(R.id.rlNick));
        EditorActivity editor = follow(profile, EditorActivity.class);
        assertEquals(me.getNickname(), text(editor, R.id.etContent));
        ((EditText) editor.findViewById(R.id.etContent)).setText("新的昵称");
        click(editor.findViewById(R.id.tvSave));
        waitFor(editor::isFinishing);
        assertEquals("新的昵称", stored.nickname);
        // The store already has the new name after the save, but the profile label changes only
        // once the editor's result is handed back.
        shadowOf(profile).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("新的昵称", text(profile, R.id.tvNick));

        // Toasts are cleared so the success toast awaited next is the gender one, not the avatar
        // one.
        ShadowToast.reset();
        click(profile.findViewById(R.id.rlGender));
        Dialog wheelDialog = AppDriver.shownDialog();
        // Dragging up one row moves the choice from male to female, which the store records as sex
        // 2.
        dragOneRow(wheelDialog.findViewById(R.id.dataPicker));
        click(wheelDialog.findViewById(R.id.tvConform));
        waitFor(() -> stored.sex == 2 && profile.getString(R.string.editor_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(profile.getString(R.string.female), text(profile, R.id.tvSex));

        click(profile.findViewById(R.id.rlBind));
        // With no WeChat app, the first tap shows the cannot-open toast. An OK answer carrying a
        // code is then injected through weChatAnswers.
        assertEquals("无法调起微信，请确认是否安装了微信", ShadowToast.getTextOfLatestToast());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode" + me.getToken());
        // The store turns the code into an openid with a wx- prefix, which shows the code reached
        // the backend.
        waitFor(() -> ("wx-wxcode" + me.getToken()).equals(stored.openid));
        waitFor(() -> profile.getString(R.string.bound).equals(text(profile, R.id.tvBind)));
        ShadowToast.reset();
        click(profile.findViewById(R.id.rlBind));
        // Once bound, a second tap shows no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
