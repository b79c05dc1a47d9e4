// Stand-in for the app's backend: the crew itself (info, settings, quit, search), join requests
// and the notice board.
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;
import static com.rallaria.stub.server.StubServer.check;

class CrewEndpoints {

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "crew-info":
                return Reply.data(st.crewJson(r.i("crewid")));
            case "crew-join-quit":
                return quit(st, r.uid, r.i("crewid"));
            case "crew-config-autopass":
                return config(st, r.i("crewid"));
            case "crew-config-autopass-update":
                return autopass(st, r.uid, r.i("autopass_status"));
            case "crew-config-autopass-setpsw":
                return password(st, r.uid, r.s("autopass_psw"));
            case "crew-update":
                return update(st, r);
            case "crew-search-fuzzy":
                return search(st, r.s("q").trim());
            case "crew-join-list":
                return joinList(st, r.uid, r.i("lasttime"));
            case "crew-join-edit":
                return joinEdit(st, r.uid, r.i("applyid"), r.i("op"));
            case "crew-msgboard-list":
                return notices(st, r.i("crewid"), r.i("lasttime"));
            case "crew-msgboard-post":
                return post(st, r.uid, r.i("crewid"), r.s("content"));
            default:
                return null;
        }
    }

    private static Reply quit(State st, int uid, int crewid) {
        int role = st.role(uid, crewid);
        check(role >= 0, "您不是该跑团成员");
        check(role != 9, "团长不能退出跑团，请先转让或解散跑团");
        MemberEndpoints.leave(st, st.membership(uid));
        return Reply.msg("已退出跑团");
    }

    /** bean.CrewConfig */
    private static Reply config(State st, int crewid) {
        JsonObject c = st.crew(crewid);
        JsonObject o = new JsonObject();
        o.addProperty("crewid", crewid);
        o.addProperty("autopass_status", i(c, "autopass_status"));
        o.addProperty("autopass_psw", s(c, "autopass_psw"));
        return Reply.data(o);
    }

    /** The settings act on the caller's own crew (the request names none). */
    private static JsonObject ownCrewAsManager(State st, int uid) {
        int crewid = st.crewOf(uid);
        check(crewid > 0 && st.manager(uid, crewid), "只有团长和副团长可以修改跑团设置");
        return st.crew(crewid);
    }

    private static Reply autopass(State st, int uid, int status) {
        JsonObject c = ownCrewAsManager(st, uid);
        check(status == 0 || status == 1, "参数错误");
        c.addProperty("autopass_status", status);
        return Reply.msg(status == 1 ? "已开启自动审核" : "已关闭自动审核");
    }

    private static Reply password(State st, int uid, String psw) {
        JsonObject c = ownCrewAsManager(st, uid);
        check(psw.isEmpty() || psw.matches("\\d{4}"), "密码必须为4位数字");
        c.addProperty("autopass_psw", psw);
        return Reply.msg(psw.isEmpty() ? "已清除加入密码" : "加入密码已设置");
    }

    /** Fields left out of the form stay as they are. */
    private static Reply update(State st, Req r) {
        JsonObject c = ownCrewAsManager(st, r.uid);
        if (r.has("crewname")) {
            String name = r.s("crewname").trim();
            check(!name.isEmpty(), "跑团名称不能为空");
            check(name.length() <= 20, "跑团名称不能超过20个字");
            c.addProperty("crewname", name);
        }
        if (r.has("remark")) {
            check(r.s("remark").length() <= 500, "跑团介绍不能超过500个字");
            c.addProperty("remark", r.s("remark"));
        }
        for (String k : new String[]{"faceurl", "province", "city"}) {
            if (r.has(k)) {
                c.addProperty(k, r.s(k));
            }
        }
        return Reply.msg("修改成功");
    }

    /** Crews whose name or number contains q. */
    private static Reply search(State st, String q) {
        JsonArray arr = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject c : st.crews.values()) {
                if (s(c, "crewname").contains(q) || String.valueOf(i(c, "crewid")).contains(q)) {
                    arr.add(st.crewJson(i(c, "crewid")));
                }
            }
        }
        return Reply.data(arr);
    }

    /** Requests to the caller's crew changed after lasttime, newest first; managers only. */
    private static Reply joinList(State st, int uid, int lasttime) {
        int crewid = st.crewOf(uid);
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (crewid > 0 && st.manager(uid, crewid)) {
            for (JsonObject a : st.applications) {
                if (i(a, "crewid") == crewid && i(a, "lasttime") > lasttime) {
                    list.add(a);
                }
            }
        }
        list.sort(new State.ByInt("lasttime", "applyid", true));
        JsonArray arr = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.addProperty("crewuid", leader(st, crewid));
            arr.add(o);
        }
        return Reply.data(arr);
    }

    static int leader(State st, int crewid) {
        for (JsonObject m : st.crewMembers(crewid)) {
            if (i(m, "role") == 9) {
                return i(m, "uid");
            }
        }
        return 0;
    }

    /** op 1 approves (the applicant becomes a member), op 2 refuses. */
    private static Reply joinEdit(State st, int uid, int applyid, int op) {
        JsonObject a = null;
        for (JsonObject x : st.applications) {
            if (i(x, "applyid") == applyid) {
                a = x;
            }
        }
        check(a != null, "申请不存在");
        int crewid = i(a, "crewid");
        check(st.manager(uid, crewid), "只有团长和副团长可以审核申请");
        check(i(a, "stat") == 0, "该申请已处理");
        check(op == 1 || op == 2, "参数错误");
        if (op == 1) {
            check(st.membership(i(a, "uid")) == null, "TA已经加入了其他跑团");
            JsonObject m = new JsonObject();
            m.addProperty("crewid", crewid);
            m.addProperty("uid", i(a, "uid"));
            m.addProperty("role", 0);
            m.addProperty("jointime", State.now());
            m.addProperty("last_checkin_time", 0);
            st.members.add(m);
        }
        a.addProperty("stat", op);
        a.addProperty("lasttime", State.now());
        return Reply.msg(op == 1 ? "已通过申请" : "已拒绝申请");
    }

    /** bean.CrewMsgboard list: lasttime at or after the given one, newest first. */
    private static Reply notices(State st, int crewid, int lasttime) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : st.notices) {
            if (i(n, "crewid") == crewid && i(n, "lasttime") >= lasttime) {
                list.add(n);
            }
        }
        list.sort(new State.ByInt("lasttime", "msg_id", true));
        JsonArray arr = new JsonArray();
        for (JsonObject n : list) {
            arr.add(n);
        }
        return Reply.data(arr);
    }

    private static Reply post(State st, int uid, int crewid, String content) {
        check(st.manager(uid, crewid), "只有团长和副团长可以发布公告");
        check(!content.trim().isEmpty(), "公告内容不能为空");
        check(content.length() <= 200, "公告内容不能超过200个字");
        JsonObject n = new JsonObject();
        n.addProperty("msg_id", st.newId());
        n.addProperty("crewid", crewid);
        n.addProperty("content", content);
        n.addProperty("lasttime", State.now());
        n.addProperty("uid", uid);
        st.notices.add(n);
        return Reply.data(n);
    }
}
