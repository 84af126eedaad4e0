package com.weltetia.common.messagecenter;

import android.content.Context;
import android.os.SystemClock;

import com.jd.lib.icssdk.ServiceShadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's message helpers: a click guard, the observers of the sign-in state, and
 * the chat host's unread counts.
 */
public class MessageCommonUtils {

    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;
    private static final List<LoginBaseStateChange> observers = new ArrayList<>();

    public interface LoginBaseStateChange {
        void loginUserIn();

        void loginUserOut();
    }

    /** True when the previous click was less than half a second ago: the caller skips this one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < FAST_CLICK_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }

    /** The chat host's unread totals (JSON) for the signed-in user. */
    public static String countUnreadMsginfo(Context context, String pin) {
        return pin == null ? "" : ServiceShadow.countUnread();
    }

    public static synchronized void registPersonalMessageObserver(LoginBaseStateChange observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Called by the sign-in stand-in when the state changes. */
    public static void notifyLoginState(boolean signedIn) {
        List<LoginBaseStateChange> copy;
        synchronized (MessageCommonUtils.class) {
            copy = new ArrayList<>(observers);
        }
        for (LoginBaseStateChange observer : copy) {
            if (signedIn) {
                observer.loginUserIn();
            } else {
                observer.loginUserOut();
            }
        }
    }
}
