package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the maker's JSON array: a fastjson array.
 */
public class JDJSONArray extends JDJSON {

    final JSONArray json;

    public JDJSONArray() {
        this(new JSONArray());
    }

    JDJSONArray(JSONArray json) {
        this.json = json;
    }

    public boolean add(Object value) {
        return json.add(value instanceof JDJSON ? JSON.parse(value.toString()) : value);
    }

    public int size() {
        return json.size();
    }

    public JDJSONObject getJSONObject(int index) {
        JSONObject value = json.getJSONObject(index);
        return value == null ? null : new JDJSONObject(value);
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
