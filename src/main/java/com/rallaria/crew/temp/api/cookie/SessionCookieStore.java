/*
 * Supplies the HTTP client with a single session cookie built from the cached login info,
 * recomputed on every read instead of stored. getCookies delegates to getYpCookies. addCookie and
 * clear do nothing, and clearExpired always reports false, so cookies from server responses are
 * never kept here.
 */
package com.rallaria.crew.temp.api.cookie;

import com.rallaria.crew.model.cache.MyInfoDao;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionCookieStore implements CookieStore {
    @Override
    public void addCookie(Cookie cookie) {
    }

    @Override
    public List<Cookie> getCookies() {
        return getYpCookies();
    }

    @Override
    public boolean clearExpired(Date date) {
        return false;
    }

    @Override
    public void clear() {

    }

    /**
     * Returns a new list on each call, empty when the cached uid is zero or negative or when
     * encoding fails.
     */
    public static List<Cookie> getYpCookies() {
        List<Cookie> mCookies = new ArrayList<>();
        try {
            String sid = MyInfoDao.getMyInfo().sid;
            int uid = MyInfoDao.getMyInfo().getUid();
            if(uid > 0) {
                // Example: sid "AB" and uid 7 give "sid=AB&uid=7", which encodes to
                // "sid%3DAB%26uid%3D7" and is then lowercased to "sid%3dab%26uid%3d7", lowercasing
                // the sid characters as well as the escapes.
                String ypcookie = String.format("sid=%s&uid=%s", sid, uid);
                ypcookie = URLEncoder.encode(ypcookie, "utf-8").toLowerCase();

                BasicClientCookie cookie = new BasicClientCookie("ypcookie", ypcookie);
                cookie.setDomain(".crew-app.example");
                cookie.setPath("/");

                cookie.setExpiryDate(new Date(4070883661000L));
                mCookies.add(cookie);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mCookies;
    }
}
