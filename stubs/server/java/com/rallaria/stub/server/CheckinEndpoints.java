// Stand-in for the app's backend: event sign-in (check-in): its info, creating it, signing in, the list.
// The distance to the sign-in place is checked by the app, as the real service leaves it to the app.
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.util.List;

import static com.rallaria.stub.server.State.d;
import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;
import static com.rallaria.stub.server.StubServer.check;

class CheckinEndpoints {

    /** Radius in metres a new sign-in gets. */
    static final int RADIUS = 500;
    /** A sign-in may be created from a day before the start until the end of the event. */
    static final int CREATE_BEFORE = 86400;

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "crew-event-check-in-info-app":
                return Reply.data(info(st, r.uid, st.event(r.s("event_id"))));
            case "crew-event-create-check-in-app":
                return create(st, r);
            case "crew-event-check-in-app":
                return signIn(st, r.uid, st.event(r.s("event_id")));
            case "crew-event-check-in-list-app":
                return list(st, st.event(r.s("event_id")), r.i("page"), r.i("pagesize"));
            default:
                return null;
        }
    }

    /** bean.EventSignInfo for the caller; rates are fractions (the app shows them times 100). */
    private static JsonObject info(State st, int uid, JsonObject ev) {
        JsonObject sign = ev.getAsJsonObject("sign");
        List<JsonObject> active = st.activeApplicants(ev);
        int signed = 0;
        for (JsonObject a : active) {
            if (i(a, "sign_time") > 0) {
                signed++;
            }
        }
        JsonObject me = st.applicant(ev, uid);
        JsonObject o = new JsonObject();
        o.addProperty("event_id", s(ev, "event_id"));
        o.addProperty("crewid", i(ev, "crewid"));
        o.addProperty("is_applied", st.applied(ev, uid) ? 1 : 0);
        o.addProperty("is_signed", me != null && i(me, "is_cancel") == 0 && i(me, "sign_time") > 0 ? 1 : 0);
        o.addProperty("sign_flag", sign == null ? 0 : 1);
        o.addProperty("sign_cnt", signed);
        o.addProperty("not_sign_cnt", active.size() - signed);
        o.addProperty("sign_start", sign == null ? 0 : i(sign, "sign_start"));
        o.addProperty("sign_end", sign == null ? 0 : i(sign, "sign_end"));
        o.addProperty("sign_radius", sign == null ? 0 : d(sign, "sign_radius"));
        o.addProperty("sign_location", sign == null ? "" : s(sign, "sign_location"));
        o.addProperty("sign_lat", sign == null ? 0 : d(sign, "sign_lat"));
        o.addProperty("sign_lng", sign == null ? 0 : d(sign, "sign_lng"));
        o.addProperty("can_sign_start", i(ev, "start_time") - CREATE_BEFORE);
        o.addProperty("can_sign_end", i(ev, "end_time"));
        o.addProperty("event_rate", active.isEmpty() ? 0f : (float) signed / active.size());
        o.addProperty("self_rate", selfRate(st, uid, i(ev, "crewid")));
        return o;
    }

    /** Of the crew's events with a sign-in that the user applied to, the share signed in. */
    private static float selfRate(State st, int uid, int crewid) {
        int applied = 0;
        int signed = 0;
        for (JsonObject ev : st.events.values()) {
            if (i(ev, "crewid") == crewid && ev.has("sign") && st.applied(ev, uid)) {
                applied++;
                if (i(st.applicant(ev, uid), "sign_time") > 0) {
                    signed++;
                }
            }
        }
        return applied == 0 ? 0f : (float) signed / applied;
    }

    private static Reply create(State st, Req r) {
        JsonObject ev = st.event(r.s("event_id"));
        int now = State.now();
        check(st.manager(r.uid, i(ev, "crewid")), "只有团长和副团长可以发起签到");
        check(i(ev, "status") != 1, "活动已取消");
        check(!ev.has("sign"), "该活动已经发起过签到");
        check(now >= i(ev, "start_time") - CREATE_BEFORE, "活动开始前一天才能发起签到");
        check(now <= i(ev, "end_time"), "活动已结束，不能发起签到");
        check(r.i("sign_end") > r.i("sign_start"), "签到结束时间必须晚于开始时间");
        check(!r.s("sign_location").trim().isEmpty(), "请选择签到地点");
        JsonObject sign = new JsonObject();
        sign.addProperty("sign_start", r.i("sign_start"));
        sign.addProperty("sign_end", r.i("sign_end"));
        sign.addProperty("sign_lat", r.d("sign_lat"));
        sign.addProperty("sign_lng", r.d("sign_lng"));
        sign.addProperty("sign_location", r.s("sign_location"));
        sign.addProperty("sign_radius", RADIUS);
        ev.add("sign", sign);
        return Reply.msg("签到已发起");
    }

    private static Reply signIn(State st, int uid, JsonObject ev) {
        JsonObject sign = ev.getAsJsonObject("sign");
        int now = State.now();
        check(sign != null, "签到未发起");
        check(st.applied(ev, uid), "报名后才能签到");
        check(now >= i(sign, "sign_start"), "签到未开始");
        check(now <= i(sign, "sign_end"), "签到已结束");
        JsonObject me = st.applicant(ev, uid);
        check(i(me, "sign_time") == 0, "您已经签到过了");
        me.addProperty("sign_time", now);
        return Reply.msg("签到成功");
    }

    /** List<SignUser>: every active applicant, sign_time 0 when not signed in. */
    private static Reply list(State st, JsonObject ev, int page, int size) {
        List<JsonObject> active = st.activeApplicants(ev);
        active.sort(new State.ByInt("join_time", "apply_id", false));
        JsonArray arr = new JsonArray();
        for (JsonElement e : State.page(active, page, size > 0 ? size : 500)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject m = EventEndpoints.member(st, ev, a);
            m.remove("event_id");
            m.remove("is_cancel");
            m.addProperty("sign_time", i(a, "sign_time"));
            arr.add(m);
        }
        return Reply.data(arr);
    }
}
