/*
 * Declares Retrofit POST calls for the home screen, each sending a BaseRequest as the body. Paths
 * are relative to the Retrofit base URL. Each call runs only when executed or enqueued, for
 * example with a callback from BaseFragment.getCallBack.
 */
package com.lanvibex.kdwf.module.home.api;

import com.lanvibex.kdwf.module.home.response.ArtResponse;
import com.lanvibex.kdwf.module.home.response.CenterInfoResponse;
import com.lanvibex.kdwf.module.home.response.GoldInfoResponse;
import com.lanvibex.kdwf.module.mine.response.SignNewListResponse;
import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.BaseRespone;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 首页接口: task list, floating coins, sign-in info, coin claim, new-user bonus, activities.
 */
public interface HomeApi {

    @POST("welfarectenter/queryAllCategoryInfoList1")
    Call<CenterInfoResponse> welfareCenterRequest1(@Body BaseRequest request);

    @POST("welfarectenter/queryRewardInfoList3")
    Call<GoldInfoResponse> welfareRewardRequest3(@Body BaseRequest request);

    @POST("register/queryUserCheckedInfo2")
    Call<SignNewListResponse> userCheckListNewRequest(@Body BaseRequest request);

    /**
     * Coin claims and the new-user bonus reply with a bare BaseRespone, so callers only check
     * isSuccess and its message.
     */
    @POST("welfarectenter/saveMyRewardCoin1")
    Call<BaseRespone> saveCoinRequest1(@Body BaseRequest request);

    @POST("person/newUserAddCoin")
    Call<BaseRespone> newUserRequest(@Body BaseRequest request);

    @POST("person/queryUserAct")
    Call<ArtResponse> userAct(@Body BaseRequest request);
}
