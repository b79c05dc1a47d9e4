package com.rallaria.crew.http.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the runner user API client; requests go on as built.
 */
public class TestInterceptor implements Interceptor {

    private final TestApiClient client;

    public TestInterceptor(TestApiClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
