package com.lanvibex.kdwf.module.guess.api;

import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.BaseRespone;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 活动奖励接口: saves an activity's reward (the daily sign-in among them).
 */
public interface GuessApi {

    @POST("person/saveMyReward")
    Call<BaseRespone> saveRewardRequest(@Body BaseRequest request);
}
