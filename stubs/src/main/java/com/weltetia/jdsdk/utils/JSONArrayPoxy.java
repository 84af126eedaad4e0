package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's org.json array wrapper.
 */
public class JSONArrayPoxy {

    private final JSONArray json;

    public JSONArrayPoxy(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        JSONObject object = json.optJSONObject(index);
        return object == null ? null : new JSONObjectProxy(object);
    }
}
