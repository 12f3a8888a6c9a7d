package com.obvalin.retrofit2;

import com.obvalin.retrofit2.model.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The Retrofit service whose paths ApiInventory holds.
 */
public interface ApiInterface {

    @GET(ApiInventory.GET_ALL_LANG)
    Call<BaseResponse> getLanguages();
}
