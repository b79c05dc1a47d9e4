/*
 * Turns an API response body into the caller's type. It reads the ret and msg fields and treats
 * ret 401 or -7 as a lost session: it logs details, broadcasts com.rallaria.crew.sessionfail and
 * throws. Otherwise it returns the raw text when flag is set and throws msg for any other non-zero
 * ret. On success it passes the field called name to the adapter, or returns msg if that field is
 * absent. Any failure leaves as a RuntimeException carrying only the message, and the body is
 * closed in every case.
 */
package retrofit2.converter.gson;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.api.cookie.SessionCookieStore;
import com.rallaria.crew.temp.image.AppManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.converter.gson.adapter.ResponseAdapter;

public class CrewResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static final int SESSION_FAIL = 401;
    public static final int LOGIN_SINGLE = -7;

    private String name = "data";
    private boolean flag = false;
    private final ResponseAdapter<T> adapter;

    public CrewResponseBodyConverter(ResponseAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public CrewResponseBodyConverter(ResponseAdapter<T> adapter, String name) {
        this.adapter = adapter;
        this.name = name;
    }

    public CrewResponseBodyConverter(ResponseAdapter<T> adapter, String name, boolean flag) {
        this.adapter = adapter;
        this.name = name;
        this.flag = flag;
    }


    @Override
    public T convert(ResponseBody value) {
        try {
            String json = value.string();
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 for a missing ret, so {"msg":"ok"} counts as success and, with no
            // data field, returns "ok".
            int ret = jsonObject.optInt("ret");
            String msg = jsonObject.optString("msg");

            // Checked before flag, so @Ret calls still fail on a lost session.
            if (isSessionFail(ret, jsonObject)) {
                throw new RuntimeException(msg);
            }

            if (flag) {
                return (T) json;//string that type must have
            }

            if (!isSuccess(ret)) {
                throw new RuntimeException(msg);
            }

            if (jsonObject.has(name)) {
                // Objects and arrays become their JSON text here; other values become their plain
                // string form.
                String res = jsonObject.get(name).toString();
                return adapter.fromJson(res);
            }
            return (T) msg;//string that type must have
        } catch (Exception e) {
            // Rewrapping keeps only the message. For example, ret 3 with msg "bad" surfaces as a
            // RuntimeException reading "bad", whatever was thrown inside.
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
    }

    private boolean isSuccess(int ret) {
        return ret == 0;
    }

    /**
     * Returns true only when the logging and the broadcast finish. If any step throws, it prints
     * the error and returns false, so convert goes on and a non-zero ret still throws msg unless
     * flag is set.
     */
    private boolean isSessionFail(int ret, JSONObject jsonObject) {
        if (SESSION_FAIL == ret || LOGIN_SINGLE == ret) {
            try {
                CrewApp.getLogger().logDebug("*************************************");
                CrewApp.getLogger().logDebug("被强制退出");
                CrewApp.getLogger().logDebug("myInfo" + JSON.toJSONString(MyInfoDao.getMyInfo()));
                // only record whether a cookie exists, never its value
                CrewApp.getLogger().logDebug("cookie:" + (SessionCookieStore.getYpCookies() != null ? "present" : "none"));
                if (jsonObject != null) {
                    CrewApp.getLogger().logError(jsonObject);
                }
                // The whole response JSON goes along as the sessionObject extra, sent through the
                // top activity.
                AppManager.getTopActivity().sendBroadcast(new Intent("com.rallaria.crew.sessionfail").putExtra("sessionObject", jsonObject.toString()));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
