package com.weltetia.common.unification.navigationbar;

/**
 * Stand-in for the host's tab page: the host tells the page when a tab is tapped.
 */
public interface INavigationPage {
    void clickNavigation(int pageIndex, int clickIndex, String identification);
}
