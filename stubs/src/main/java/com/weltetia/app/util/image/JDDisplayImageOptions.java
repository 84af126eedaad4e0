package com.weltetia.app.util.image;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

/**
 * Stand-in for the maker's image options: the placeholder kind and an optional rounding.
 */
public class JDDisplayImageOptions {

    int placeholder;
    JDRoundedBitmapDisplayer displayer;

    public JDDisplayImageOptions setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public JDRoundedBitmapDisplayer getDisplayer() {
        return displayer;
    }
}
