package com.weltetia.common.utils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;

/**
 * Stand-in for the maker's image loader: hands the URL to the Fresco view, rounded as the options
 * say.
 */
public class JDImageUtils {

    public static void displayImage(String url, SimpleDraweeView view) {
        displayImage(url, view, null);
    }

    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options) {
        if (view == null) {
            return;
        }
        if (options != null && options.getDisplayer() != null) {
            view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(options.getDisplayer().radius));
        }
        view.setImageURI(url);
    }
}
