package com.weltetia.common.utils;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's dark-mode switch: the current mode (light until the host sets another,
 * setUIMode) and the observers told of a change.
 */
public class DeepDarkChangeManager {

    public static final int MODE_LIGHT = 0;
    public static final int MODE_DARK = 1;

    private static final DeepDarkChangeManager instance = new DeepDarkChangeManager();
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private int mode = MODE_LIGHT;

    public static DeepDarkChangeManager getInstance() {
        return instance;
    }

    public int getUIMode() {
        return mode;
    }

    /** The host's dark-mode switch. */
    public void setUIMode(int mode) {
        this.mode = mode;
        for (Observer<Integer> observer : new ArrayList<>(observers)) {
            observer.onChanged(mode);
        }
    }

    public void addDeepDarkChangeListener(Context owner, Observer<Integer> observer) {
        observers.add(observer);
    }

    public void removeDeepDarkChangeListener(Observer<Integer> observer) {
        observers.remove(observer);
    }
}
