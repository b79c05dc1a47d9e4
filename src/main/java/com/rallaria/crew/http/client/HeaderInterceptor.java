/*
 * Stamps every outgoing request with fixed device headers: model, system version, app version and
 * device id. The set is built once into a static Headers value and reused for each request.
 * Timeouts and unknown-host errors are rethrown as the same type with a user-facing message.
 */
package com.rallaria.crew.http.client;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.DeviceInfo;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//定制请求头内容
public class HeaderInterceptor implements Interceptor {

    static Headers headers = buildHeaders();

    protected HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {

            Request original = chain.request();

            // headers() replaces the request's whole header set with the shared one, while the
            // method and body are carried over unchanged.
            Request request = original.newBuilder()
                    .headers(headers)
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException("网络连接超时");
        } catch (UnknownHostException e) {
            throw new UnknownHostException("网络未连接");
        }

    }

    protected static Headers buildHeaders() {
        Map<String, String> headers = new ArrayMap<>();
        // Headers.of rejects values outside printable ASCII, so CJK ideographs in U+4E00–U+9FA5
        // are stripped from the model name first.
        headers.put("MODELTYPE", Build.MODEL.replaceAll("[\\u4e00-\\u9fa5]", ""));
        headers.put("SYSVERSION", DeviceInfo.getSystemVersion());// 当前系统版本
        headers.put("APPVERSION", AppManager.getVersionName());//版本号信息
        headers.put("MODELIMEI", AppManager.getDeviceId()); //IMEI
        return Headers.of(headers);
    }

}
