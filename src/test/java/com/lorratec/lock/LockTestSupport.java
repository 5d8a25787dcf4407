/*
 * Helpers for lock tests: one config service per JVM in a static field, an init that returns only
 * once the fetch has been reported, and a reader of the settings file.
 */
package com.lorratec.lock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lorratec.analytics.AnalyticsUtil;
import com.lorratec.configservice.ConfigServer;
import com.lorratec.lock.init.ScreenLock;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/**
 * Starts the lock screen as the host app does, against the local config service.
 */
public class LockTestSupport {
    private static ConfigServer sServer;

    public static void pointAtConfigServer() throws IOException {
        if (sServer == null) sServer = ConfigServer.start();
        sServer.pointProxyHere();
    }

    /**
     * ScreenLock.init, then waits until the fetched config has been applied.
     */
    public static Context initScreenLock() throws IOException {
        pointAtConfigServer();
        // Taken before init so the wait is for the event this init causes, not an older one.
        int index = AnalyticsUtil.getEvents().size();
        ScreenLock.init(RuntimeEnvironment.getApplication());
        awaitEvent(index);
        return ScreenLock.getCtx();
    }

    /**
     * Runs the main looper until the analytics event at index has been sent.
     */
    public static AnalyticsUtil.Event awaitEvent(int index) {
        // Polls for up to ten seconds, idling the main looper each turn so Config's posted result
        // can run.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs queued Runnables, such as Config.postResult's, which send the event.
            shadowOf(Looper.getMainLooper()).idle();
            List<AnalyticsUtil.Event> events = AnalyticsUtil.getEvents();
            if (events.size() > index) return events.get(index);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no analytics event in 10 s");
        return null;
    }

    public static SharedPreferences settings() {
        // Same file name as LogicSettingMgr's SP_NAME.
        return ScreenLock.getCtx().getSharedPreferences("lock_setting_sp", Context.MODE_PRIVATE);
    }
}
