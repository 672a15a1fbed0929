package com.lannevo.gamecommunity.retrofit.api;

import a.a.o;

import com.lannevo.gamecommunity.retrofit.http.ApiResult;
import com.lannevo.gamecommunity.ui.dialog.task.Coupon;
import com.lannevo.gamecommunity.ui.dialog.task.Gift;
import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reward routes. Each body is the string returned by RewardApiClient.signParams. The paths have no
 * leading slash, so they are appended to the path of the base URL.
 */
public interface RewardService {
    @POST("sdk/gift")
    o<ApiResult<java.util.List<Gift>>> getGifts(@Body String body);

    @POST("sdk/receiveGift")
    o<ApiResult<String>> receiveGift(@Body String body);

    @POST("sdk/coupon")
    o<ApiResult<List<Coupon>>> getCoupons(@Body String body);

    @POST("sdk/receiveCoupon")
    o<ApiResult<String>> receiveCoupon(@Body String body);

    @POST("sdk/task")
    o<ApiResult<List<TaskGroup>>> getTasks(@Body String body);

    @POST("sdk/receive")
    o<ApiResult<String>> receiveTask(@Body String body);
}
