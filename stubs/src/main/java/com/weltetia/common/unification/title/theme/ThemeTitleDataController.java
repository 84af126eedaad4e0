package com.weltetia.common.unification.title.theme;

import com.weltetia.corelib.utils.Log;

/**
 * Stand-in for the host's theme download: the host's themes are set through ThemeTitleHelper, so
 * a request is only logged.
 */
public class ThemeTitleDataController {

    private static final ThemeTitleDataController instance = new ThemeTitleDataController();

    public static ThemeTitleDataController getInstance() {
        return instance;
    }

    public void getThemeTitleData(int type) {
        Log.d("ThemeTitle", "theme data " + type);
    }
}
