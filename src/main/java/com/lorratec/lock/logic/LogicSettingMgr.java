/*
 * Getters and setters over the lock module's private preferences file: the off-lock style and when
 * it changed, rotation indexes for lock and screen types, the time of the last config fetch, a
 * first-run flag, and show flags for the lock, clean and wifi features. Every call opens the file
 * again through ScreenLock's context, so ScreenLock.init must run before any of them. Writes use
 * apply, so they are queued for disk when the setter returns, though a read in the same process
 * sees them at once.
 */
package com.lorratec.lock.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorratec.lock.init.ScreenLock;

/**
 * The lock screen's settings, kept in the preferences of ScreenLock's context.
 */
public class LogicSettingMgr {

    /**
     * LockTestSupport.settings opens the same file by this name, so the two must match.
     */
    private static final String SP_NAME = "lock_setting_sp";

    private static LogicSettingMgr instance;

    private LogicSettingMgr() {

    }

    /**
     * Made once on first use; synchronized so two threads can't each make one.
     */
    public static synchronized LogicSettingMgr getInstance() {
        if (instance == null)
            instance = new LogicSettingMgr();
        return instance;
    }

    /**
     * Read on each call, so a new context from ScreenLock.init is used at once.
     */
    private SharedPreferences sp() {
        return ScreenLock.getCtx().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * -1 until the off-lock type is first set.
     */
    public long getChangeLockTime() {
        return sp().getLong("change_lock_time", -1);
    }

    /**
     * Setting the type is a change of lock, so its time is stored with it.
     */
    public void setOffLockShowType(int type) {
        sp().edit().putInt("off_lock_show_type", type)
                .putLong("change_lock_time", System.currentTimeMillis())
                .apply();
    }

    public int getLockShowTypeIndex() {
        // 0 until first set.
        return sp().getInt("lock_show_type_index", 0);
    }

    public void setLockShowTypeIndex(int index) {
        sp().edit().putInt("lock_show_type_index", index).apply();
    }

    public int getScreenShowTypeIndex() {
        return sp().getInt("screen_show_type_index", 0);
    }

    public void setScreenShowTypeIndex(int index) {
        sp().edit().putInt("screen_show_type_index", index).apply();
    }

    public void setPreGetConfigTime() {
        sp().edit().putLong("pre_get_config_time", System.currentTimeMillis()).apply();
    }

    /**
     * True until setIsFirstSetDefaultLockType runs; nothing here sets it back.
     */
    public boolean getIsFirstSetDefaultLockType() {
        return sp().getBoolean("is_first_set_default_lock_type", true);
    }

    /**
     * Takes no argument, as it only ever clears the flag.
     */
    public void setIsFirstSetDefaultLockType() {
        sp().edit().putBoolean("is_first_set_default_lock_type", false).apply();
    }

    /**
     * This and the eight setters after it store FeatureConfig's three flags once each for lock,
     * clean and wifi, each under its own key.
     */
    public void setIsShowInappLockSwitch(boolean show) {
        sp().edit().putBoolean("is_show_inapp_lock_switch", show).apply();
    }

    public void setIsShowLockName(boolean show) {
        sp().edit().putBoolean("is_show_lock_name", show).apply();
    }

    public void setIsShowLockClose(boolean show) {
        sp().edit().putBoolean("is_show_lock_close", show).apply();
    }

    public void setIsShowInappCleanSwitch(boolean show) {
        sp().edit().putBoolean("is_show_inapp_clean_switch", show).apply();
    }

    public void setIsShowCleanName(boolean show) {
        sp().edit().putBoolean("is_show_clean_name", show).apply();
    }

    public void setIsShowCleanClose(boolean show) {
        sp().edit().putBoolean("is_show_clean_close", show).apply();
    }

    public void setIsShowInappWifiSwitch(boolean show) {
        sp().edit().putBoolean("is_show_inapp_wifi_switch", show).apply();
    }

    public void setIsShowWifiName(boolean show) {
        sp().edit().putBoolean("is_show_wifi_name", show).apply();
    }

    public void setIsShowWifiClose(boolean show) {
        sp().edit().putBoolean("is_show_wifi_close", show).apply();
    }
}
