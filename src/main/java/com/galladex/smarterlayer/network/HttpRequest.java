/*
 * Holds the two service base addresses and lazily builds one Retrofit client and ZhdjApi proxy per
 * address, both through createRetrofit with the same logging, retry and timeout setup. The public
 * static fields are shared state. Each getter builds its client only while its api field is null,
 * so a changed URL reaches a getter only after that api field is reset. getBadge uses the main api
 * to fetch the unread count and updates the launcher badge on the main thread.
 */
package com.galladex.smarterlayer.network;

import android.content.Context;

import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.lidroid.mutils.MUtils;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server addresses and the Retrofit clients built on them. Both addresses come from the system
 * properties server.url (default: this machine at server.port) and server.crm.url (default: the
 * main one);
 * UpdateUrlDialog can replace them and the clients at run time.
 */
public class HttpRequest {
    public static String BASE_URL = System.getProperty("server.url",
            "http://127.0.0.1:" + System.getProperty("server.port", "8686"));
    /**
     * Read once at class load, after BASE_URL, so without server.crm.url it starts equal to the
     * main address. Changing BASE_URL later does not change it.
     */
    public static String BASE_CRM_URL = System.getProperty("server.crm.url", BASE_URL);
    public static Retrofit zhdjRetrofit;
    public static Retrofit zhdjCRMRetrofit;
    public static ZhdjApi zhdjApi;
    public static ZhdjApi zhdjCRMApi;

    /**
     * Built on first use from BASE_URL.
     */
    public static ZhdjApi getZhdjApi() {
        if (zhdjApi == null) {
            zhdjRetrofit = createRetrofit(BASE_URL);
            zhdjApi = zhdjRetrofit.create(ZhdjApi.class);
        }
        return zhdjApi;
    }

    /**
     * Built on first use from BASE_CRM_URL.
     */
    public static ZhdjApi getZhdjCRMApi() {
        if (zhdjCRMApi == null) {
            zhdjCRMRetrofit = createRetrofit(BASE_CRM_URL);
            zhdjCRMApi = zhdjCRMRetrofit.create(ZhdjApi.class);
        }
        return zhdjCRMApi;
    }

    /**
     * Shows the unread message count of the logged-in user (shared "c") on the launcher icon.
     */
    public static void getBadge() {
        final Context context = MUtils.getMUtils().getApplication();
        // The request runs on an io thread, and the result is delivered on the main thread, where
        // the badge is changed.
        getZhdjApi().getBadge(MUtils.getMUtils().getShared("c"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // A count of 0 removes the badge instead of showing 0; any other count,
                        // such as 3, is shown as it is.
                        if (zhdjStringData.getMessageCount() == 0) {
                            ShortcutBadger.removeCount(context);
                        } else {
                            ShortcutBadger.applyCount(context, zhdjStringData.getMessageCount());
                        }
                    }
                });
    }

    private static Retrofit createRetrofit(String baseUrl) {
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(message -> Logger.e(message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
