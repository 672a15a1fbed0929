package com.lannevo.gamecommunity.retrofit;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.event.LoginRequiredEvent;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.ui.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lannevo.gamecommunity.retrofit.ApiCalls.await;
import static org.junit.Assert.assertEquals;

/** The session rule of the account API, against the backend stand-in: an expired token asks for login again. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private final GameCommunityApi api = GameCommunityApi.getInstance();

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void anExpiredTokenAsksForLoginAgain() {
        AppDriver.logIn();
        AppSettings.getInstance().saveUser(GsonHelper.fromJson("{\"token\":\"expired-token\"}", UserInfo.class));
        // Collecting starts before the call, since collect only sees events delivered from then
        // on.
        List<LoginRequiredEvent> events = ApiCalls.collect(LoginRequiredEvent.class);
        ApiCalls.Outcome<CommunityResponse<UserInfo>> out = await(api.fetchUserInfo());
        // Integer.valueOf keeps this an object comparison, as failure stays null when onFailure
        // was never called.
        assertEquals(Integer.valueOf(-1), out.failure);
        assertEquals(1, events.size());
    }
}
