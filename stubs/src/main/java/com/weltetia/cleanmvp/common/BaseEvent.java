package com.weltetia.cleanmvp.common;

/**
 * Stand-in for the maker's EventBus event: a type name.
 */
public class BaseEvent {

    private final String type;

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
