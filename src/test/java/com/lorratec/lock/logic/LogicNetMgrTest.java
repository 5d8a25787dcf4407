/*
 * Runs the config path end to end against the local config server that pointAtConfigServer sets
 * up. ScreenLock.init starts a fetch that completes after init returns, so the tests wait for the
 * analytics event that reports the result before checking the config, its JSON cache in
 * lock_clean_config_sp and the switches written to settings. Config.Builder is also driven
 * directly to show that a failed fetch keeps nothing, and dealWithConfig is fed hand-built
 * ConfigData. LogicNetMgr's image cache paths are checked with external storage both removed and
 * mounted.
 */
package com.lorratec.lock.logic;

import static com.lorratec.lock.LockTestSupport.awaitEvent;
import static com.lorratec.lock.LockTestSupport.initScreenLock;
import static com.lorratec.lock.LockTestSupport.pointAtConfigServer;
import static com.lorratec.lock.LockTestSupport.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lorratec.analytics.AnalyticsUtil;
import com.lorratec.lock.bean.ConfigData;
import com.lorratec.lock.init.ScreenLock;
import com.lorratec.util.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LogicNetMgrTest {
    /**
     * The Robolectric application, used as the context for init and for reading its preferences.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the static config so that a config left by an earlier test can't satisfy this
        // test's checks.
        LogicConfigCacheMgr.config = null;
        pointAtConfigServer();
    }

    @Test
    public void initPullsCachesAndAppliesTheConfig() {
        // The event list is static and grows across tests, so its current size marks where the
        // event from this init will appear.
        int index = AnalyticsUtil.getEvents().size();
        ScreenLock.init(mApp);
        AnalyticsUtil.Event event = awaitEvent(index);

        assertEquals("lock_config_success", event.name);
        assertEquals("3121", LogicConfigCacheMgr.config.lockConfig.screen_show_type);
        // A successful fetch also stores the raw config as config_cache, which the next init
        // applies before fetching.
        assertNotNull(mApp.getSharedPreferences("lock_clean_config_sp", Context.MODE_PRIVATE).getString("config_cache", null));
        SharedPreferences settings = settings();
        String[] flags = {"inapp_lock_switch", "lock_name", "lock_close", "inapp_clean_switch", "clean_name",
                "clean_close", "inapp_wifi_switch", "wifi_name", "wifi_close"};
        // Each switch's lookup defaults to the opposite of its expected value, so a switch that
        // was never written fails too.
        boolean[] expected = {true, true, false, false, true, true, true, false, true};
        for (int i = 0; i < flags.length; i++) {
            assertEquals(flags[i], expected[i], settings.getBoolean("is_show_" + flags[i], !expected[i]));
        }
        // The lock style is set from the fetched lock_type "12", whose first digit is 1.
        assertEquals(1, settings.getInt("off_lock_show_type", 0));
        assertTrue(settings.getLong("pre_get_config_time", 0) > 0);
    }

    @Test
    public void aCachedConfigIsHeardBeforeTheFetch() {
        // init applies this cached lock_type "21" before it returns, and the fetched "12" replaces
        // it once the fetch reports back.
        mApp.getSharedPreferences("lock_clean_config_sp", Context.MODE_PRIVATE).edit()
                .putString("config_cache", "{\"lockConfig\":{\"lock_type\":\"21\"}}").commit();
        int index = AnalyticsUtil.getEvents().size();
        ScreenLock.init(mApp);
        assertEquals("21", LogicConfigCacheMgr.config.lockConfig.lock_type);

        awaitEvent(index);
        assertEquals("12", LogicConfigCacheMgr.config.lockConfig.lock_type);
    }

    @Test
    public void aFailedFetchKeepsNoConfigAndSaysWhy() {
        // A separate preference file keeps this fetch's cache apart from the lock's own
        // lock_clean_config_sp.
        SharedPreferences sp = mApp.getSharedPreferences("test_config_sp", Context.MODE_PRIVATE);
        final boolean[] updated = {false};
        // The server has no config for this request and answers 404, which Config reports as "http
        // 404" in a fail event named with the test prefix.
        Config<ConfigData> config = new Config.Builder<>(mApp, ConfigData.class, "http://api.service.example/v1/config?",
                "lorratec", 999, 41, "1.1")
                .setSp(sp)
                .setAnalyticsPrefix("test")
                .setAnalyticsProvider((name, params) -> AnalyticsUtil.sendEventSimple(name, null, null, params))
                .build();
        // The callback must stay unrun, as checked below, because no config was ever delivered.
        config.addCallback(() -> updated[0] = true);
        int index = AnalyticsUtil.getEvents().size();
        config.start();
        AnalyticsUtil.Event event = awaitEvent(index);

        assertEquals("test_config_fail", event.name);
        assertEquals("http 404", event.params.get("error"));
        // A failure leaves get() null and writes no cache.
        assertNull(config.get());
        assertFalse(updated[0]);
        assertFalse(sp.contains("config_cache"));
    }

    @Test
    public void dealWithConfigStopsAtAMissingPartAndOnlyTheFirstConfigSetsTheLockType() throws Exception {
        // initScreenLock applies a full config first, so settings are cleared to see what
        // dealWithConfig alone writes.
        initScreenLock();
        settings().edit().clear().commit();
        ConfigData lockOnly = new ConfigData();
        lockOnly.lockConfig = new ConfigData.LockConfig();
        lockOnly.lockConfig.is_show_name = true;
        lockOnly.lockConfig.lock_type = "21";
        // A config with only lockConfig becomes the current config and writes the lock name
        // switch, but processing stops before the clean settings and the lock style.
        LogicNetMgr.getInstance().dealWithConfig(lockOnly);
        assertSame(lockOnly, LogicConfigCacheMgr.config);
        assertTrue(settings().getBoolean("is_show_lock_name", false));
        assertFalse(settings().contains("is_show_clean_name"));
        assertFalse(settings().contains("off_lock_show_type"));

        ConfigData full = new ConfigData();
        full.lockConfig = lockOnly.lockConfig;
        full.cleanConfig = new ConfigData.FeatureConfig();
        full.wifiConfig = new ConfigData.FeatureConfig();
        // With all three parts present, lock_type "21" sets style 2; changing lock_type to "12"
        // afterwards leaves 2, because only the first full config sets it.
        LogicNetMgr.getInstance().dealWithConfig(full);
        assertEquals(2, settings().getInt("off_lock_show_type", 0));
        full.lockConfig.lock_type = "12";
        LogicNetMgr.getInstance().dealWithConfig(full);
        assertEquals(2, settings().getInt("off_lock_show_type", 0));
    }

    @Test
    public void aCachedImageIsNamedByTheMd5OfItsUrl() throws Exception {
        // The expected file name is the MD5 hex digest of the URL with the given extension, under
        // lockGirls.
        String url = "http://img.example/girl.jpg";
        String name = "/lockGirls/547757a60bf65018038be2875de80cfb.jpg";
        LogicNetMgr netMgr = LogicNetMgr.getInstance();
        // Without mounted external storage the cache lives under the app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(ScreenLock.getCtx().getFilesDir() + name, netMgr.getPathByUrl(url, "jpg"));

        // Once storage is mounted the path moves to external storage, and isExistCache reports
        // true only once a file exists at that path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory() + name);
        assertEquals(file.getPath(), netMgr.getPathByUrl(url, "jpg"));
        assertFalse(netMgr.isExistCache(url, "jpg"));
        assertTrue(file.createNewFile());
        assertTrue(netMgr.isExistCache(url, "jpg"));
    }
}
