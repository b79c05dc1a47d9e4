/*
 * Logs each request and its response body under one random tag, so the two debug lines can be
 * paired. logRequest writes the method, the URL and any form fields as a JSON array. The response
 * body is read into a string for the log, and a copy is put back on the response that is returned.
 * Responses with status 400 or above also get an error line showing the status and the elapsed
 * time.
 */
package com.rallaria.crew.http.client;

import com.rallaria.crew.temp.image.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // The tag is a number from 0 to 9998, so two requests can draw the same one.
        String lis = new Random(System.currentTimeMillis()).nextInt(9999) + "";
        logRequest(request, lis);

        String rawJson = "";
        int code = 0;
        Response resultResponse = null;
        long searchStart = System.currentTimeMillis();
        try {
            Response response = null;
            response = chain.proceed(chain.request());
            MediaType responseBodyType = null;
            code = response.code();
            if (response.body() != null) {
                responseBodyType = response.body().contentType();
                // string() consumes the body, so the body is rebuilt from rawJson with the
                // original content type. Returning the old response would hand callers a body that
                // has already been read.
                rawJson = response.body().string();
                ResponseBody body = ResponseBody.create(responseBodyType, rawJson);
                resultResponse = response.newBuilder().body(body).build();
            }

            return resultResponse == null ? response : resultResponse;
        } catch (Exception e) {
            throw e;
        } finally {
            long searchEnd = System.currentTimeMillis();
            // If proceed throws, code stays 0 and rawJson stays empty, so only an empty debug line
            // is written.
            if (code >= 400){
                LogUtils.logError(lis, "[ code=" + code + " , time=" + (searchEnd - searchStart) + "ms ]");
            }
            LogUtils.logDebug(lis, rawJson);
        }
    }

    /**
     * 拦截请求，记录请求的URI、参数等
     *
     */
    private void logRequest(Request request, String lis) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(request.method());
        jsonArray.put(request.url());
        String bodyString = bodyToString(request.body());
        jsonArray.put(bodyString); //body主要用于纪录参数，既form表单。
        LogUtils.logDebug(lis, jsonArray.toString());
    }

    private String bodyToString(RequestBody body) {
        // Non-form bodies and a null body are logged as an empty string.
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            Map<String, String> map = formToMap(formBody);
            return map.toString();
        }
        return "";
    }

    private Map<String, String> formToMap(FormBody formBody) {
        Map<String, String> map = new HashMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.name(i), formBody.value(i));
            }
        }
        return map;
    }
}
