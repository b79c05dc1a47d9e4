/*
 * Builds an EventDetail from one JSON object. Gson reads the whole object as a CrewEvent, and a
 * few flat fields are copied across. The apply items, users array and album are each parsed in
 * their own try block, so a failure in one leaves only that field unset and the rest is still
 * returned. Only a malformed top-level object makes fromJson fail, as a RuntimeException wrapping
 * the JSONException.
 */
package com.rallaria.crew.model.adapter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.bean.ApplyItem;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.EventDetail;
import com.rallaria.crew.bean.EventMember;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.converter.gson.adapter.CustomResponseAdapter;

public class EventDetailAdapter extends CustomResponseAdapter<EventDetail> {

    public EventDetailAdapter(Gson gson) {
        super(gson);
    }

    @Override
    public EventDetail fromJson(String json) {

        try {
            EventDetail eventInfo = new EventDetail();
            JSONObject jo = new JSONObject(json);

            // The top-level object itself is the CrewEvent source, so event fields sit beside
            // is_applied, crewname and the nested lists rather than under a key of their own.
            CrewEvent event = gson.fromJson(jo.toString(), CrewEvent.class);
            eventInfo.event_id = event.event_id;
            eventInfo.event = event;
            // Only the value 1 counts as applied; a missing key or any other number gives false.
            eventInfo.isApplied = jo.optInt("is_applied", 0) == 1;
            eventInfo.crewname = jo.optString("crewname", "");

            try {
                Type typeApplyItem = new TypeToken<List<ApplyItem>>() {
                }.getType();
                eventInfo.applyItems = gson.fromJson(jo.optString("apply_items"), typeApplyItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Type typeMemBers = new TypeToken<List<EventMember>>() {
                }.getType();
                // getJSONArray throws when users is missing or not an array, and the catch below
                // absorbs that, leaving members unset.
                eventInfo.members = gson.fromJson(jo.getJSONArray("users").toString(), typeMemBers);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The album is parsed with fastjson rather than Gson; if the parse yields null,
                // the next line throws and the catch absorbs it.
                eventInfo.album = JSON.parseObject(jo.optString("album"), Album.class);
                // Overwrites whatever event id the album JSON held with the one from the parsed
                // event.
                eventInfo.album.event_id = event.event_id;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return eventInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
