/*
 * Reads the apply_list array out of a JSON object and has Gson turn it into a list of EventMember.
 * A missing key, a value that is not an array or malformed JSON gives an empty list instead of an
 * error.
 */
package com.rallaria.crew.model.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallaria.crew.bean.EventMember;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.converter.gson.adapter.CustomResponseAdapter;

public class JoinListAdapter extends CustomResponseAdapter<List<EventMember>> {

    public JoinListAdapter(Gson gson) {
        super(gson);
    }

    @Override
    public List<EventMember> fromJson(String json) {
        try {
            JSONArray array = new JSONObject(json).getJSONArray("apply_list");
            // The anonymous TypeToken subclass keeps the generic element type, which List.class
            // alone would lose, so Gson builds EventMember objects rather than maps.
            Type type = new TypeToken<List<EventMember>>() {
            }.getType();
            return gson.fromJson(array.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
