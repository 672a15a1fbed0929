/*
 * Retrofit routes for phone registration and login; each method POSTs one prepared String body to
 * a path relative to the base URL. register, loginByPhone and verifyCode return UserInfo-typed
 * responses, while requestSmsCode and fetchHomeData use the raw CommunityResponse type, which
 * leaves the payload untyped.
 */
package com.lannevo.gamecommunity.retrofit.api;

import io.reactivex.Observable;

import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountService {
    @POST("App/AppLogin/sendVerifyCode")
    Observable<CommunityResponse> requestSmsCode(@Body String body);

    @POST("App/AppLogin/userRegist")
    Observable<CommunityResponse<UserInfo>> register(@Body String body);

    @POST("App/AppLogin/getUserInfoByPhone")
    Observable<CommunityResponse<UserInfo>> loginByPhone(@Body String body);

    @POST("App/User/loginReward")
    Observable<CommunityResponse> fetchHomeData(@Body String body);

    @POST("App/AppLogin/getUserInfoByWx")
    Observable<CommunityResponse<UserInfo>> verifyCode(@Body String body);
}
