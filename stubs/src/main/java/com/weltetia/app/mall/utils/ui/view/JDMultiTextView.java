package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's number text view: a TextView whose digits use a monospaced face.
 */
public class JDMultiTextView extends TextView {

    public JDMultiTextView(Context context) {
        super(context);
    }

    public JDMultiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMultiTypeFace() {
        setTypeface(Typeface.MONOSPACE);
    }
}
