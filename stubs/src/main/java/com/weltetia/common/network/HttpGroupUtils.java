package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Stand-in for the maker's shared request pool.
 */
public class HttpGroupUtils {

    private static final HttpGroup pool = new HttpGroup();

    public static HttpGroup getHttpGroupaAsynPool() {
        return pool;
    }
}
