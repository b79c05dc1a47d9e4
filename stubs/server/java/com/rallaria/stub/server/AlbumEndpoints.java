// Stand-in for the app's backend: crew and event albums, their photos, adding and deleting a photo.
// The photo files themselves go through UploadEndpoints (the UpYun form).
package com.rallaria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.rallaria.stub.server.State.i;
import static com.rallaria.stub.server.State.s;
import static com.rallaria.stub.server.StubServer.check;

class AlbumEndpoints {

    static Reply handle(State st, Req r) {
        switch (r.path) {
            case "get-album-and-photo":
                return albums(st, r.i("crew_id"), r.i("uid"), r.i("page"), r.i("pagesize"), r.i("photosize"));
            case "get-photo-in-album":
                return Reply.data(State.page(st.newestPhotos(album(st, r.i("album_id"))), r.i("page"), size(r.i("pagesize"), 20)));
            case "upload-photo":
                return upload(st, r);
            case "delete-photo":
                return delete(st, r.uid, album(st, r.i("album_id")), r.i("photo_id"));
            default:
                return null;
        }
    }

    private static int size(int asked, int otherwise) {
        return asked > 0 ? asked : otherwise;
    }

    private static JsonObject album(State st, int albumId) {
        JsonObject a = st.albums.get(albumId);
        check(a != null, "相册不存在");
        return a;
    }

    /** List<Album> of the crew, newest first, each with its newest photosize photos. */
    private static Reply albums(State st, int crewid, int uid, int page, int pageSize, int photoSize) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : st.albums.values()) {
            if (i(a, "crew_id") == crewid) {
                list.add(a);
            }
        }
        list.sort(new State.ByInt("create_time", "album_id", true));
        JsonArray arr = new JsonArray();
        for (JsonElement e : State.page(list, page, size(pageSize, 10))) {
            arr.add(st.albumJson(e.getAsJsonObject(), uid, size(photoSize, 3)));
        }
        return Reply.data(arr);
    }

    /** Applicants of the event and the crew's leader and assistants may add photos. */
    private static Reply upload(State st, Req r) {
        JsonObject a = album(st, r.i("album_id"));
        JsonObject ev = st.events.get(s(a, "event_id"));
        check((ev != null && st.applied(ev, r.uid)) || st.manager(r.uid, i(a, "crew_id")), "报名活动后才能上传照片");
        check(!r.s("photo_url").trim().isEmpty(), "照片地址不能为空");
        JsonObject p = new JsonObject();
        p.addProperty("photo_id", st.newId());
        p.addProperty("photo_url", r.s("photo_url"));
        p.addProperty("up_time", State.now());
        p.addProperty("up_uid", r.uid);
        p.addProperty("up_crew_id", st.crewOf(r.uid));
        p.addProperty("key_color", r.s("key_color"));
        p.addProperty("width", r.i("width"));
        p.addProperty("height", r.i("height"));
        a.getAsJsonArray("photos").add(p);
        return Reply.data(p);
    }

    /** The uploader, or a leader or assistant of the album's crew. */
    private static Reply delete(State st, int uid, JsonObject a, int photoId) {
        JsonArray photos = a.getAsJsonArray("photos");
        for (int k = 0; k < photos.size(); k++) {
            JsonObject p = photos.get(k).getAsJsonObject();
            if (i(p, "photo_id") == photoId) {
                check(i(p, "up_uid") == uid || st.manager(uid, i(a, "crew_id")), "只能删除自己上传的照片");
                photos.remove(k);
                return Reply.msg("删除成功");
            }
        }
        throw new StubServer.Fail(1, "照片不存在");
    }
}
