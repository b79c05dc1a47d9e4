// Stand-in for the app's backend: its in-memory data, read from seed.json and changed by requests.
// Records are Gson JsonObjects whose keys are the field names the app's beans read.
package com.rallaria.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the stub backend's data as mutable Gson records, built once by load, which reads seed.json
 * from the class path or a file, replaces {base}, and turns relative time strings such as
 * "-10d+30m" into epoch seconds before the constructor runs. The constructor fills the maps and
 * lists in a fixed order: events come before albums, so the generated photos can credit each
 * event's applicants, and every event then gets a group chat of its creator and non-cancelled
 * applicants, replacing any seeded group with the same id. The field readers i, d and s give 0 or
 * "" for missing or JSON-null keys. user, crew and event reject unknown ids through
 * StubServer.check, while membership, applicant and albumOfEvent return null instead. The *Json
 * methods build response objects from the stored records, and page and ByInt slice and order the
 * lists. Sessions map random hex ids to uids; replaceSessions stamps a user's sessions that are
 * not yet marked with the new device model and time, then issues a new session.
 */
class State {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern TIME = Pattern.compile("([+-])(\\d+)([dhms])");
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    final Map<Integer, JsonObject> crews = new LinkedHashMap<Integer, JsonObject>();
    final List<JsonObject> members = new ArrayList<JsonObject>();
    final List<JsonObject> left = new ArrayList<JsonObject>();
    final List<JsonObject> applications = new ArrayList<JsonObject>();
    final Map<String, JsonObject> events = new LinkedHashMap<String, JsonObject>();
    final Map<Integer, JsonObject> albums = new LinkedHashMap<Integer, JsonObject>();
    final List<JsonObject> notices = new ArrayList<JsonObject>();
    final JsonArray notifications;
    final Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
    final List<JsonObject> places = new ArrayList<JsonObject>();
    final List<JsonObject> outbox = new ArrayList<JsonObject>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    private int nextId = 90000;

    static class Session {
        int uid;
        String otherModel;
        int otherTime;
    }

