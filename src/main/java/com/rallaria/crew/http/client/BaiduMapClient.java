package com.rallaria.crew.http.client;

public class BaiduMapClient extends ApiClientBase {
    @Override
    protected String getBaseUrl() {
        return "http://api.map.baidu.com/";
    }
}
