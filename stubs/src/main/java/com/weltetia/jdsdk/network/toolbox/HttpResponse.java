package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

/**
 * Stand-in for the maker's reply: the body as text, its "code", and the parsed object when the
 * setting asked for the fast parser.
 */
public class HttpResponse {

    final int status;
    final String string;
    int code;
    JDJSONObject fastJsonObject;

    HttpResponse(int status, String string) {
        this.status = status;
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCode() {
        return code;
    }

    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
