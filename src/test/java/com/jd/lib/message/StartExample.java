package com.jd.lib.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.weltetia.common.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import messageserver.MessageCenterServer;

/**
 * The start: the manifest's launcher screen runs with the server replacement (port from -Dport,
 * else a free one); the user signs in on the login screen it opens and comes back; the texts the
 * screen then shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        MessageCenterServer server = TestSupport.startServer(Integer.getInteger("port", 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Activity> launcher = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        Intent login = shadowOf(launcher.get()).getNextStartedActivity();
        if (login != null && LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
            ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
            launcher.pause().stop().restart().start().resume();
        }
        TestSupport.settle();
        for (String text : TestSupport.texts(launcher.get().getWindow().getDecorView())) {
            System.out.println(text);
        }
        server.stop();
    }
}
