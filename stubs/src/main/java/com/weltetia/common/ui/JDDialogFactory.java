package com.weltetia.common.ui;

import android.content.Context;

/**
 * Stand-in for the maker's dialog factory.
 */
public class JDDialogFactory {

    private static final JDDialogFactory instance = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return instance;
    }

    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText);
    }
}
