/*
 * Points the shared client setup at the map API host, unless crew.server overrides it.
 */
package com.rallaria.crew.http.client;

import com.rallaria.crew.util.EnvConfig;

public class BaiduMapClient extends ApiClientBase {
    @Override
    protected String getBaseUrl() {
        return EnvConfig.host("http://api.map.baidu.com/");
    }
}
