package com.weltetia.app.mall.mylib.entity;

/**
 * Stand-in for the host's landing-page table: the landing-page ids this app version knows (1-24)
 * map to their page type; any other id is -1, a page of a newer version.
 */
public class LandPageInfo {

    public static final class LandPageEnum {

        public static int getLandTypeById(Integer landPageId) {
            return landPageId != null && landPageId >= 1 && landPageId <= 24 ? landPageId : -1;
        }
    }
}
