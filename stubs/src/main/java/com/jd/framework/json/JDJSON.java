package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Stand-in for the maker's JSON wrapper: hands on to fastjson. The parse methods give null for
 * null or unparsable text.
 */
public class JDJSON {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        try {
            return JSON.parseArray(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
