package com.weltetia.jdsdk.depend;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.UUID;

/**
 * Stand-in for the host's device services: the device id, made once and kept.
 */
public class DependUtil {

    private static final DependUtil instance = new DependUtil();

    public static DependUtil getInstance() {
        return instance;
    }

    public DependUtil getDepend() {
        return this;
    }

    public String getUUID() {
        String uuid = SharedPreferencesUtil.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.putString("device_uuid", uuid);
        }
        return uuid;
    }
}
