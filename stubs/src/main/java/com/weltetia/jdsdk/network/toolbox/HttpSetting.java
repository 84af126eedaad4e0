package com.weltetia.jdsdk.network.toolbox;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's request description: what HttpGroup sends.
 */
public class HttpSetting {

    String functionId;
    String host;
    boolean post;
    boolean useFastJsonParser;
    int connectTimeout = 10000;
    final Map<String, Object> params = new LinkedHashMap<>();
    HttpGroup.OnEndListener listener;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    /** The host app's loading indicator style; nothing here shows one. */
    public void setEffect(int effect) {
    }

    /** Whether the host app shows its own error dialog; nothing here shows one. */
    public void setNotifyUser(boolean notifyUser) {
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void putJsonParam(String key, Object value) {
        params.put(key, value);
    }

    public void setListener(HttpGroup.OnEndListener listener) {
        this.listener = listener;
    }
}
