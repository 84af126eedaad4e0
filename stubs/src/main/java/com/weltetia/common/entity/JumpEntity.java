package com.weltetia.common.entity;

/**
 * Stand-in for the host's jump target: a destination name and its parameters (JSON text).
 */
public class JumpEntity {

    public String des;
    public String params;
}
