package com.weltetia.common.deeplinkhelper.imhelper;

import android.os.Bundle;

import com.weltetia.common.utils.UserUtil;

/**
 * Stand-in for the host's chat command builder: the bundle the chat service reads (the user's
 * pin, where the command comes from, and the command JSON). None without a signed-in user.
 */
public class DDParameterBuilder {

    public static final String KEY_PIN = "pin";
    public static final String KEY_FROM = "from";
    public static final String KEY_MSG_CENTER_PARAM = "msgCenterParam";

    private final Bundle bundle = new Bundle();

    public static DDParameterBuilder generateWithPin() {
        String pin = UserUtil.getWJLoginHelper().getPin();
        if (pin == null) {
            return null;
        }
        DDParameterBuilder builder = new DDParameterBuilder();
        builder.bundle.putString(KEY_PIN, pin);
        return builder;
    }

    public DDParameterBuilder addFrom(String from) {
        bundle.putString(KEY_FROM, from);
        return this;
    }

    public DDParameterBuilder addMsgCenterParam(String json) {
        bundle.putString(KEY_MSG_CENTER_PARAM, json);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
