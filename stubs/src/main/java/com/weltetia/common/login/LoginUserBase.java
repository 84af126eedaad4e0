package com.weltetia.common.login;

import com.weltetia.common.messagecenter.MessageCommonUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * Stand-in for the host's sign-in state: one stored flag and the signed-in user's pin. signIn
 * and signOut are what the stand-in login screen (and the host) use; observers are told.
 */
public class LoginUserBase {

    private static final String KEY_PIN = "login_user_pin";

    public static boolean hasLogin() {
        return getPin() != null;
    }

    public static String getPin() {
        return SharedPreferencesUtil.getString(KEY_PIN, null);
    }

    public static void signIn(String pin) {
        SharedPreferencesUtil.putString(KEY_PIN, pin);
        MessageCommonUtils.notifyLoginState(true);
    }

    public static void signOut() {
        SharedPreferencesUtil.putString(KEY_PIN, null);
        MessageCommonUtils.notifyLoginState(false);
    }
}
