package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the maker's SDK entry point: hands out the application that the host's base
 * application set up (AuraGlobalSetting).
 */
public class JdSdk {

    private static final JdSdk instance = new JdSdk();

    private Application application;

    public static JdSdk getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }
}