    private State(String base, JsonObject seed) {
        this.base = base;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(i(e.getAsJsonObject(), "uid"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("crews")) {
            crews.put(i(e.getAsJsonObject(), "crewid"), e.getAsJsonObject());
        }
        addAll(members, seed.getAsJsonArray("members"));
        addAll(left, seed.getAsJsonArray("left"));
        addAll(applications, seed.getAsJsonArray("applications"));
        for (JsonElement e : seed.getAsJsonArray("events")) {
            events.put(s(e.getAsJsonObject(), "event_id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            albums.put(i(a, "album_id"), a);
            addPhotos(a);
        }
        addAll(notices, seed.getAsJsonArray("notices"));
        notifications = seed.getAsJsonArray("notifications");
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.put(s(e.getAsJsonObject(), "groupid"), e.getAsJsonObject());
        }
        addAll(places, seed.getAsJsonArray("places"));
        addFiller(seed.getAsJsonObject("filler"));
        // Each event has its group chat: the creator and the active applicants.
        for (JsonObject ev : events.values()) {
            JsonObject g = new JsonObject();
            g.addProperty("groupid", s(ev, "groupid"));
            g.addProperty("groupname", s(ev, "title"));
            g.addProperty("crewid", i(ev, "crewid"));
            g.addProperty("createuid", i(ev, "creator_uid"));
            g.addProperty("creattime", i(ev, "create_time"));
            g.addProperty("chat_icon", s(ev, "cover_img"));
            g.addProperty("status", 0);
            JsonArray ids = new JsonArray();
            ids.add(i(ev, "creator_uid"));
            for (JsonObject a : activeApplicants(ev)) {
                if (i(a, "uid") != i(ev, "creator_uid")) {
                    ids.add(i(a, "uid"));
                }
            }
            g.add("users", ids);
            groups.put(s(ev, "groupid"), g);
        }
    }

    /** seed.json from the class path, else the file named by crew.stub.seed (default: relative to the project). */
    static State load(String base) throws IOException {
        String text;
        InputStream in = State.class.getClassLoader().getResourceAsStream("seed.json");
        if (in != null) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            in.close();
        } else {
            String path = System.getProperty("crew.stub.seed", "stubs/server/seed.json");
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        }
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        resolveTimes(seed, now());
        return new State(base, seed);
    }

    /** Seed times are written relative to the start: "now", "-3d", "+2h", "-10d+30m". */
    private static JsonElement resolveTimes(JsonElement e, int now) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolveTimes(en.getValue(), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                a.set(k, resolveTimes(a.get(k), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.matches("now|(now)?([+-]\\d+[dhms])+")) {
                long t = now;
                Matcher m = TIME.matcher(v);
                while (m.find()) {
                    int unit = m.group(3).equals("d") ? 86400 : m.group(3).equals("h") ? 3600 : m.group(3).equals("m") ? 60 : 1;
                    long n = Long.parseLong(m.group(2)) * unit;
                    t += m.group(1).equals("-") ? -n : n;
                }
                return new JsonPrimitive((int) t);
            }
        }
        return e;
    }

    private static void addAll(List<JsonObject> into, JsonArray a) {
        if (a != null) {
            for (JsonElement e : a) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    /** "more_photos": n adds n generated photos by the event's applicants, a minute apart. */
    private void addPhotos(JsonObject album) {
        if (!album.has("photos")) {
            album.add("photos", new JsonArray());
        }
        int n = album.has("more_photos") ? i(album, "more_photos") : 0;
        album.remove("more_photos");
        String[] colors = {"8FB8DE", "F2C14E", "5FAD56", "D1495B", "9E9E9E"};
        JsonObject ev = events.get(s(album, "event_id"));
        List<JsonObject> who = ev == null ? new ArrayList<JsonObject>() : activeApplicants(ev);
        for (int k = 0; k < n; k++) {
            JsonObject p = new JsonObject();
            int id = i(album, "album_id") * 100 + 50 + k;
            p.addProperty("photo_id", id);
            p.addProperty("photo_url", base + "upyun/seed/photo/" + id + ".jpg");
            p.addProperty("up_time", i(album, "create_time") + 600 + k * 60);
            p.addProperty("up_uid", who.isEmpty() ? 0 : i(who.get(k % who.size()), "uid"));
            p.addProperty("up_crew_id", i(album, "crew_id"));
            p.addProperty("key_color", colors[k % colors.length]);
            p.addProperty("width", 1080);
            p.addProperty("height", k % 2 == 0 ? 720 : 1440);
            album.getAsJsonArray("photos").add(p);
        }
    }

    /** Plain members generated in bulk (check-in lists longer than one page of 200). */
    private void addFiller(JsonObject f) {
        if (f == null) {
            return;
        }
        int now = now();
        for (int k = 1; k <= i(f, "count"); k++) {
            int uid = i(f, "uid_from") + k - 1;
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("nick", s(f, "nick") + String.format("%03d", k));
            u.addProperty("gender", k % 2 == 0 ? 2 : 1);
            u.addProperty("faceurl", "");
            u.addProperty("remark", "");
            u.addProperty("province", s(f, "province"));
            u.addProperty("city", s(f, "city"));
            u.addProperty("allmeter", (k * 7919) % 800000);
            u.addProperty("phone", String.format("139%08d", k));
            users.put(uid, u);
            JsonObject m = new JsonObject();
            m.addProperty("crewid", i(f, "crewid"));
            m.addProperty("uid", uid);
            m.addProperty("role", 0);
            m.addProperty("jointime", now - (400 + k) * 86400);
            // Every third one checked in a minute ago, the others some days back.
            m.addProperty("last_checkin_time", k % 3 == 0 ? now - 60 : now - (2 + k % 60) * 86400);
            members.add(m);
        }
    }

    // ---- small helpers ----

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static JsonElement parse(String json) {
        return json == null ? null : JsonParser.parseString(json);
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    int newId() {
        return ++nextId;
    }

    String newSession(int uid) {
        String sid = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        Session s = new Session();
        s.uid = uid;
        sessions.put(sid, s);
        return sid;
    }

    String replaceSessions(int uid, String model) {
        for (Session s : sessions.values()) {
            if (s.uid == uid && s.otherModel == null) {
                s.otherModel = model;
                s.otherTime = now();
            }
        }
        return newSession(uid);
    }

    JsonObject user(int uid) {
        JsonObject u = users.get(uid);
        StubServer.check(u != null, "用户不存在");
        return u;
    }

    JsonObject crew(int crewid) {
        JsonObject c = crews.get(crewid);
        StubServer.check(c != null, "跑团不存在");
        return c;
    }

    /** The user's membership record (a user is in one crew at most), or null. */
    JsonObject membership(int uid) {
        for (JsonObject m : members) {
            if (i(m, "uid") == uid) {
                return m;
            }
        }
        return null;
    }

    int crewOf(int uid) {
        JsonObject m = membership(uid);
        return m == null ? 0 : i(m, "crewid");
    }

    /** 9 leader, 8 assistant, 0 member, -1 not in that crew. */
    int role(int uid, int crewid) {
        JsonObject m = membership(uid);
        return m == null || i(m, "crewid") != crewid ? -1 : i(m, "role");
    }

    boolean manager(int uid, int crewid) {
        return role(uid, crewid) >= 8;
    }

    List<JsonObject> crewMembers(int crewid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : members) {
            if (i(m, "crewid") == crewid) {
                list.add(m);
            }
        }
        return list;
    }

    JsonObject event(String eventId) {
        JsonObject ev = events.get(eventId);
        StubServer.check(ev != null, "活动不存在");
        return ev;
    }

    List<JsonObject> activeApplicants(JsonObject ev) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (ev.has("applicants")) {
            for (JsonElement e : ev.getAsJsonArray("applicants")) {
                if (i(e.getAsJsonObject(), "is_cancel") == 0) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** The user's application to the event (cancelled ones too), or null. */
    JsonObject applicant(JsonObject ev, int uid) {
        for (JsonElement e : ev.getAsJsonArray("applicants")) {
            if (i(e.getAsJsonObject(), "uid") == uid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    boolean applied(JsonObject ev, int uid) {
        JsonObject a = applicant(ev, uid);
        return a != null && i(a, "is_cancel") == 0;
    }

    JsonObject albumOfEvent(String eventId) {
        for (JsonObject a : albums.values()) {
            if (s(a, "event_id").equals(eventId)) {
                return a;
            }
        }
        return null;
    }

    // ---- the shapes the app's beans read ----

    /** bean.User: uid, nick, faceurl, remark, gender. */
    JsonObject userJson(int uid) {
        JsonObject u = user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("nick", s(u, "nick"));
        o.addProperty("faceurl", s(u, "faceurl"));
        o.addProperty("remark", s(u, "remark"));
        o.addProperty("gender", i(u, "gender"));
        return o;
    }

    /** bean.Crew */
    JsonObject crewJson(int crewid) {
        JsonObject c = crew(crewid);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"crewid", "clubid", "crewname", "faceurl", "remark", "province", "city"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("displayid", crewid);
        List<JsonObject> ms = crewMembers(crewid);
        long meters = 0;
        for (JsonObject m : ms) {
            meters += i(user(i(m, "uid")), "allmeter");
        }
        o.addProperty("totalmember", ms.size());
        o.addProperty("totaldistance", meters / 1000.0);
        return o;
    }

    /** bean.CrewMember / CheckinMember */
    JsonObject memberJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", i(m, "uid"));
        o.addProperty("crewid", i(m, "crewid"));
        o.addProperty("role", i(m, "role"));
        o.addProperty("jointime", i(m, "jointime"));
        o.addProperty("last_checkin_time", i(m, "last_checkin_time"));
        o.addProperty("allmeter", i(user(i(m, "uid")), "allmeter"));
        return o;
    }

    /** bean.CrewEvent: the stored fields plus join_cnt, share_url and name_list_url. */
    JsonObject eventJson(JsonObject ev) {
        JsonObject o = ev.deepCopy();
        o.remove("applicants");
        o.remove("sign");
        String id = s(ev, "event_id");
        o.addProperty("join_cnt", activeApplicants(ev).size());
        o.addProperty("share_url", base + "web/event?event_id=" + id);
        o.addProperty("name_list_url", base + "web/names?event_id=" + id);
        return o;
    }

    /** bean.Album with its newest photos (at most max), photo_counts and is_applied for uid. */
    JsonObject albumJson(JsonObject a, int uid, int max) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"album_id", "album_name", "crew_id", "event_id", "create_time"}) {
            o.add(k, a.get(k));
        }
        JsonObject ev = events.get(s(a, "event_id"));
        o.addProperty("is_applied", ev != null && applied(ev, uid) ? "1" : "0");
        List<JsonObject> photos = newestPhotos(a);
        o.addProperty("photo_counts", photos.size());
        JsonArray arr = new JsonArray();
        for (int k = 0; k < photos.size() && k < max; k++) {
            arr.add(photos.get(k));
        }
        o.add("photos", arr);
        return o;
    }

    List<JsonObject> newestPhotos(JsonObject a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : a.getAsJsonArray("photos")) {
            list.add(e.getAsJsonObject());
        }
        list.sort(new ByInt("up_time", "photo_id", true));
        return list;
    }

    static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(page - 1, 0) * size;
        for (int k = from; k < list.size() && k < from + size; k++) {
            out.add(list.get(k));
        }
        return out;
    }

    /** Orders records by one int field, then a second one; descending when desc. */
    static class ByInt implements java.util.Comparator<JsonObject> {
        private final String first;
        private final String second;
        private final boolean desc;

        ByInt(String first, String second, boolean desc) {
            this.first = first;
            this.second = second;
            this.desc = desc;
        }

        @Override
        public int compare(JsonObject a, JsonObject b) {
            int c = Integer.compare(i(a, first), i(b, first));
            if (c == 0 && second != null) {
                c = Integer.compare(i(a, second), i(b, second));
            }
            return desc ? -c : c;
        }
    }
}
