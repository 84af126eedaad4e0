package com.weltetia.common.jdreactFramework;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * Stand-in for the event a React Native page of the host posts: a type and its parameters.
 */
public class JDReactMessageEvent extends BaseEvent {

    private final Object eventParams;

    public JDReactMessageEvent(String type, Object eventParams) {
        super(type);
        this.eventParams = eventParams;
    }

    public Object getEventParams() {
        return eventParams;
    }
}
