/*
 * Holds the lock module's application context and starts its config fetch; other classes read
 * getCtx, so init must run first.
 */
package com.lorratec.lock.init;

import android.content.Context;

import com.lorratec.lock.logic.LogicNetMgr;

/**
 * The start of the lock screen: the host app calls init from its Application.
 */
public class ScreenLock {
    private static Context sCtx;

    public static void init(Context context) {
        // Kept first, because LogicNetMgr reads it when it loads.
        sCtx = context.getApplicationContext();
        LogicNetMgr.getInstance().getConfig();
    }

    /**
     * Null until init runs.
     */
    public static Context getCtx() {
        return sCtx;
    }
}
