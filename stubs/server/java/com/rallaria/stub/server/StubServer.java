// Stand-in for the app's backend (crew API, runner user API, Baidu map web API, UpYun form upload):
// one JDK HttpServer on 127.0.0.1 serving every path from its root, answers computed from State.
package com.rallaria.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request is read into a Req, with the path trimmed of slashes and the query and url-encoded
 * body fields merged into one map, where a body field overwrites a query field of the same name.
 * Unless the path is open, the ypcookie session is checked first. The request then goes to each
 * endpoint class in turn, all under a lock on the shared State, until one answers. A Fail becomes
 * a ret/msg body, and any other runtime error becomes ret 500, both with HTTP 200. A path that no
 * class takes gets a 404 text.
 */
public class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final State state;

    private StubServer(HttpServer http, ExecutorService pool, String base, State state) {
        this.http = http;
        this.pool = pool;
        this.base = base;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the state read from seed.json. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        State state = State.load(base);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        StubServer s = new StubServer(http, pool, base, state);
        http.createContext("/", new Dispatcher(s));
        http.setExecutor(pool);
        http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What the outside runner app's sign-in hands the app for this user; opens a new session. */
    public SignIn signIn(int uid) {
        synchronized (state) {
            return AccountEndpoints.signIn(state, uid);
        }
    }

    /** Drops every session: the next call with any sid answers ret 401. */
    public void expireSessions() {
        synchronized (state) {
            state.sessions.clear();
        }
    }

    /**
     * The user signs in on another device: the sessions this uid has now answer ret -7 with that
     * device's model and the time. Returns the other device's sid.
     */
    public String signInElsewhere(int uid, String modeltype) {
        synchronized (state) {
            return state.replaceSessions(uid, modeltype);
        }
    }

    /** The sign-in result: USER, CREW_STATE and CREW as JSON texts (the intent extras). */
    public static class SignIn {
        public final int uid;
        public final String sid;
        public final String user;
        public final String crewState;
        public final String crew;

        SignIn(int uid, String sid, String user, String crewState, String crew) {
            this.uid = uid;
            this.sid = sid;
            this.user = user;
            this.crewState = crewState;
            this.crew = crew;
        }

        public String toJson() {
            JsonObject o = new JsonObject();
            o.add("USER", State.parse(user));
            o.add("CREW_STATE", State.parse(crewState));
            o.add("CREW", State.parse(crew));
            return State.GSON.toJson(o);
        }
    }

    /** One request: path without the leading and trailing '/', query and form fields, session uid. */
    static class Req {
        String method;
        String path;
        Map<String, String> p = new HashMap<String, String>();
        byte[] body;
        String contentType;
        int uid;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** An answer: the crew envelope by default, or raw bytes (Baidu, UpYun, files, pages). */
    static class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] raw;
        JsonObject body = new JsonObject();

        static Reply data(String field, JsonElement payload) {
            Reply r = msg("成功");
            r.body.add(field, payload);
            return r;
        }

        static Reply data(JsonElement payload) {
            return data("data", payload);
        }

        /** Success whose user-facing text is msg (for @MsgData and the String endpoints). */
        static Reply msg(String msg) {
            Reply r = new Reply();
            r.body.addProperty("ret", 0);
            r.body.addProperty("msg", msg);
            return r;
        }

        static Reply json(int status, JsonObject o) {
            Reply r = new Reply();
            r.status = status;
            r.body = o;
            return r;
        }

        static Reply raw(int status, String contentType, byte[] bytes) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = contentType;
            r.raw = bytes;
            return r;
        }
    }

    /** A refused request: answered as {"ret":ret,"msg":msg}. */
    static class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(1, msg);
        }
    }

    private static class Dispatcher implements HttpHandler {
        private final StubServer server;

        Dispatcher(StubServer server) {
            this.server = server;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Reply reply;
            try {
                Req r = read(ex);
                synchronized (server.state) {
                    reply = route(server.state, r, ex.getRequestHeaders().get("Cookie"));
                }
            } catch (Fail f) {
                reply = new Reply();
                reply.body.addProperty("ret", f.ret);
                reply.body.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply();
                reply.body.addProperty("ret", 500);
                reply.body.addProperty("msg", "服务器错误：" + e);
            }
            byte[] out = reply.raw != null ? reply.raw : State.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(path, "UTF-8").replaceAll("^/+|/+$", "");
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        r.body = buf.toByteArray();
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.contentType == null || r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Paths open without a session: the sign-in, Baidu, the upload form, stored files, web pages. */
    private static boolean open(String path) {
        return path.equals("stub/signin") || path.startsWith("place/") || path.startsWith("geocoder/")
                || path.startsWith("app-crew") || path.startsWith("upyun/") || path.startsWith("web/");
    }

    private static Reply route(State st, Req r, List<String> cookies) {
        if (!open(r.path)) {
            Reply refused = checkSession(st, r, cookies);
            if (refused != null) {
                return refused;
            }
        }
        Reply reply = AccountEndpoints.handle(st, r);
        if (reply == null) reply = CrewEndpoints.handle(st, r);
        if (reply == null) reply = MemberEndpoints.handle(st, r);
        if (reply == null) reply = EventEndpoints.handle(st, r);
        if (reply == null) reply = CheckinEndpoints.handle(st, r);
        if (reply == null) reply = AlbumEndpoints.handle(st, r);
        if (reply == null) reply = ReportEndpoints.handle(st, r);
        if (reply == null) reply = ChatEndpoints.handle(st, r);
        if (reply == null) reply = MapEndpoints.handle(st, r);
        if (reply == null) reply = UploadEndpoints.handle(st, r);
        if (reply == null) {
            reply = Reply.raw(404, "text/plain; charset=utf-8", ("no such endpoint: " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        return reply;
    }

    /** Reads ypcookie = lowercase(urlencode("sid=<sid>&uid=<uid>")); null when the session is good. */
    private static Reply checkSession(State st, Req r, List<String> cookies) {
        String sid = null;
        int uid = 0;
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    c = c.trim();
                    if (c.startsWith("ypcookie=")) {
                        Map<String, String> kv = new HashMap<String, String>();
                        parseForm(URLDecoder.decode(c.substring(9), StandardCharsets.UTF_8), kv);
                        sid = kv.get("sid");
                        try {
                            uid = Integer.parseInt(kv.get("uid"));
                        } catch (RuntimeException e) {
                            uid = 0;
                        }
                    }
                }
            }
        }
        State.Session s = sid == null ? null : st.sessions.get(sid);
        if (s == null || s.uid != uid) {
            JsonObject o = new JsonObject();
            o.addProperty("ret", 401);
            o.addProperty("msg", "登录已过期");
            return Reply.json(200, o);
        }
        if (s.otherModel != null) {
            JsonObject o = new JsonObject();
            o.addProperty("ret", -7);
            o.addProperty("msg", "您的账号已在其他设备登录");
            o.addProperty("modeltype", s.otherModel);
            o.addProperty("lasttime", s.otherTime);
            return Reply.json(200, o);
        }
        r.uid = uid;
        return null;
    }
}
