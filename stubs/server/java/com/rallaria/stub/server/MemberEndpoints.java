// Stand-in for the app's backend: crew members and their roles (list, remove, assistant up/down).
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.util.List;

import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.StubServer.check;

class MemberEndpoints {

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "crew-member":
                return list(st, r.i("crewid"));
            case "crew-kick":
                return kick(st, r.uid, r.i("uid"));
            case "crew-vice-leader-add":
                return setRole(st, r.uid, r.i("uid"), 0, 8, "成功升级为副团长");
            case "crew-vice-leader-del":
                return setRole(st, r.uid, r.i("uid"), 8, 0, "已撤销TA副团长资格");
            default:
                return null;
        }
    }

    /** List<CrewMember>: leader, assistants, members; each group by join time. */
    private static Reply list(State st, int crewid) {
        st.crew(crewid);
        List<JsonObject> ms = st.crewMembers(crewid);
        ms.sort(new State.ByInt("jointime", "uid", false));
        ms.sort(new State.ByInt("role", null, true));
        JsonArray arr = new JsonArray();
        for (JsonObject m : ms) {
            arr.add(st.memberJson(m));
        }
        return Reply.data(arr);
    }

    /** The target of the caller's crew; the leader acts on anyone, an assistant on plain members. */
    private static JsonObject target(State st, int uid, int target) {
        int crewid = st.crewOf(uid);
        check(crewid > 0 && st.manager(uid, crewid), "只有团长和副团长可以管理成员");
        check(target != uid, "不能对自己操作");
        int role = st.role(target, crewid);
        check(role >= 0, "TA不是本跑团成员");
        check(st.role(uid, crewid) > role, "没有权限");
        return st.membership(target);
    }

    private static Reply kick(State st, int uid, int target) {
        leave(st, target(st, uid, target));
        return Reply.msg("已移除成员");
    }

    private static Reply setRole(State st, int uid, int target, int from, int to, String msg) {
        JsonObject m = target(st, uid, target);
        check(st.role(uid, i(m, "crewid")) == 9, "只有团长可以设置副团长");
        check(i(m, "role") == from, to == 8 ? "TA已经是副团长" : "TA不是副团长");
        m.addProperty("role", to);
        return Reply.msg(msg);
    }

    /** Takes the member out of the crew and counts the leave for the reports. */
    static void leave(State st, JsonObject m) {
        st.members.remove(m);
        JsonObject l = new JsonObject();
        l.addProperty("crewid", i(m, "crewid"));
        l.addProperty("uid", i(m, "uid"));
        l.addProperty("time", State.now());
        st.left.add(l);
    }
}
