/*
 * Runs reply bodies straight through JsonConverterFactory's response converter, with no network
 * and no Robolectric, and checks how CommunityResponse<UserInfo> is filled. The tests pin the
 * other field names the converter accepts, the 200 a missing or zero code reads as, and the null
 * that an empty body gives.
 */
package com.lannevo.gamecommunity.retrofit;

import com.google.gson.reflect.TypeToken;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.JsonConverterFactory;

import org.junit.Test;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** How a backend reply body maps into CommunityResponse and UserInfo through the app's converter. */
public class ResponseMappingTest {

    private static CommunityResponse<UserInfo> read(String body) throws IOException {
        // The anonymous TypeToken keeps the full generic type, which a class literal would lose to
        // erasure.
        Type type = new TypeToken<CommunityResponse<UserInfo>>() { }.getType();
        // No Retrofit instance is passed, so the converter must work without one; the cast is
        // unchecked because the converter's type is a wildcard.
        @SuppressWarnings("unchecked")
        CommunityResponse<UserInfo> response = (CommunityResponse<UserInfo>) JsonConverterFactory.create()
                .responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
        return response;
    }

    @Test
    public void alternateNamesFillCodeMessageAndData() throws IOException {
        // status, msg and imp take the place of code, message and data; nested fields use the
        // backend's own names, such as headimgurl and medal_name.
        CommunityResponse<UserInfo> response = read("{\"status\":412,\"msg\":\"登录已过期\","
                + "\"imp\":{\"token\":\"t1\",\"nickname\":\"玩家\",\"headimgurl\":\"http://h/1.png\","
                + "\"signin\":1,\"assetsUsdt\":2.5,\"medal\":[{\"medal_id\":7,\"medal_name\":\"新人\"}]}}");
        assertEquals(412, response.getCode());
        assertEquals("登录已过期", response.getMessage());
        UserInfo user = response.getData();
        assertEquals("t1", user.getToken());
        assertEquals("玩家", user.getNickname());
        assertEquals("http://h/1.png", user.getHeadImgUrl());
        assertEquals(1, user.getSignin());
        // A delta of 0 asks for an exact match, which holds because 2.5 is exact in binary.
        assertEquals(2.5, user.getAssetsUsdt(), 0);
        assertEquals("新人", user.getMedal().get(0).getMedalName());
    }

    @Test
    public void missingOrZeroCodeReadsAsSuccess() throws IOException {
        // A missing code and a code of 0 both read as 200, while a nonzero code such as 202 is
        // kept as sent.
        assertEquals(200, read("{\"data\":null}").getCode());
        assertEquals(200, read("{\"code\":0,\"errorMsg\":\"\"}").getCode());
        assertEquals(202, read("{\"code\":202,\"data\":{\"openid\":\"o\"}}").getCode());
    }

    @Test
    public void emptyBodyGivesNoResponse() throws IOException {
        // An empty body yields null rather than an exception, so callers must check for null.
        assertNull(read(""));
    }
}
