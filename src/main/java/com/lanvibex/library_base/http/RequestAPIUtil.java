package com.lanvibex.library_base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

/**
 * Retrofit with Gson against the app's server. The base URL is the setting "base_url" of the
 * preferences "settings", or the string resource base_url.
 */
public class RequestAPIUtil {

    /** Replies go to the main thread, as Retrofit does on a device (on a plain JVM it would not). */
    private static final Executor MAIN = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static String getBaseUrl() {
        Context context = MyApplication.getContext();
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("base_url", context.getString(R.string.base_url));
    }

    public static <T> T getRestAPI(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN)
                .build()
                .create(service);
    }
}
