package com.weltetia.jdsdk.utils;

import org.json.JSONObject;

/**
 * Stand-in for the maker's org.json wrapper.
 */
public class JSONObjectProxy {

    private final JSONObject json;

    public JSONObjectProxy(JSONObject json) {
        this.json = json;
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public long optLong(String key) {
        return json.optLong(key);
    }

    public int optInt(String key) {
        return json.optInt(key);
    }

    public Object opt(String key) {
        return json.opt(key);
    }

    public int length() {
        return json.length();
    }
}
