// Stand-in for the app's backend: crew statistics per day/week/month/year, one figure over the
// last six periods, who checked in during a period, and the crew comparison rates.
// Run figures come from the seed; check-ins, joins, leaves and member counts from the live data.
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static com.rallaria.stub.server.State.d;
import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.StubServer.check;

class ReportEndpoints {

    /** Members per page of the check-in lists (the app stops at a shorter page). */
    static final int CHECKIN_PAGE = 200;
    static final int PERIODS = 6;

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "crew-stat-cycle":
                return Reply.data(report(st, r.i("crewid"), r.s("cycle"), 0));
            case "crew-stat-cycle-detail":
                return detail(st, r.i("crewid"), r.s("cycle"), r.s("option"));
            case "crew-checkin-users":
                return checkins(st, r.i("crewid"), r.s("cycle"), r.i("page"), true);
            case "crew-not-checkin-users":
                return checkins(st, r.i("crewid"), r.s("cycle"), r.i("page"), false);
            case "crew-stat-all":
                return all(st, r.i("crewid"));
            default:
                return null;
        }
    }

    /** First and last second of the period `back` periods before the current one. */
    static int[] bounds(String cycle, int back) {
        ZoneId z = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(z);
        LocalDate start;
        LocalDate end;
        switch (cycle) {
            case "day":
                start = today.minusDays(back);
                end = start.plusDays(1);
                break;
            case "week":
                start = today.with(DayOfWeek.MONDAY).minusWeeks(back);
                end = start.plusWeeks(1);
                break;
            case "month":
                start = today.withDayOfMonth(1).minusMonths(back);
                end = start.plusMonths(1);
                break;
            case "year":
                start = today.withDayOfYear(1).minusYears(back);
                end = start.plusYears(1);
                break;
            default:
                throw new StubServer.Fail(1, "未知的统计周期");
        }
        return new int[]{(int) start.atStartOfDay(z).toEpochSecond(), (int) end.atStartOfDay(z).toEpochSecond() - 1};
    }

    private static String label(String cycle, int start) {
        LocalDate d = java.time.Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault()).toLocalDate();
        if (cycle.equals("month")) {
            return d.getMonthValue() + "月";
        } else if (cycle.equals("year")) {
            return String.valueOf(d.getYear());
        }
        return d.getMonthValue() + "/" + d.getDayOfMonth();
    }

    /** bean.Report; rates in percent. */
    static JsonObject report(State st, int crewid, String cycle, int back) {
        JsonObject crew = st.crew(crewid);
        int[] b = bounds(cycle, back);
        JsonObject f = new JsonObject();
        if (crew.has("cycles") && crew.getAsJsonObject("cycles").has(cycle)) {
            JsonArray seeded = crew.getAsJsonObject("cycles").getAsJsonArray(cycle);
            int idx = seeded.size() - 1 - back;
            if (idx >= 0) {
                f = seeded.get(idx).getAsJsonObject();
            }
        }
        List<JsonObject> ms = st.crewMembers(crewid);
        int total = Math.max(ms.size(), 1);
        int checkin = 0;
        int joined = 0;
        for (JsonObject m : ms) {
            if (in(b, i(m, "last_checkin_time"))) {
                checkin++;
            }
            if (in(b, i(m, "jointime"))) {
                joined++;
            }
        }
        int gone = 0;
        for (JsonObject l : st.left) {
            if (i(l, "crewid") == crewid && in(b, i(l, "time"))) {
                gone++;
            }
        }
        // Only the latest check-in of each member is known, so earlier periods use the seed.
        if (back > 0) {
            checkin = i(f, "total_checkin");
        }
        JsonObject o = new JsonObject();
        o.addProperty("crewid", crewid);
        o.addProperty("cycle_start_time", b[0]);
        o.addProperty("cycle_end_time", b[1]);
        for (String k : new String[]{"total_10k", "total_half", "total_full"}) {
            o.addProperty(k, i(f, k));
            o.addProperty(k + "_rate", round(i(f, k) * 100.0 / total, 10));
        }
        o.addProperty("total_checkin", checkin);
        o.addProperty("total_checkin_rate", round(checkin * 100.0 / total, 10));
        o.addProperty("total_join", joined);
        o.addProperty("total_left", gone);
        o.addProperty("total_member", ms.size());
        o.addProperty("total_meter", d(f, "total_meter"));
        o.addProperty("total_second", i(f, "total_second"));
        o.addProperty("avg_meter", round(d(f, "total_meter") / total, 100));
        o.addProperty("avg_second", i(f, "total_second") / total);
        return o;
    }

    private static boolean in(int[] b, int t) {
        return t >= b[0] && t <= b[1];
    }

    private static double round(double v, int scale) {
        return Math.round(v * scale) / (double) scale;
    }

    /** bean.ReportDetail: the current report and the option's value over six periods, oldest first. */
    private static Reply detail(State st, int crewid, String cycle, String option) {
        JsonObject current = report(st, crewid, cycle, 0);
        check(option.startsWith("total_") || option.startsWith("avg_"), "未知的统计项");
        check(current.has(option), "未知的统计项");
        JsonArray datas = new JsonArray();
        for (int back = PERIODS - 1; back >= 0; back--) {
            JsonObject rep = back == 0 ? current : report(st, crewid, cycle, back);
            JsonObject c = new JsonObject();
            c.addProperty("label", label(cycle, i(rep, "cycle_start_time")));
            c.addProperty("index", PERIODS - 1 - back);
            c.addProperty("value", rep.get(option).getAsFloat());
            datas.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("report", current);
        o.add("datas", datas);
        return Reply.data(o);
    }

    /** List<CheckinMember> of members who did (or did not) check in during the current period. */
    private static Reply checkins(State st, int crewid, String cycle, int page, boolean did) {
        st.crew(crewid);
        int[] b = bounds(cycle, 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : st.crewMembers(crewid)) {
            if (in(b, i(m, "last_checkin_time")) == did) {
                list.add(st.memberJson(m));
            }
        }
        list.sort(did ? new State.ByInt("last_checkin_time", "uid", true) : new State.ByInt("jointime", "uid", false));
        return Reply.data(State.page(list, page, CHECKIN_PAGE));
    }

    /** bean.CrewStatistics (seeded per crew). */
    private static Reply all(State st, int crewid) {
        JsonObject c = st.crew(crewid);
        JsonObject o = c.has("stat_all") ? c.getAsJsonObject("stat_all").deepCopy() : new JsonObject();
        o.addProperty("crewid", crewid);
        for (String k : new String[]{"run_10k_rate", "run_half_rate", "run_full_rate", "zbd_rate", "activity_rate", "socialise_rate"}) {
            if (!o.has(k)) {
                o.addProperty(k, 0);
            }
        }
        return Reply.data(o);
    }
}
