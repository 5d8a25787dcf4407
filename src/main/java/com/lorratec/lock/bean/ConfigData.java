/*
 * Plain holders that Gson fills from the lock module's config; LockConfig adds the screen-type and
 * lock-style settings to the three show flags every feature shares.
 */
package com.lorratec.lock.bean;

/**
 * The lock screen's remote config, filled by Gson under the config service's names.
 */
public class ConfigData {
    /**
     * Gson leaves a field null when the answer lacks its member.
     */
    public LockConfig lockConfig;
    public FeatureConfig cleanConfig;
    public FeatureConfig wifiConfig;

    public static class FeatureConfig {
        public boolean is_show_inapp_switch;
        public boolean is_show_name;
        public boolean is_show_close;
    }

    public static class LockConfig extends FeatureConfig {
        /**
         * One digit a screen type, shown in turn.
         */
        public String screen_show_type;
        /**
         * One digit a lock style, 1 or 2, stepped every lock_type_interval days.
         */
        public String lock_type;
        public int lock_type_interval;
    }
}
