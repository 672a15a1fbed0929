/*
 * Exercises the login screens against the backend: phone login, a wrong SMS code, an unregistered
 * phone, registering with a picked area code and an invite code, and WeChat login followed by
 * binding a phone. Each required field is checked by submitting with it empty and asserting a
 * shake animation plus a toast. SMS codes are fetched by tapping the SMS button, confirming the
 * captcha dialog and reading the code the backend recorded for that phone. Every test takes fresh
 * numbers from newPhone, and the store is read or written only under its own lock.
 */
package com.lannevo.gamecommunity.ui.login;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.login.fragment.RegisterFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lannevo.gamecommunity.AppDriver.awaitStarted;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.newPhone;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login, registering (area code picker, invite code) and WeChat login with the
 * bind-phone screen, each against the backend stand-in with the captcha stand-in's ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The backend's store, used to add users and to check what registering saved.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    private String registeredPhone() {
        String phone = newPhone();
        // The store is only touched under its own lock in these tests.
        synchronized (store) {
            store.addUser(phone, "老玩家");
        }
        return phone;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the SMS button, passes the captcha stand-in and reads the code the backend sent. */
    private static String smsCode(View screen, String phone) {
        // Confirming the captcha dialog's positive button lets the code request go out.
        click(screen.findViewById(R.id.tvSmsCode));
        Dialog captcha = ShadowDialog.getLatestDialog();
        click(captcha.findViewById(android.R.id.button1));
        // The SMS button turning disabled marks the request as sent.
        waitFor(() -> !screen.findViewById(R.id.tvSmsCode).isEnabled());
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        // The code the backend recorded for this phone, which the test types into the code field.
        return BackendServer.lastSmsCode(phone);
    }

    private static void assertShakeAndToast(View field, String toast) {
        // A non-empty animation list is the field's shake; clearing it lets the next check on the
        // same field start from none.
        assertFalse(shadowOf(field).getAnimations().isEmpty());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        shadowOf(field).clearAnimations();
    }

    private static String userPhone() {
        // Null when no user is saved.
        return AppSettings.getInstance().getUser() == null ? null : AppSettings.getInstance().getUser().getPhone();
    }

    // ---------------------------------------------------------------- phone login

    @Test
    public void phoneLoginWithTheSmsCodeSavesTheUserAndCloses() {
        String phone = registeredPhone();
        LoginActivity login = launch(LoginActivity.class, null);
        View screen = login.getWindow().getDecorView();

        // Submitting with both fields empty flags the phone first; the code field is flagged only
        // once a phone is typed.
        click(screen.findViewById(R.id.btnLogin));
        assertShakeAndToast(screen.findViewById(R.id.etPhone), login.getString(R.string.please_input_phone_number));
        type(screen, R.id.etPhone, phone);
        click(screen.findViewById(R.id.btnLogin));
        assertShakeAndToast(screen.findViewById(R.id.etSmsCode), login.getString(R.string.please_input_phone_sms_code));

        type(screen, R.id.etSmsCode, smsCode(screen, phone));
        click(screen.findViewById(R.id.btnLogin));
        // The screen finishes only after the backend accepts the code.
        waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, userPhone());
        assertEquals("老玩家", AppSettings.getInstance().getUser().getNickname());
    }

    @Test
    public void wrongSmsCodeKeepsTheScreenAndLogsNobodyIn() {
        String phone = registeredPhone();
        LoginActivity login = launch(LoginActivity.class, null);
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.etPhone, phone);
        String code = smsCode(screen, phone);
        // A code sure to differ from the real one: if "000000" was sent, "111111" is typed,
        // otherwise "000000".
        type(screen, R.id.etSmsCode, code.equals("000000") ? "111111" : "000000");
        click(screen.findViewById(R.id.btnLogin));

        // The toast comes after the backend answers, so it is waited for.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(userPhone());
    }

    @Test
    public void smsCodeForAnUnknownPhoneIsRefused() {
        LoginActivity login = launch(LoginActivity.class, null);
        View screen = login.getWindow().getDecorView();
        // With no phone typed, the SMS button flags the phone field before any captcha.
        click(screen.findViewById(R.id.tvSmsCode));
        assertShakeAndToast(screen.findViewById(R.id.etPhone), login.getString(R.string.please_input_phone_number));

        String phone = newPhone();
        type(screen, R.id.etPhone, phone);
        click(screen.findViewById(R.id.tvSmsCode));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        waitFor(() -> "该手机号未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()));
        // Refused, the button stays enabled and the backend records no code for the phone.
        assertTrue(screen.findViewById(R.id.tvSmsCode).isEnabled());
        assertNull(BackendServer.lastSmsCode(phone));
    }

    // ---------------------------------------------------------------- register

    @Test
    public void registerWithPickedAreaCodeAndInviteCode() {
        Store.User inviter;
        synchronized (store) {
            // The inviter is created first, so its id can be typed as the invite code.
            inviter = store.addUser(newPhone(), "邀请人");
        }
        LoginActivity login = launch(LoginActivity.class, null);
        // flText switches the login screen to its registering page.
        click(login.findViewById(R.id.flText));
        RegisterFragment register = null;
        // Picks the RegisterFragment among the screen's fragments; if there were several, the last
        // one listed would win.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) register = (RegisterFragment) f;
        }
        View screen = register.getView();

        click(screen.findViewById(R.id.btnRegister));
        assertShakeAndToast(screen.findViewById(R.id.etPhone), "请输入手机号码!");
        String phone = newPhone();
        type(screen, R.id.etPhone, phone);
        click(screen.findViewById(R.id.btnRegister));
        assertShakeAndToast(screen.findViewById(R.id.etSmsCode), "请输入验证码!");

        click(screen.findViewById(R.id.tvArea));
        // The area tap starts the picker for a result; the test launches the picker itself with
        // that intent and later hands the result back.
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        SelectedAreaCodeActivity areas = launch(SelectedAreaCodeActivity.class, pick.intent);
        RecyclerView list = areas.findViewById(R.id.recyclerView);
        // The picker lists five area codes.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        ((EditText) areas.findViewById(R.id.etText)).setText("新");
        // Moves the main looper 300 ms ahead, so work the filter posts with a delay of up to that
        // has run before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Filtering on "新" leaves one row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("新加坡", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        click(row);
        assertTrue(areas.isFinishing());
        // The picker's result code and intent are passed back to the login screen as the answer to
        // the same request.
        shadowOf(login).receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        // Picking 新加坡 sets the area field to "65".
        assertEquals("65", ((TextView) screen.findViewById(R.id.tvArea)).getText().toString());

        type(screen, R.id.etSmsCode, smsCode(screen, phone));
        // The inviter's id, typed as the invite code, must end up as the new user's inviterId.
        type(screen, R.id.etInviteCode, String.valueOf(inviter.id));
        click(screen.findViewById(R.id.btnRegister));
        waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, userPhone());
        synchronized (store) {
            assertEquals(inviter.id, store.userByPhone(phone).inviterId);
        }
    }

    // ---------------------------------------------------------------- WeChat login, bind phone

    /** Hands the login screen a WeChat authorisation the way the WeChat app does: to the wxapi callback activity. */
    private static void weChatAnswers(int errCode, String code) {
        // The WeChat callback activity must finish after passing the answer on.
        assertTrue(AppDriver.weChatAnswers(errCode, code).isFinishing());
    }

    @Test
    public void newWeChatUserBindsAPhoneThenLogsInWithWeChatAlone() {
        // A code built from a fresh phone number, so each run gets a new WeChat user; the saved
        // nickname is "微信用户" plus this code.
        String code = "c" + newPhone();
        LoginActivity login = launch(LoginActivity.class, null);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        // A first-time WeChat user is sent to the bind-phone screen, which the test launches with
        // the intent the login screen started.
        BindPhoneActivity bind = launch(BindPhoneActivity.class, awaitStarted(login, BindPhoneActivity.class));
        View screen = bind.getWindow().getDecorView();

        click(screen.findViewById(R.id.btnBind));
        assertShakeAndToast(screen.findViewById(R.id.etPhone), "请输入手机号码!");
        String phone = newPhone();
        type(screen, R.id.etPhone, phone);
        click(screen.findViewById(R.id.btnBind));
        assertShakeAndToast(screen.findViewById(R.id.etSmsCode), "请输入验证码!");

        type(screen, R.id.etSmsCode, smsCode(screen, phone));
        click(screen.findViewById(R.id.btnBind));
        waitFor(bind::isFinishing);
        // Binding finishes the screen and starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, userPhone());
        assertEquals("微信用户" + code, AppSettings.getInstance().getUser().getNickname());

        // After logging out, the same code logs in directly, with the phone bound above.
        AppSettings.getInstance().logout();
        LoginActivity again = launch(LoginActivity.class, null);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, userPhone());
    }

    @Test
    public void missingOrCancelledWeChatLogsNobodyIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Tapping the WeChat icon here only shows the cannot-call-WeChat toast and starts no
        // login.
        click(login.findViewById(R.id.ivWeiXin));
        assertEquals(login.getString(R.string.cannot_call_wx_please_check_install), ShadowToast.getTextOfLatestToast());

        // A cancelled answer carries no code.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Runs the main looper's pending work, so the error toast has been shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.wx_login_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(userPhone());
    }
}
