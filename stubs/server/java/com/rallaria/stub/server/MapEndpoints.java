// Stand-in for the Baidu map web API the app calls: place search (place/v2/search) and reverse
// geocoding (geocoder/v2/), over the seeded places. Answers in Baidu's form, no crew envelope.
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.rallaria.stub.server.State.d;
import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;

class MapEndpoints {

    /** Places within this many metres are listed as nearby pois. */
    static final double NEARBY = 3000;

    /**
     * Neither path reads or checks the ak key that Baidu's web service API requires on every
     * request, so calls without a key, or with a bad one, still get a status 0 answer here.
     */
    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "place/v2/search":
                return search(st, r.s("query").trim(), r.s("region").trim(), r.i("page_num"), r.i("page_size"));
            case "geocoder/v2":
                return geocode(st, r.s("location"));
            default:
                return null;
        }
    }

    /** Places whose name or address holds the query, in the region (city or province) when given. */
    private static Reply search(State st, String query, String region, int pageNum, int pageSize) {
        List<JsonObject> hits = new ArrayList<JsonObject>();
        String area = region.replaceAll("[市省]$", "");
        for (JsonObject p : st.places) {
            boolean text = !query.isEmpty() && (s(p, "name").contains(query) || s(p, "address").contains(query));
            boolean where = area.isEmpty() || s(p, "city").startsWith(area) || s(p, "province").startsWith(area);
            if (text && where) {
                hits.add(poi(p, -1));
            }
        }
        int size = pageSize > 0 ? pageSize : 10;
        JsonArray results = new JsonArray();
        for (int k = pageNum * size; k < hits.size() && k < (pageNum + 1) * size; k++) {
            results.add(hits.get(k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "ok");
        o.addProperty("total", hits.size());
        o.add("results", results);
        return Reply.json(200, o);
    }

    /** A place as bean.Poi reads it (name, address, location) with Baidu's other keys. */
    private static JsonObject poi(JsonObject p, double distance) {
        JsonObject o = new JsonObject();
        o.addProperty("name", s(p, "name"));
        o.add("location", latLng(d(p, "lat"), d(p, "lng")));
        o.addProperty("address", s(p, "address"));
        o.addProperty("province", s(p, "province"));
        o.addProperty("city", s(p, "city"));
        o.addProperty("area", s(p, "district"));
        if (distance >= 0) {
            o.addProperty("addr", s(p, "address"));
            o.addProperty("distance", Math.round(distance));
        }
        return o;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    /** location "lat,lng": the nearest place's address and the places around it (bean.GeoResult). */
    private static Reply geocode(State st, String location) {
        JsonObject o = new JsonObject();
        String[] ll = location.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            o.addProperty("status", 2);
            o.addProperty("message", "Parameter Invalid");
            return Reply.json(200, o);
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        List<JsonObject> around = new ArrayList<JsonObject>();
        List<Double> dists = new ArrayList<Double>();
        for (JsonObject p : st.places) {
            double m = metres(lat, lng, d(p, "lat"), d(p, "lng"));
            if (m < best) {
                best = m;
                nearest = p;
            }
            if (m <= NEARBY) {
                int at = 0;
                while (at < dists.size() && dists.get(at) <= m) {
                    at++;
                }
                around.add(at, p);
                dists.add(at, m);
            }
        }
        JsonObject result = new JsonObject();
        result.add("location", latLng(lat, lng));
        JsonObject comp = new JsonObject();
        comp.addProperty("country", "中国");
        comp.addProperty("province", nearest == null ? "" : s(nearest, "province"));
        comp.addProperty("city", nearest == null ? "" : s(nearest, "city"));
        comp.addProperty("district", nearest == null ? "" : s(nearest, "district"));
        comp.addProperty("street", nearest == null ? "" : s(nearest, "street"));
        result.add("addressComponent", comp);
        result.addProperty("formatted_address", nearest == null ? "" : s(nearest, "province") + s(nearest, "city") + s(nearest, "address"));
        result.addProperty("sematic_description", nearest == null ? "" : s(nearest, "name") + "附近" + Math.round(best) + "米");
        result.addProperty("cityCode", nearest == null ? 0 : i(nearest, "city_code"));
        JsonArray pois = new JsonArray();
        for (int k = 0; k < around.size() && k < 10; k++) {
            pois.add(poi(around.get(k), dists.get(k)));
        }
        result.add("pois", pois);
        o.addProperty("status", 0);
        o.add("result", result);
        return Reply.json(200, o);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
