// Stand-in for the app's backend: crew events (lists, detail, create/edit/cancel, apply/cancel,
// applicants, SMS and mail to applicants) and the event's share and name-list pages.
package com.rallaria.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;
import static com.rallaria.stub.server.StubServer.check;

class EventEndpoints {

    private static final String[] TEXT_FIELDS = {"title", "province", "city", "location", "apply_notes", "descriptions", "cover_img", "key_pair"};
    private static final String[] INT_FIELDS = {"start_time", "end_time", "deadline", "meter", "province_city_code", "max_cnt"};

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "crew-app-event-list":
                return list(st, r.i("crewid"), 0, null);
            case "crew-app-my-event-list":
                return list(st, 0, r.i("uid"), null);
            case "crew-app-event-recommend-list":
                return list(st, 0, 0, r);
            case "crew-event-detail-app":
                return detail(st, r.uid, st.event(r.s("event_id")));
            case "crew-event-join-list-app":
                return joinList(st, st.event(r.s("event_id")), r.i("page"), r.i("pagesize"));
            case "crew-event-join-app":
                return join(st, r.uid, st.event(r.s("event_id")), r.s("key_value"));
            case "crew-event-join-cancle-app":
                return cancelJoin(st, r.uid, st.event(r.s("event_id")));
            case "crew-event-new-app":
                return create(st, r);
            case "crew-event-update-app":
                return update(st, r);
            case "crew-event-cancle-app":
                return cancel(st, r.uid, st.event(r.s("event_id")));
            case "crew-event-send-sms-app":
                return sms(st, r.uid, st.event(r.s("event_id")), r.s("to_phones"), r.s("send_content"));
            case "crew-event-send-email-app":
                return mail(st, r.uid, st.event(r.s("event_id")), r.s("to_email").trim(), r.i("send_type"));
            case "web/event":
                return page(st, st.event(r.s("event_id")), false);
            case "web/names":
                return page(st, st.event(r.s("event_id")), true);
            default:
                return null;
        }
    }

    /** A crew's events, a user's events (applied or created), or events in the asked city. */
    private static Reply list(State st, int crewid, int uid, Req near) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject ev : st.events.values()) {
            boolean take;
            if (near != null) {
                String city = bare(near.s("city"));
                take = i(ev, "status") != 1 && i(ev, "end_time") > State.now()
                        && (city.isEmpty() ? bare(s(ev, "province")).equals(bare(near.s("province"))) : bare(s(ev, "city")).equals(city));
            } else if (crewid > 0) {
                take = i(ev, "crewid") == crewid;
            } else {
                take = i(ev, "creator_uid") == uid || st.applied(ev, uid);
            }
            if (take) {
                list.add(ev);
            }
        }
        list.sort(new State.ByInt("start_time", "create_time", true));
        JsonArray arr = new JsonArray();
        for (JsonObject ev : list) {
            arr.add(st.eventJson(ev));
        }
        return Reply.data(arr);
    }

    private static String bare(String place) {
        return place.trim().replaceAll("[市省]$", "");
    }

    /** What EventDetailAdapter reads: event fields at the top, is_applied, crewname, apply_items, users, album. */
    private static Reply detail(State st, int uid, JsonObject ev) {
        JsonObject o = st.eventJson(ev);
        o.addProperty("is_applied", st.applied(ev, uid) ? 1 : 0);
        o.addProperty("crewname", s(st.crew(i(ev, "crewid")), "crewname"));
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> kv : pairs(s(ev, "key_pair")).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("key_code", kv.getKey());
            item.addProperty("key_name", kv.getValue());
            items.add(item);
        }
        o.add("apply_items", items);
        JsonArray users = new JsonArray();
        for (JsonObject a : st.activeApplicants(ev)) {
            users.add(member(st, ev, a));
        }
        o.add("users", users);
        JsonObject album = st.albumOfEvent(s(ev, "event_id"));
        if (album != null) {
            o.add("album", st.albumJson(album, uid, 8));
        }
        return Reply.data(o);
    }

    /** "a=b&c=d" in order; an entry without '=' is left out. */
    static Map<String, String> pairs(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return map;
    }

    /** bean.EventMember: name and phone as given in the form, else from the profile. */
    static JsonObject member(State st, JsonObject ev, JsonObject a) {
        int uid = i(a, "uid");
        JsonObject u = st.user(uid);
        Map<String, String> form = pairs(s(a, "key_value"));
        JsonObject o = new JsonObject();
        o.addProperty("phone", form.containsKey("phone") ? form.get("phone") : s(u, "phone"));
        o.addProperty("uname", form.containsKey("uname") ? form.get("uname") : s(u, "nick"));
        o.addProperty("event_id", s(ev, "event_id"));
        o.addProperty("uid", uid);
        o.addProperty("crew_id", st.crewOf(uid));
        o.addProperty("join_time", i(a, "join_time"));
        o.addProperty("is_cancel", i(a, "is_cancel"));
        o.addProperty("apply_id", i(a, "apply_id"));
        return o;
    }

    /** {"apply_list":[EventMember]}: joined and cancelled, by application time. */
    private static Reply joinList(State st, JsonObject ev, int page, int size) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : ev.getAsJsonArray("applicants")) {
            list.add(member(st, ev, e.getAsJsonObject()));
        }
        list.sort(new State.ByInt("join_time", "apply_id", false));
        JsonObject o = new JsonObject();
        o.add("apply_list", State.page(list, page, size > 0 ? size : 500));
        return Reply.data(o);
    }

    private static Reply join(State st, int uid, JsonObject ev, String keyValue) {
        int now = State.now();
        check(i(ev, "status") != 1, "活动已取消");
        check(now <= i(ev, "deadline"), "报名已截止");
        check(!st.applied(ev, uid), "您已经报名了该活动");
        check(i(ev, "max_cnt") == 0 || st.activeApplicants(ev).size() < i(ev, "max_cnt"), "报名人数已满");
        Map<String, String> form = pairs(keyValue);
        for (Map.Entry<String, String> item : pairs(s(ev, "key_pair")).entrySet()) {
            String v = form.get(item.getKey());
            check(v != null && !v.trim().isEmpty(), "请填写" + item.getValue());
        }
        JsonObject a = st.applicant(ev, uid);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("apply_id", st.newId());
            a.addProperty("uid", uid);
            ev.getAsJsonArray("applicants").add(a);
        }
        a.addProperty("join_time", now);
        a.addProperty("is_cancel", 0);
        a.addProperty("sign_time", 0);
        a.addProperty("key_value", keyValue);
        ChatEndpoints.addMembers(st, s(ev, "groupid"), new int[]{uid});
        return Reply.msg("报名成功");
    }

    private static Reply cancelJoin(State st, int uid, JsonObject ev) {
        check(st.applied(ev, uid), "您还没有报名该活动");
        check(State.now() < i(ev, "start_time"), "活动已开始，不能取消报名");
        st.applicant(ev, uid).addProperty("is_cancel", 1);
        if (uid != i(ev, "creator_uid")) {
            ChatEndpoints.removeMember(st, s(ev, "groupid"), uid);
        }
        return Reply.msg("已取消报名");
    }

    /** Checks the form fields shared by create and update and writes them into ev. */
    private static void fill(JsonObject ev, Req r) {
        check(!r.s("title").trim().isEmpty(), "活动标题不能为空");
        check(r.i("end_time") > r.i("start_time"), "结束时间必须晚于开始时间");
        check(r.i("deadline") <= r.i("start_time"), "报名截止时间不能晚于活动开始时间");
        check(r.i("max_cnt") >= 0 && r.i("max_cnt") <= 500, "人数上限不能超过500人");
        for (String k : TEXT_FIELDS) {
            ev.addProperty(k, r.s(k));
        }
        for (String k : INT_FIELDS) {
            ev.addProperty(k, r.i(k));
        }
        ev.addProperty("lat", r.d("lat"));
        ev.addProperty("lng", r.d("lng"));
    }

    private static Reply create(State st, Req r) {
        int crewid = r.i("crewid");
        check(st.manager(r.uid, crewid), "只有团长和副团长可以发起活动");
        String id = r.s("event_id").trim();
        if (id.isEmpty() || st.events.containsKey(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        JsonObject ev = new JsonObject();
        ev.addProperty("event_id", id);
        ev.addProperty("crewid", crewid);
        ev.addProperty("creator_uid", r.uid);
        fill(ev, r);
        ev.addProperty("create_time", State.now());
        ev.addProperty("status", 0);
        ev.addProperty("groupid", "crew_event_" + id);
        ev.add("applicants", new JsonArray());
        st.events.put(id, ev);
        JsonObject album = new JsonObject();
        album.addProperty("album_id", st.newId());
        album.addProperty("album_name", s(ev, "title"));
        album.addProperty("crew_id", crewid);
        album.addProperty("event_id", id);
        album.addProperty("create_time", State.now());
        album.add("photos", new JsonArray());
        st.albums.put(i(album, "album_id"), album);
        ChatEndpoints.create(st, s(ev, "groupid"), s(ev, "title"), crewid, r.uid, new int[]{r.uid}, s(ev, "cover_img"));
        return Reply.data(st.eventJson(ev));
    }

    private static Reply update(State st, Req r) {
        JsonObject ev = st.event(r.s("event_id"));
        check(st.manager(r.uid, i(ev, "crewid")), "只有团长和副团长可以编辑活动");
        check(i(ev, "status") != 1, "活动已取消，不能编辑");
        check(r.i("max_cnt") == 0 || r.i("max_cnt") >= st.activeApplicants(ev).size(), "人数上限不能少于已报名人数");
        fill(ev, r);
        JsonObject album = st.albumOfEvent(s(ev, "event_id"));
        if (album != null) {
            album.addProperty("album_name", s(ev, "title"));
        }
        JsonObject g = st.groups.get(s(ev, "groupid"));
        if (g != null) {
            g.addProperty("groupname", s(ev, "title"));
        }
        return Reply.msg("活动已更新");
    }

    private static Reply cancel(State st, int uid, JsonObject ev) {
        check(st.manager(uid, i(ev, "crewid")), "只有团长和副团长可以取消活动");
        check(i(ev, "status") != 1, "活动已经取消了");
        ev.addProperty("status", 1);
        return Reply.msg("活动已取消");
    }

    private static Reply sms(State st, int uid, JsonObject ev, String phones, String content) {
        check(st.manager(uid, i(ev, "crewid")), "只有团长和副团长可以群发短信");
        List<String> to = new ArrayList<String>();
        for (String p : phones.split(",")) {
            if (!p.trim().isEmpty()) {
                to.add(p.trim());
            }
        }
        check(!to.isEmpty(), "请选择收信人");
        check(!content.trim().isEmpty(), "短信内容不能为空");
        check(content.length() <= 50, "短信内容不能超过50个字");
        JsonObject o = new JsonObject();
        o.addProperty("kind", "sms");
        o.addProperty("event_id", s(ev, "event_id"));
        o.addProperty("to", String.join(",", to));
        o.addProperty("content", content);
        st.outbox.add(o);
        return Reply.msg("发送成功");
    }

    /** send_type 1: the application form; 2: the sign-in list. */
    private static Reply mail(State st, int uid, JsonObject ev, String email, int type) {
        check(st.manager(uid, i(ev, "crewid")), "只有团长和副团长可以导出名单");
        check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
        JsonObject o = new JsonObject();
        o.addProperty("kind", type == 2 ? "sign-list" : "apply-list");
        o.addProperty("event_id", s(ev, "event_id"));
        o.addProperty("to", email);
        o.addProperty("content", new String(page(st, ev, true).raw, StandardCharsets.UTF_8));
        st.outbox.add(o);
        return Reply.msg("发送成功");
    }

    /** The share page of an event, or its applicant list with the form values and sign-in times. */
    private static Reply page(State st, JsonObject ev, boolean names) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        h.append(esc(s(ev, "title"))).append("</title></head><body><h1>").append(esc(s(ev, "title"))).append("</h1>");
        h.append("<p>").append(f.format(new Date(i(ev, "start_time") * 1000L))).append(" - ")
                .append(f.format(new Date(i(ev, "end_time") * 1000L))).append("</p><p>")
                .append(esc(s(ev, "city") + " " + s(ev, "location"))).append("</p>");
        if (names) {
            Map<String, String> items = pairs(s(ev, "key_pair"));
            h.append("<table border=\"1\"><tr><th>报名时间</th>");
            for (String name : items.values()) {
                h.append("<th>").append(esc(name)).append("</th>");
            }
            h.append("<th>签到</th><th>状态</th></tr>");
            for (JsonElement e : ev.getAsJsonArray("applicants")) {
                JsonObject a = e.getAsJsonObject();
                Map<String, String> form = pairs(s(a, "key_value"));
                h.append("<tr><td>").append(f.format(new Date(i(a, "join_time") * 1000L))).append("</td>");
                for (String key : items.keySet()) {
                    h.append("<td>").append(esc(form.containsKey(key) ? form.get(key) : "")).append("</td>");
                }
                h.append("<td>").append(i(a, "sign_time") > 0 ? f.format(new Date(i(a, "sign_time") * 1000L)) : "")
                        .append("</td><td>").append(i(a, "is_cancel") == 1 ? "已取消" : "已报名").append("</td></tr>");
            }
            h.append("</table>");
        } else {
            h.append(s(ev, "descriptions"));
            // What the app's share menu shares: ShareWebViewActivity exposes its ShareInfo as "joyrun".
            Gson js = new Gson(); // escapes < and > so the values cannot end the script
            h.append("<script>if (window.joyrun) { joyrun.setTitle(").append(js.toJson(s(ev, "title")))
                    .append("); joyrun.setContent(").append(js.toJson(s(ev, "city") + " " + s(ev, "location")))
                    .append("); joyrun.setUrl(").append(js.toJson(s(st.eventJson(ev), "share_url")))
                    .append("); joyrun.setImageUrl(").append(js.toJson(s(ev, "cover_img"))).append("); }</script>");
        }
        h.append("</body></html>");
        return Reply.raw(200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
