package com.weltetia.jdsdk.constant;

/**
 * Stand-in for the maker's shared flags that the module sets.
 */
public class Constants {

    public static boolean mustFreshMessage;
}
