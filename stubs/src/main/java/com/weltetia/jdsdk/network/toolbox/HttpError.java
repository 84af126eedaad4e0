package com.weltetia.jdsdk.network.toolbox;

/**
 * Stand-in for the maker's request error: the reply's "code" when it had one, else -1.
 */
public class HttpError {

    private final int jsonCode;
    private final String message;

    HttpError(int jsonCode, String message) {
        this.jsonCode = jsonCode;
        this.message = message;
    }

    public int getJsonCode() {
        return jsonCode;
    }

    @Override
    public String toString() {
        return "HttpError " + jsonCode + ": " + message;
    }
}
