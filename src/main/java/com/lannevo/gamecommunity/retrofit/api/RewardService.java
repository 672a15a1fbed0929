/*
 * Retrofit routes behind RewardApiClient, which supplies each body as the JSON string produced by
 * its signParams. All paths are relative "sdk/" paths, and results arrive wrapped in ApiResult
 * rather than CommunityResponse. The gift, coupon and task calls return lists, and each receive
 * call returns a String payload.
 */
package com.lannevo.gamecommunity.retrofit.api;

import io.reactivex.Observable;

import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.ui.dialog.task.Coupon;
import com.lannevo.gamecommunity.ui.dialog.task.Gift;
import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RewardService {
    @POST("sdk/gift")
    Observable<ApiResult<java.util.List<Gift>>> getGifts(@Body String body);

    @POST("sdk/receiveGift")
    Observable<ApiResult<String>> receiveGift(@Body String body);

    @POST("sdk/coupon")
    Observable<ApiResult<List<Coupon>>> getCoupons(@Body String body);

    @POST("sdk/receiveCoupon")
    Observable<ApiResult<String>> receiveCoupon(@Body String body);

    @POST("sdk/task")
    Observable<ApiResult<List<TaskGroup>>> getTasks(@Body String body);

    @POST("sdk/receive")
    Observable<ApiResult<String>> receiveTask(@Body String body);
}
