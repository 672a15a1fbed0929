package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.lannevo.gamecommunity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.startMain;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: profile editing: avatar picked and uploaded, nickname, gender, WeChat bound. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    static File photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the picker hands back for one photo, cropped as the screens ask. */
    static Intent picked(File photo) {
        MediaItem item = new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo));
        item.setUriCropped(Uri.fromFile(photo));
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        return new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, items);
    }

    /** Hands a WeChat authorisation to the app the way the WeChat app does: to the wxapi callback activity. */
    private static void weChatAnswers(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_login";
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
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
    }

    /** Drags the wheel up by one row, slowly, as a finger would. */
    private static void dragOneRow(WheelPicker wheel) {
        float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.2f);
        long t = SystemClock.uptimeMillis();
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

        String oldAvatar = stored.headimgurl;
        click(profile.findViewById(R.id.rlHead));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        File face = photo("face.png", Color.GREEN);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, picked(face));
        waitFor(() -> !stored.headimgurl.equals(oldAvatar)
                && profile.getString(R.string.editor_success).equals(ShadowToast.getTextOfLatestToast()));
        String key = stored.headimgurl.substring(stored.headimgurl.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(face.toPath()), store.uploads.get(key));

        click(profile.findViewById(R.id.rlNick));
        EditorActivity editor = follow(profile, EditorActivity.class);
        assertEquals(me.getNickname(), text(editor, R.id.etContent));
        ((EditText) editor.findViewById(R.id.etContent)).setText("新的昵称");
        click(editor.findViewById(R.id.tvSave));
        waitFor(editor::isFinishing);
        assertEquals("新的昵称", stored.nickname);
        shadowOf(profile).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("新的昵称", text(profile, R.id.tvNick));

        ShadowToast.reset();
        click(profile.findViewById(R.id.rlGender));
        Dialog wheelDialog = AppDriver.shownDialog();
        dragOneRow(wheelDialog.findViewById(R.id.dataPicker));
        click(wheelDialog.findViewById(R.id.tvConform));
        waitFor(() -> stored.sex == 2 && profile.getString(R.string.editor_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(profile.getString(R.string.female), text(profile, R.id.tvSex));

        click(profile.findViewById(R.id.rlBind));
        assertEquals("无法调起微信，请确认是否安装了微信", ShadowToast.getTextOfLatestToast());
        weChatAnswers("wxcode" + me.getToken());
        waitFor(() -> ("wx-wxcode" + me.getToken()).equals(stored.openid));
        waitFor(() -> profile.getString(R.string.bound).equals(text(profile, R.id.tvBind)));
        ShadowToast.reset();
        click(profile.findViewById(R.id.rlBind));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
