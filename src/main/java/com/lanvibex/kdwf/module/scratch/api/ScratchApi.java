/*
 * Retrofit service whose two POST endpoints both take a BaseRequest body and return their own
 * response types.
 */
package com.lanvibex.kdwf.module.scratch.api;

import com.lanvibex.kdwf.module.scratch.response.LuckListResponse;
import com.lanvibex.kdwf.module.scratch.response.LuckResponse;
import com.lanvibex.library_base.http.BaseRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 刮刮卡接口: today's cards, and scratching one.
 */
public interface ScratchApi {

    @POST("scratch/queryScratchList")
    Call<LuckListResponse> druckListRequest(@Body BaseRequest request);

    /**
     * Answers with the prize for the card id sent in the request.
     */
    @POST("scratch/scratchCard")
    Call<LuckResponse> scratchRequest(@Body BaseRequest request);
}
