/*
 * Gives OkHttp its cookies. Persistent cookies from responses are kept in a PrefsHelper store as
 * one JSON object under a single fixed key, whatever host sent them. Each request gets a cookie
 * built from the logged-in user's sid and uid. saveFromResponse reads the stored map, merges in
 * the new cookies and writes it back, so every response rewrites the whole entry.
 */
package com.rallaria.crew.http.client;

import com.google.gson.Gson;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.image.PrefsHelper;
import com.rallaria.crew.util.EnvConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.json.JSONObject;

public class PrefsCookieJar implements CookieJar {

    private static final String SAVE_DOMAIN = "sportsapp.example";
    private PrefsHelper storage;

    public PrefsCookieJar(PrefsHelper storage) {
        this.storage = storage;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> cookiesMap = loadCookieMap(SAVE_DOMAIN);
        for (Cookie cookie : cookies) {
            // Session cookies (no expiry) are skipped; a cookie whose name is already stored
            // replaces the old one.
            if (!cookie.persistent()) {
                continue;
            }
            cookiesMap.put(cookie.name(), cookie);
        }
        saveCookieMap(SAVE_DOMAIN, cookiesMap);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matchCookies = new ArrayList<>();

        try {
            String sid = MyInfoDao.getMyInfo().sid;
            int uid = MyInfoDao.getMyInfo().getUid();
            // A uid of 0 or less means no login, so no cookie is sent.
            if (uid > 0) {
                // E.g. sid AbC and uid 42 give sid=AbC&uid=42, which is encoded to
                // sid%3DAbC%26uid%3D42 and then lowercased to sid%3dabc%26uid%3d42; the sid's own
                // letters are lowercased too.
                String ypcookie = String.format("sid=%s&uid=%s", sid, uid);
                ypcookie = URLEncoder.encode(ypcookie, "utf-8");
                ypcookie = ypcookie.toLowerCase(); //ypcookie全部转小写

                // The app's own domain, or the host of the server that crew.server names.
                Cookie.Builder builder = new Cookie.Builder();
                builder.name("ypcookie")
                        .value(ypcookie)
                        .domain(HttpUrl.parse(EnvConfig.host("http://" + SAVE_DOMAIN + "/")).host())
                        .path("/")
                        .expiresAt(4070883661000L);
                Cookie cookie = builder.build();

                // The cookie is dropped for any request whose host or path it does not match.
                if (cookie.matches(url)) {
                    matchCookies.add(cookie);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return matchCookies;
    }

    private Map<String, Cookie> loadCookieMap(String domain) {
        Map<String, Cookie> cookiesMap;
        try {
            cookiesMap = new HashMap<>();
            String domainCookies = storage.getString(domain, "{}");
            JSONObject jsonObject = new JSONObject(domainCookies);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONObject cookieJson = jsonObject.getJSONObject(key);
                Cookie cookie = new Gson().fromJson(cookieJson.toString(), Cookie.class);
                cookiesMap.put(cookie.name(), cookie);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cookiesMap = new HashMap<>();
        }
        return cookiesMap;
    }

    private void saveCookieMap(String domain, Map<String, Cookie> cookieMap) {
        try {
            JSONObject jsonObject = new JSONObject(cookieMap);
            storage.putString(domain, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
