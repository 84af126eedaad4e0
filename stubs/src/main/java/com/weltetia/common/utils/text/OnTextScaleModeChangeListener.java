package com.weltetia.common.utils.text;

/**
 * Stand-in for the host's text-size listener.
 */
public interface OnTextScaleModeChangeListener {
    void onTextScaleModeChanged();
}
