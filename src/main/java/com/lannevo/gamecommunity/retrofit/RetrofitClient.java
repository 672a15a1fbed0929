package com.lannevo.gamecommunity.retrofit;

import com.lannevo.gamecommunity.retrofit.http.JsonConverterFactory;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one Retrofit of the app: the backend base URL (ShareConfig.shareTitle, set by the
 * Application before the first request), the project's JSON converter and RxJava2 observables.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ShareConfig.shareTitle)
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
