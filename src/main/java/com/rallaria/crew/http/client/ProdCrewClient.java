/*
 * Supplies the crew API host. Because EnvConfig.isTestEnv always returns false, this is the
 * production host unless crew.server overrides it.
 */
package com.rallaria.crew.http.client;

import com.rallaria.crew.util.EnvConfig;

public class ProdCrewClient extends ApiClientBase {
    @Override
    protected String getBaseUrl() {

        return EnvConfig.host(EnvConfig.isTestEnv() ? "http://crewapp.api.test.sportsapp.example/" : "http://crewapp.api.sportsapp.example/"); //测试服 || 正式服
    }
}
