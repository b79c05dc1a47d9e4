/*
 * Builds clients for the main API host, chosen as ProdCrewClient chooses its own, and adds a
 * TestInterceptor holding this client before the base hook runs.
 */
package com.rallaria.crew.http.client;

import com.rallaria.crew.util.EnvConfig;

import okhttp3.OkHttpClient;

public class TestApiClient extends ApiClientBase {

    @Override
    protected String getBaseUrl() {
        return EnvConfig.host(EnvConfig.isTestEnv() ? "http://api.test.sportsapp.example/" : "http://api.sportsapp.example/");
    }

    @Override
    protected void configureClient(OkHttpClient.Builder client) {
        client.addInterceptor(new TestInterceptor(this));
        super.configureClient(client);
    }
}
