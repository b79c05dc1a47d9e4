// Stand-in for the app's backend: sign-in (the outside runner app's part), own crew state, the
// runner user API (user.aspx, User/UserGetList.aspx, oneclickdetails.aspx), device token, notices.
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;

class AccountEndpoints {

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "stub/signin":
                return Reply.data(State.parse(signIn(st, r.i("uid")).toJson()));
            case "crew-mycrew":
                return myCrew(st, r.uid);
            case "user.aspx":
                return userInfo(st, r.i("touid"));
            case "User/UserGetList.aspx":
                return userList(st, r.s("uids"));
            case "oneclickdetails.aspx":
                return Reply.data("datas", oneKey(st, r.uid));
            case "crew-user-sess-li":
                st.user(r.uid).addProperty("device_token", r.s("device_token"));
                return Reply.msg("设备已登记");
            case "crew-notify-list":
                return notifications(st);
            default:
                return null;
        }
    }

    /** USER (MyInfo: uid, sid, nick, faceurl, ..., crewid), CREW_STATE and CREW of a new session. */
    static StubServer.SignIn signIn(State st, int uid) {
        JsonObject u = st.user(uid);
        String sid = st.newSession(uid);
        JsonObject m = st.membership(uid);
        JsonObject user = st.userJson(uid);
        user.addProperty("sid", sid);
        user.addProperty("crewid", m == null ? 0 : i(m, "crewid"));
        user.addProperty("province", s(u, "province"));
        user.addProperty("city", s(u, "city"));
        JsonObject pending = pendingApplication(st, uid);
        JsonObject cs = new JsonObject();
        int crewid = m != null ? i(m, "crewid") : pending != null ? i(pending, "crewid") : 0;
        cs.addProperty("crewid", crewid);
        cs.addProperty("clubid", crewid > 0 ? s(st.crew(crewid), "clubid") : "");
        cs.addProperty("role", m == null ? 0 : i(m, "role"));
        cs.addProperty("jointime", m == null ? 0 : i(m, "jointime"));
        cs.addProperty("totalmember", crewid > 0 ? st.crewMembers(crewid).size() : 0);
        // false: a member; true: waiting for approval; null: in no crew.
        if (m != null) {
            cs.addProperty("applying", false);
        } else if (pending != null) {
            cs.addProperty("applying", true);
        } else {
            cs.add("applying", JsonNull.INSTANCE);
        }
        JsonElement crew = crewid > 0 ? st.crewJson(crewid) : JsonNull.INSTANCE;
        return new StubServer.SignIn(uid, sid, State.GSON.toJson(user), State.GSON.toJson(cs), State.GSON.toJson(crew));
    }

    static JsonObject pendingApplication(State st, int uid) {
        for (JsonObject a : st.applications) {
            if (i(a, "uid") == uid && i(a, "stat") == 0) {
                return a;
            }
        }
        return null;
    }

    /** Read whole (@Ret): ret 0 member with data, 1 applying, 2 in no crew. */
    private static Reply myCrew(State st, int uid) {
        JsonObject m = st.membership(uid);
        Reply reply = new Reply();
        if (m != null) {
            int crewid = i(m, "crewid");
            JsonObject d = new JsonObject();
            d.addProperty("crewid", crewid);
            d.addProperty("clubid", s(st.crew(crewid), "clubid"));
            d.addProperty("role", i(m, "role"));
            d.addProperty("jointime", i(m, "jointime"));
            d.addProperty("totalmember", st.crewMembers(crewid).size());
            reply.body.addProperty("ret", 0);
            reply.body.addProperty("msg", "成功");
            reply.body.add("data", d);
        } else if (pendingApplication(st, uid) != null) {
            reply.body.addProperty("ret", 1);
            reply.body.addProperty("msg", "您正在申请加入跑团，请稍等");
        } else {
            reply.body.addProperty("ret", 2);
            reply.body.addProperty("msg", "您还没有加入跑团");
        }
        return reply;
    }

    /** Field "user": what UserAllInfoAdapter reads as User, UserExtra and friend. */
    private static Reply userInfo(State st, int uid) {
        JsonObject u = st.user(uid);
        JsonObject o = st.userJson(uid);
        o.addProperty("province", s(u, "province"));
        o.addProperty("city", s(u, "city"));
        o.addProperty("allmeter", i(u, "allmeter"));
        o.addProperty("headerurl", s(u, "headerurl"));
        o.addProperty("friend", 0);
        return Reply.data("user", o);
    }

    /** uids "1, 2, 3" -> List<User> with province, city, isfriend; unknown uids are left out. */
    private static Reply userList(State st, String uids) {
        JsonArray arr = new JsonArray();
        for (String part : uids.split(",")) {
            try {
                int uid = Integer.parseInt(part.trim());
                JsonObject u = st.users.get(uid);
                if (u != null) {
                    JsonObject o = st.userJson(uid);
                    o.addProperty("province", s(u, "province"));
                    o.addProperty("city", s(u, "city"));
                    o.addProperty("isfriend", 0);
                    arr.add(o);
                }
            } catch (NumberFormatException e) {
                // skip blanks
            }
        }
        return Reply.data(arr);
    }

    /** bean.OneKeyInfo: the user's saved registration details, else what the profile gives. */
    private static JsonObject oneKey(State st, int uid) {
        JsonObject u = st.user(uid);
        JsonObject saved = u.has("onekey") ? u.getAsJsonObject("onekey") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("name", saved.has("name") ? s(saved, "name") : s(u, "nick"));
        o.addProperty("identification", s(saved, "identification"));
        o.addProperty("cellnumber", saved.has("cellnumber") ? s(saved, "cellnumber") : s(u, "phone"));
        o.addProperty("province", s(u, "province"));
        o.addProperty("city", s(u, "city"));
        o.addProperty("address", s(saved, "address"));
        o.addProperty("email", s(saved, "email"));
        o.addProperty("bloodtype", s(saved, "bloodtype"));
        o.addProperty("clothssize", s(saved, "clothssize"));
        o.addProperty("emergencycontact", s(saved, "emergencycontact"));
        o.addProperty("emergencycontactcell", s(saved, "emergencycontactcell"));
        o.addProperty("lasttime", State.now());
        return o;
    }

    /** List<Notification>; ntf_param goes out as a JSON text, as the app parses it. */
    private static Reply notifications(State st) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : st.notifications) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonElement p = o.get("ntf_param");
            if (p != null && !p.isJsonPrimitive()) {
                o.addProperty("ntf_param", State.GSON.toJson(p));
            }
            arr.add(o);
        }
        return Reply.data(arr);
    }
}
