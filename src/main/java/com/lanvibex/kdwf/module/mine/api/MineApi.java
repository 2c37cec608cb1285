/*
 * Retrofit endpoint for the user's task-wall data; the reply is parsed only into the base response
 * fields.
 */
package com.lanvibex.kdwf.module.mine.api;

import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.BaseRespone;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MineApi {

    @POST("person/queryTaskwallInfo3")
    Call<BaseRespone> userTask(@Body BaseRequest request);
}
