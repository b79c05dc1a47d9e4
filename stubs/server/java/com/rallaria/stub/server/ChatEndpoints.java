// Stand-in for the app's backend: the chat token and the group chats (crew groups made by hand and
// one group per event, kept in step with its applicants).
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;
import static com.rallaria.stub.server.StubServer.check;

class ChatEndpoints {

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "rim-my-token":
                return token(st, r.uid);
            case "crew-app-users-group-chat":
                return users(st, r.s("groupid"));
            case "crew-app-get-group-chat":
                return Reply.data(groupJson(group(st, r.s("groupid"))));
            case "crew-app-name-group-chat":
                return rename(st, r.uid, group(st, r.s("groupid")), r.s("groupname").trim());
            case "crew-app-dismiss-group-chat":
                return dismiss(st, r.uid, group(st, r.s("groupid")));
            case "crew-app-quit-group-chat":
                return quit(st, r.uid, group(st, r.s("groupid")), ids(r.s("uidList")));
            case "crew-app-join-group-chat":
                return join(st, r.uid, group(st, r.s("groupid")), ids(r.s("uidList")));
            case "crew-app-create-group-chat":
                return createByHand(st, r);
            default:
                return null;
        }
    }

    /** TokenBean: the chat service's answer (code, userId, token); the token names the user ("<uid>:<key>"). */
    private static Reply token(State st, int uid) {
        st.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("userId", String.valueOf(uid));
        o.addProperty("token", uid + ":" + Long.toHexString(System.nanoTime()));
        return Reply.data(o);
    }

    static int[] ids(String csv) {
        List<Integer> list = new ArrayList<Integer>();
        for (String part : csv.split(",")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // skip blanks
            }
        }
        int[] out = new int[list.size()];
        for (int k = 0; k < out.length; k++) {
            out[k] = list.get(k);
        }
        return out;
    }

    private static JsonObject group(State st, String groupid) {
        JsonObject g = st.groups.get(groupid);
        check(g != null, "群聊不存在");
        return g;
    }

    static boolean isMember(JsonObject g, int uid) {
        return g.getAsJsonArray("users").contains(new JsonPrimitive(uid));
    }

    /** bean.GroupChat */
    private static JsonObject groupJson(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("users");
        o.addProperty("allmember", g.getAsJsonArray("users").size());
        return o;
    }

    /** ChatUserBean: the creator and the members; none once dissolved or unknown. */
    private static Reply users(State st, String groupid) {
        JsonObject g = st.groups.get(groupid);
        JsonObject o = new JsonObject();
        o.addProperty("createuid", g == null ? 0 : i(g, "createuid"));
        JsonArray users = new JsonArray();
        if (g != null && i(g, "status") == 0) {
            for (JsonElement e : g.getAsJsonArray("users")) {
                JsonObject u = new JsonObject();
                u.addProperty("id", e.getAsInt());
                users.add(u);
            }
        }
        o.add("users", users);
        return Reply.data(o);
    }

    static JsonObject create(State st, String groupid, String name, int crewid, int creator, int[] uids, String icon) {
        JsonObject g = new JsonObject();
        g.addProperty("groupid", groupid);
        g.addProperty("groupname", name);
        g.addProperty("crewid", crewid);
        g.addProperty("createuid", creator);
        g.addProperty("creattime", State.now());
        g.addProperty("chat_icon", icon);
        g.addProperty("status", 0);
        g.add("users", new JsonArray());
        st.groups.put(groupid, g);
        addMembers(st, groupid, new int[]{creator});
        addMembers(st, groupid, uids);
        return g;
    }

    static void addMembers(State st, String groupid, int[] uids) {
        JsonObject g = st.groups.get(groupid);
        if (g == null) {
            return;
        }
        for (int uid : uids) {
            if (!isMember(g, uid)) {
                g.getAsJsonArray("users").add(uid);
            }
        }
    }

    static void removeMember(State st, String groupid, int uid) {
        JsonObject g = st.groups.get(groupid);
        if (g != null) {
            g.getAsJsonArray("users").remove(new JsonPrimitive(uid));
        }
    }

    private static Reply createByHand(State st, Req r) {
        int crewid = r.i("crewid");
        String groupid = r.s("groupid").trim();
        check(st.role(r.uid, crewid) >= 0, "您不是该跑团成员");
        check(!groupid.isEmpty() && !st.groups.containsKey(groupid), "群聊已存在");
        int[] uids = ids(r.s("uidList"));
        for (int uid : uids) {
            check(st.role(uid, crewid) >= 0, "只能邀请本跑团成员");
        }
        create(st, groupid, r.s("groupname"), crewid, r.uid, uids, s(st.crew(crewid), "faceurl"));
        return Reply.msg("群聊已创建");
    }

    private static void live(JsonObject g) {
        check(i(g, "status") == 0, "群聊已经被解散");
    }

    private static Reply rename(State st, int uid, JsonObject g, String name) {
        live(g);
        check(isMember(g, uid), "你已经被踢出群组");
        check(!name.isEmpty(), "群聊名称不能为空");
        check(name.length() <= 12, "群聊名称不能超过12个字");
        g.addProperty("groupname", name);
        return Reply.msg("修改成功");
    }

    private static Reply dismiss(State st, int uid, JsonObject g) {
        live(g);
        check(i(g, "createuid") == uid, "只有群主可以解散群聊");
        g.addProperty("status", 1);
        g.add("users", new JsonArray());
        return Reply.msg("群聊已解散");
    }

    /** Anyone may leave; only the creator removes others, and the creator cannot be removed. */
    private static Reply quit(State st, int uid, JsonObject g, int[] uids) {
        live(g);
        check(uids.length > 0, "请选择成员");
        for (int target : uids) {
            check(target == uid || i(g, "createuid") == uid, "只有群主可以移除成员");
            check(target != i(g, "createuid") || target == uid, "不能移除群主");
            check(isMember(g, target), "TA不在群聊中");
        }
        for (int target : uids) {
            removeMember(st, s(g, "groupid"), target);
        }
        return Reply.msg(uids.length == 1 && uids[0] == uid ? "已退出群聊" : "已移除成员");
    }

    private static Reply join(State st, int uid, JsonObject g, int[] uids) {
        live(g);
        check(isMember(g, uid), "你已经被踢出群组");
        check(uids.length > 0, "请选择成员");
        addMembers(st, s(g, "groupid"), uids);
        return Reply.msg("已添加成员");
    }
}
