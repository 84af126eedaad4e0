package com.weltetia.jdsdk.config;

/**
 * Stand-in for the maker's host table: every host key maps to the one message-centre server,
 * set by the system property "messagecenter.host" (this machine by default).
 */
public class HostConfig {

    private static final HostConfig instance = new HostConfig();

    public static HostConfig getInstance() {
        return instance;
    }

    public String getHost(String key) {
        return System.getProperty("messagecenter.host", "127.0.0.1:8686");
    }
}
