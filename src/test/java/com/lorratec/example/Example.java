/*
 * Runs the host app's side end to end on Robolectric. The local config service starts before the
 * class, HostApp's onCreate calls ScreenLock.init, and the single test waits for the config event,
 * then prints the stored settings, four screen-type picks, the preloaded ad request, the lock
 * style before and after changeLock, one logged ad event and a built native ad view.
 */
package com.lorratec.example;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.lorratec.ad.Ad;
import com.lorratec.ad.AdSdk;
import com.lorratec.ad.util.AdLoggerBase;
import com.lorratec.ad.view.AdNativeView;
import com.lorratec.ad.view.AdNativeViewIdBuilder;
import com.lorratec.configservice.ConfigServer;
import com.lorratec.lock.LockTestSupport;
import com.lorratec.lock.init.ScreenLock;
import com.lorratec.lock.logic.LogicConfigCacheMgr;
import com.lorratec.lock.logic.LogicLockMgr;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.TreeMap;

/**
 * The host app's part, under Robolectric as the device: its Application starts the lock screen
 * against the local config service, then the lock screen and an ad view are used.
 * Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Example.HostApp.class)
public class Example {
    private static ConfigServer sServer;

    /**
     * Robolectric makes this the Application, so ScreenLock.init runs before each test body.
     */
    public static class HostApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            ScreenLock.init(this);
        }
    }

    @BeforeClass
    public static void startConfigService() throws Exception {
        // Started in @BeforeClass so it is up before Robolectric creates HostApp, whose onCreate
        // starts the fetch.
        sServer = ConfigServer.start();
        sServer.pointProxyHere();
    }

    @AfterClass
    public static void stopConfigService() {
        sServer.stop();
    }

    @Test
    public void run() {
        // Index 0 is the run's first analytics event, the config result of init.
        System.out.println("config event: " + LockTestSupport.awaitEvent(0).name);
        Context context = ScreenLock.getCtx();
        System.out.println("settings: " + new TreeMap<>(LockTestSupport.settings().getAll()));

        // Four calls print successive picks.
        for (int i = 0; i < 4; i++) {
            System.out.println("screen type: " + LogicConfigCacheMgr.getScreenShowType1());
        }
        AdSdk.AdRequest preload = AdSdk.shared(context).getLastRequest("news_lock1");
        System.out.println("preloaded: " + preload.getPlacementId() + " " + preload.getWidth() + "x" + preload.getHeight());

        System.out.println("lock style: " + LogicConfigCacheMgr.getLockShowType());
        LogicLockMgr.changeLock();
        System.out.println("off-lock style after changeLock: " + LockTestSupport.settings().getInt("off_lock_show_type", 0));

        // Events go to stdout; the fixed screen=lock param goes with each.
        AdLoggerBase<Ad> logger = new AdLoggerBase<>((eventId, params) -> System.out.println("ad event: " + eventId + " " + params),
                "news_lock1", Collections.<String, Object>singletonMap("screen", "lock"));
        // Prints news_lock1_mopub_show with {screen=lock}.
        logger.onShown(() -> "mopub");

        AdNativeView adView = new AdNativeViewIdBuilder(context)
                .setLayoutId(android.R.layout.simple_list_item_2)
                .setTitleViewId(android.R.id.text1)
                .setBodyViewId(android.R.id.text2)
                .build(new FrameLayout(context));
        System.out.println("native ad view: " + adView.getView().getClass().getSimpleName()
                + " title " + adView.getTitleView().getClass().getSimpleName()
                + " body " + adView.getBodyView().getClass().getSimpleName());
    }
}
