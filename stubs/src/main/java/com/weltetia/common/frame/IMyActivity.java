package com.weltetia.common.frame;

import android.app.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Stand-in for the maker's screen interface.
 */
public interface IMyActivity {
    HttpGroup getHttpGroupaAsynPool();

    Activity getThisActivity();
}
