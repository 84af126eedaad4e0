package com.weltetia.common.unification.navigationbar;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the host's tab page base: its view is what onCreateViews builds; post runs tasks
 * later on the main thread.
 */
public abstract class JDTabFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean useBasePV = true;

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    public void setIsUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void post(Runnable task, int delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
