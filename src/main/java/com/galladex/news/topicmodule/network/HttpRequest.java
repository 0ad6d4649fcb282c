/*
 * Builds the module's Retrofit client on the first call to getZhdjApi and returns that same
 * ZhdjApi on every later call.
 */
package com.galladex.news.topicmodule.network;

import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Server address of the topic module (system property server.url, as in the app) and its
 * Retrofit client.
 */
public class HttpRequest {
    /**
     * Read once when the class loads; server.port is only used when server.url is absent, and
     * changing BASE_URL after the first getZhdjApi has no effect.
     */
    public static String BASE_URL = System.getProperty("server.url",
            "http://127.0.0.1:" + System.getProperty("server.port", "8686"));
    private static ZhdjApi zhdjApi;

    /**
     * Built on first use from BASE_URL.
     */
    public static ZhdjApi getZhdjApi() {
        if (zhdjApi == null) {
            HttpLoggingInterceptor httpLoggingInterceptor =
                    new HttpLoggingInterceptor(message -> Logger.e(message));
            // BODY level sends the headers and bodies of every request and answer to Logger at
            // error level.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Only the connect timeout is set; reads and writes keep OkHttp's defaults.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();
            // The RxJava adapter lets ZhdjApi methods return Observables, and Gson converts the
            // JSON answers.
            zhdjApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ZhdjApi.class);
        }
        return zhdjApi;
    }
}
