package com.weltetia.common.unification.title.theme;

/**
 * Stand-in for the maker's theme listener.
 */
public interface IThemeChangeListener {
    void onThemeChange(boolean changed, String theme);
}
