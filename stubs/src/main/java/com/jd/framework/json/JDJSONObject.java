package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the maker's JSON object: a fastjson object with org.json-like opt* defaults
 * ("", 0, false) for missing keys.
 */
public class JDJSONObject extends JDJSON {

    final JSONObject json;

    public JDJSONObject() {
        this(new JSONObject());
    }

    JDJSONObject(JSONObject json) {
        this.json = json;
    }

    public static JDJSONObject parseObject(String text) {
        try {
            JSONObject json = JSON.parseObject(text);
            return json == null ? null : new JDJSONObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public JDJSONObject put(String key, Object value) {
        json.put(key, value instanceof JDJSON ? JSON.parse(value.toString()) : value);
        return this;
    }

    public int size() {
        return json.size();
    }

    public String optString(String key) {
        Object value = json.get(key);
        return value == null ? "" : value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        try {
            Integer value = json.getInteger(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public long optLong(String key) {
        try {
            Long value = json.getLong(key);
            return value == null ? 0L : value;
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        try {
            Boolean value = json.getBoolean(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public JDJSONObject getJSONObject(String key) {
        JSONObject value = json.getJSONObject(key);
        return value == null ? null : new JDJSONObject(value);
    }

    public JDJSONArray getJSONArray(String key) {
        JSONArray value = json.getJSONArray(key);
        return value == null ? null : new JDJSONArray(value);
    }

    public JDJSONArray optJSONArray(String key) {
        try {
            return getJSONArray(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
