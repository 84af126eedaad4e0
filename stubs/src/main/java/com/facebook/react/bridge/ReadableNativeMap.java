package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for React Native's native-backed map (its native code does not load on the JVM): a map
 * built from the values it is given.
 */
public class ReadableNativeMap {

    private final Map<String, Object> values;

    public ReadableNativeMap(Map<String, Object> values) {
        this.values = values;
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }
}
