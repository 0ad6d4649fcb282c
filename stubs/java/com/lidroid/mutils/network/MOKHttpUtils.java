/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends ReqParams with OkHttp (form post, multipart when it holds files; heads as headers) and
 * hands the JSON answer to an HttpBack on the main thread.
 * <p>
 * The answer is an envelope {"success": 1, "errorMsg": "...", "data": ...}: success other than 1
 * is a failure with errorMsg. On success the callback gets, by its type argument T: the whole
 * envelope parsed as B when T is B; data as text when T is String; otherwise data parsed as T,
 * or as List&lt;T&gt; when data is a JSON array. HTTP errors, network errors and unreadable
 * answers are failures as well.
 */
public class MOKHttpUtils<B> {
    private final Class<B> beanClass;
    private final NetMethod netMethod;
    private final OkHttpClient client;
    private final List<String> listHttp = new ArrayList<>();

    /**
     * Timeouts in milliseconds.
     */
    public MOKHttpUtils(Class<B> beanClass, NetMethod netMethod, long connectTimeout,
                        long readTimeout, long writeTimeout) {
        this.beanClass = beanClass;
        this.netMethod = netMethod;
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public <T> void send(final String url, ReqParams params, final HttpBack<T> httpBack) {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> head : params.getHeads().entrySet()) {
            if (head.getValue() != null) {
                request.header(head.getKey(), head.getValue());
            }
        }
        request.method(netMethod.name(), body(params));
        final Type type = resultType(httpBack);
        listHttp.add(url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("MOKHttpUtils", url + ": " + e);
                deliver(url, httpBack, new Failure<>(httpBack, url, "网络异常，请检查您的网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.d("MOKHttpUtils", url + " -> " + response.code() + " " + body);
                Runnable result;
                if (!response.isSuccessful()) {
                    result = new Failure<>(httpBack, url, "服务器错误 " + response.code());
                } else {
                    try {
                        result = parse(url, body, type, httpBack);
                    } catch (RuntimeException e) {
                        Log.e("MOKHttpUtils", url + ": " + e);
                        result = new Failure<>(httpBack, url, "数据解析错误");
                    }
                }
                deliver(url, httpBack, result);
            }
        });
    }

    private RequestBody body(ReqParams params) {
        if (params.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.getParams().entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.getParams().entrySet()) {
            if (param.getValue() != null) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
            String contentType = URLConnection.guessContentTypeFromName(file.getValue().getName());
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(), RequestBody.create(
                    MediaType.parse(contentType != null ? contentType : "application/octet-stream"),
                    file.getValue()));
        }
        return multipart.build();
    }

    @SuppressWarnings("unchecked")
    private <T> Runnable parse(String url, String body, Type type, final HttpBack<T> httpBack) {
        JSONObject json = JSON.parseObject(body);
        if (!"1".equals(json.getString("success"))) {
            return new Failure<>(httpBack, url, json.getString("errorMsg"));
        }
        if (type == beanClass) {
            final T bean = (T) JSON.parseObject(body, beanClass);
            return () -> httpBack.onSuccess(bean);
        }
        if (type == String.class) {
            final T data = (T) json.getString("data");
            return () -> httpBack.onSuccess(data);
        }
        if (json.get("data") instanceof JSONArray) {
            final List<T> list = JSON.parseArray(json.getString("data"), (Class<T>) type);
            return () -> httpBack.onSuccess(list);
        }
        final T data = JSON.parseObject(json.getString("data"), type);
        return () -> httpBack.onSuccess(data);
    }

    private void deliver(final String url, final HttpBack<?> httpBack, final Runnable result) {
        MUtils.getMUtils().getHandler().post(new Runnable() {
            @Override
            public void run() {
                listHttp.remove(url);
                result.run();
                httpBack.onHttpOver(new ArrayList<>(listHttp));
            }
        });
    }

    /**
     * T of the HttpBack subclass (the envelope class when it gives none).
     */
    private Type resultType(HttpBack<?> httpBack) {
        for (Class<?> c = httpBack.getClass(); c != HttpBack.class; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType
                    && ((ParameterizedType) superclass).getRawType() == HttpBack.class) {
                Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                return type instanceof Class ? type : beanClass;
            }
        }
        return beanClass;
    }

    private static class Failure<T> implements Runnable {
        private final HttpBack<T> httpBack;
        private final String url;
        private final String msg;

        Failure(HttpBack<T> httpBack, String url, String msg) {
            this.httpBack = httpBack;
            this.url = url;
            this.msg = msg;
        }

        @Override
        public void run() {
            httpBack.onFailure(url, msg);
        }
    }
}
