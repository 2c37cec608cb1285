package com.lanvibex.library_base.http;

import android.content.Context;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with Gson against the app's server. The base URL is the setting "base_url" of the
 * preferences "settings", or the string resource base_url.
 */
public class RequestAPIUtil {

    public static <T> T getRestAPI(Class<T> service) {
        Context context = MyApplication.getContext();
        String baseUrl = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("base_url", context.getString(R.string.base_url));
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
