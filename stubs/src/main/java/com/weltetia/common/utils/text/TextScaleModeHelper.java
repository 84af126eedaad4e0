package com.weltetia.common.utils.text;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's text-size mode (a Kotlin class, reached from Java through Companion):
 * the host here has only the standard mode, which keeps sizes as they are.
 */
public class TextScaleModeHelper {

    public static final Companion Companion = new Companion();

    private static final TextScaleModeHelper instance = new TextScaleModeHelper();
    private final List<OnTextScaleModeChangeListener> listeners = new ArrayList<>();

    public static final class Companion {
        public TextScaleModeHelper getInstance() {
            return instance;
        }
    }

    public float getScaleSize(Context context, float size) {
        return size;
    }

    public int getTextSizeScaleMode() {
        return 0;
    }

    public void addOnTextSizeChangeListener(OnTextScaleModeChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnTextSizeChangeListener(OnTextScaleModeChangeListener listener) {
        listeners.remove(listener);
    }
}
