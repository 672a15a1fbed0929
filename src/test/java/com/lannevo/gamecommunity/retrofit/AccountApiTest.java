package com.lannevo.gamecommunity.retrofit;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.event.LoginRequiredEvent;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lannevo.gamecommunity.retrofit.ApiCalls.await;
import static com.lannevo.gamecommunity.retrofit.ApiCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Sign-up, login and session rules of the account API, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private final GameCommunityApi api = GameCommunityApi.getInstance();

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void registeringWithTheSentCodeGivesASession() {
        UserInfo user = ApiCalls.registerAndLogIn();
        UserInfo me = ok(api.fetchSettings()).getData();
        assertEquals(user.getPhone(), me.getPhone());
    }

    @Test
    public void loginWithTheSentCodeGivesTheSameUser() {
        UserInfo user = ApiCalls.registerAndLogIn();
        ok(api.requestSmsCode(user.getPhone(), 0, "", "ticket", "randstr"));
        String code = BackendServer.lastSmsCode(user.getPhone());
        assertEquals(user.getToken(), ok(api.loginByPhone(user.getPhone(), code)).getData().getToken());
    }

    @Test
    public void loginWithAWrongCodeIsRefused() {
        UserInfo user = ApiCalls.registerAndLogIn();
        ok(api.requestSmsCode(user.getPhone(), 0, "", "ticket", "randstr"));
        String wrong = "000000".equals(BackendServer.lastSmsCode(user.getPhone())) ? "111111" : "000000";
        ApiCalls.Outcome<CommunityResponse<UserInfo>> out = await(api.loginByPhone(user.getPhone(), wrong));
        assertEquals(Integer.valueOf(-1), out.failure);
        assertNull(out.response);
    }

    @Test
    public void anUnboundWechatCodeAsksForAPhoneThenLogsIn() {
        String wxCode = "wx-code-" + AppDriver.newPhone();
        CommunityResponse<UserInfo> unbound = ok(api.verifyCode(wxCode));
        assertEquals(202, unbound.getCode());
        String phone = AppDriver.newPhone();
        ok(api.requestSmsCode(phone, 1, "", "ticket", "randstr"));
        UserInfo wx = unbound.getData();
        ok(api.registerWithThirdParty(phone, BackendServer.lastSmsCode(phone), "", wx.getOpenid(), "wx", 1, "", "", "", ""));
        assertEquals(phone, ok(api.verifyCode(wxCode)).getData().getPhone());
    }

    @Test
    public void anExpiredTokenAsksForLoginAgain() {
        ApiCalls.registerAndLogIn();
        AppSettings.getInstance().saveUser(GsonHelper.fromJson("{\"token\":\"expired-token\"}", UserInfo.class));
        List<LoginRequiredEvent> events = ApiCalls.collect(LoginRequiredEvent.class);
        ApiCalls.Outcome<CommunityResponse<UserInfo>> out = await(api.fetchSettings());
        assertEquals(Integer.valueOf(-1), out.failure);
        assertEquals(1, events.size());
    }
}
