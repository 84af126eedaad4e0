package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.weltetia.jdsdk.JdSdk;

/**
 * Stand-in for the host's base-application setup: what the module needs from it is the
 * application that JdSdk hands out, and Fresco for its image views.
 */
public class AuraGlobalSetting {

    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
        // On the JVM the application has no native library folder; SoLoader's test mode lets
        // Fresco start without one.
        SoLoader.setInTestMode();
        Fresco.initialize(application);
    }
}
