/*
 * Assembles a Retrofit service for a base URL that each subclass supplies. createService builds a
 * new OkHttpClient and Retrofit on every call. createClient installs the cookie jar and
 * HeaderInterceptor, configureClient lets subclasses add interceptors, and LoggingInterceptor is
 * added last. Replies are decoded by CrewConverterFactory using a Gson with its own adapters for
 * int, long, float and double, in both primitive and boxed form.
 */
package com.rallaria.crew.http.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rallaria.crew.temp.image.PrefsHelper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.CrewConverterFactory;
import retrofit2.converter.gson.typeAdapter.DoubleTypeAdatper;
import retrofit2.converter.gson.typeAdapter.FloatTypeAdatper;
import retrofit2.converter.gson.typeAdapter.IntegerTypeAdapter;
import retrofit2.converter.gson.typeAdapter.LongTypeAdapter;

import rx.schedulers.Schedulers;

public abstract class ApiClientBase {

    //用于构建ApiClient
    public <T> T createService(Class<T> service) {
        OkHttpClient.Builder client = createClient();
        configureClient(client);
        // Application interceptors run in the order they are added. Added last, this one sees the
        // request after HeaderInterceptor and any hook interceptors have shaped it, and it logs
        // that final form.
        client.addInterceptor(new LoggingInterceptor());
        Gson gson = createGson();
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(CrewConverterFactory.create(gson))
                .build();
        return adapter.create(service);
    }

    public <T> T create(Class<T> service) {
        return createService(service);
    }

    //创建OKHttpClient
    protected OkHttpClient.Builder createClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.cookieJar(new PrefsCookieJar(PrefsHelper.getInstance("joyrun_cookies")));
        client.addInterceptor(new HeaderInterceptor());
        return client;
    }

    //给OkHttpClient添加拦截器
    protected void configureClient(OkHttpClient.Builder client) {}

    //创建GSON对象
    protected Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdatper())
                .registerTypeAdapter(float.class, new FloatTypeAdatper())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdatper())
                .registerTypeAdapter(Float.class, new FloatTypeAdatper())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .create();
    }

    //API地址
    protected abstract String getBaseUrl();
}
