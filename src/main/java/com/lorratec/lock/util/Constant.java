/*
 * Holds the lock module's screen-type codes and the publisher and module ids sent when fetching
 * its config.
 */
package com.lorratec.lock.util;

/**
 * The screen types are single digits, as screen_show_type gives one digit a type.
 */
public class Constant {
    /**
     * Must stay within 1 to 9 to fit one digit of screen_show_type.
     */
    public static final int SCREEN_TYPE_NEWS = 1;
    public static final int SCREEN_TYPE_AD = 2;
    public static final int SCREEN_TYPE_GIRL = 3;
    public static final int SCREEN_TYPE_GIF = 4;
    public static final int SCREEN_TYPE_SLOTS = 5;
    public static final int SCREEN_TYPE_H5_GAME = 6;

    /**
     * Who asks the config service, and for which module's config.
     */
    public static final String pubid = "lorratec";
    public static final int moduleId = 7;
}
