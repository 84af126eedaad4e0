package com.weltetia.common.utils;

import com.weltetia.common.login.LoginUserBase;

/**
 * Stand-in for the host's user helper: the signed-in user's pin (null when signed out).
 */
public class UserUtil {

    private static final WJLoginHelper helper = new WJLoginHelper();

    public static WJLoginHelper getWJLoginHelper() {
        return helper;
    }

    public static class WJLoginHelper {
        public String getPin() {
            return LoginUserBase.getPin();
        }
    }
}
