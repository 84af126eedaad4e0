package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * Stand-in for the host's message reminder switches (station window, sound, shake), kept in the
 * preferences; each is on until switched off.
 */
public class MSGWithDDUtil {

    public static boolean getMSGSOUND() {
        return SharedPreferencesUtil.getBoolean("msg_sound", true);
    }

    public static void putMSGSOUND(boolean on) {
        SharedPreferencesUtil.putBoolean("msg_sound", on);
    }

    public static boolean getDDStationWindowKey() {
        return SharedPreferencesUtil.getBoolean("msg_station_window", true);
    }

    public static boolean getMsgShakeSwith() {
        return SharedPreferencesUtil.getBoolean("msg_shake", true);
    }

    public static void putDDStationWindowKey(boolean on) {
        SharedPreferencesUtil.putBoolean("msg_station_window", on);
    }

    public static void putMsgShakeSwith(boolean on) {
        SharedPreferencesUtil.putBoolean("msg_shake", on);
    }
}
