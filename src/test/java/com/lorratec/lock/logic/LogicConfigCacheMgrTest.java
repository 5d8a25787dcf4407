/*
 * Checks how LogicConfigCacheMgr walks the digit strings of the shared config: getScreenShowType1
 * returns the screen type at a cursor stored as screen_show_type_index and advances it, and
 * getLockShowType reads the lock style at lock_show_type_index. initScreenLock supplies
 * screen_show_type "3121" and lock_type "12", and the tests overwrite these fields and the cursors
 * in settings before a call. Ad preloads are seen through AdSdk's last request for the news_lock1
 * placement, so a new preload shows only as a different request object.
 */
package com.lorratec.lock.logic;

import static com.lorratec.lock.LockTestSupport.initScreenLock;
import static com.lorratec.lock.LockTestSupport.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lorratec.ad.AdSdk;
import com.lorratec.lock.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LogicConfigCacheMgrTest {
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // The config service's screen_show_type is "3121" and its lock_type "12".
        mContext = initScreenLock();
    }

    /**
     * Null until some call has preloaded on news_lock1, and each preload replaces the stored
     * request.
     */
    private AdSdk.AdRequest lastPreload() {
        return AdSdk.shared(mContext).getLastRequest("news_lock1");
    }

    @Test
    public void screenTypesComeInTurnAndAnAdIsPreloadedBeforeItsTurn() {
        // Walking "3121" from cursor 0 gives 3, 1, 2, 1 and then 3 again, which shows 3 as girl, 1
        // as news and 2 as ad.
        assertEquals(Constant.SCREEN_TYPE_GIRL, LogicConfigCacheMgr.getScreenShowType1());
        AdSdk.AdRequest before = lastPreload();
        assertEquals(Constant.SCREEN_TYPE_NEWS, LogicConfigCacheMgr.getScreenShowType1());
        // The call that returns news at cursor 1 preloads because the next digit, 2, is an ad.
        AdSdk.AdRequest preload = lastPreload();
        assertNotSame(before, preload);
        // 320 by 250 is the size on the default-width screen; the 360dp test below gets a wider
        // one.
        assertEquals(320, preload.getWidth());
        assertEquals(250, preload.getHeight());
        assertEquals(Constant.SCREEN_TYPE_AD, LogicConfigCacheMgr.getScreenShowType1());
        assertEquals(Constant.SCREEN_TYPE_NEWS, LogicConfigCacheMgr.getScreenShowType1());
        // Cursor 3's news is followed by 3, not an ad, so no preload happens there, and after five
        // calls the stored cursor has wrapped to 1.
        assertEquals(Constant.SCREEN_TYPE_GIRL, LogicConfigCacheMgr.getScreenShowType1());
        assertEquals(1, settings().getInt("screen_show_type_index", -1));
        assertSame(preload, lastPreload());
    }

    @Test
    public void theCursorRestartsPastAShorterStringOrOnANonDigit() {
        // Cursor 5 is past the end of "41", so reading restarts at 0 and stores 1.
        settings().edit().putInt("screen_show_type_index", 5).commit();
        LogicConfigCacheMgr.config.lockConfig.screen_show_type = "41";
        assertEquals(Constant.SCREEN_TYPE_GIF, LogicConfigCacheMgr.getScreenShowType1());
        assertEquals(1, settings().getInt("screen_show_type_index", -1));

        // Cursor 1 now holds x: a non-digit gives girl and the stored cursor stays 1.
        LogicConfigCacheMgr.config.lockConfig.screen_show_type = "4x";
        assertEquals(Constant.SCREEN_TYPE_GIRL, LogicConfigCacheMgr.getScreenShowType1());
        assertEquals(1, settings().getInt("screen_show_type_index", -1));
    }

    @Test
    public void noAdIsPreloadedWithoutANetwork() {
        // With no active network the call that returns news still skips preloading the ad that
        // follows it.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LogicConfigCacheMgr.config.lockConfig.screen_show_type = "12";
        AdSdk.AdRequest before = lastPreload();
        assertEquals(Constant.SCREEN_TYPE_NEWS, LogicConfigCacheMgr.getScreenShowType1());
        assertSame(before, lastPreload());
    }

    @Test
    @Config(qualifiers = "w360dp")
    public void aWideScreenPreloads324Wide() {
        // With "12" the first call returns news with an ad next, so it preloads.
        LogicConfigCacheMgr.config.lockConfig.screen_show_type = "12";
        LogicConfigCacheMgr.getScreenShowType1();
        assertEquals(324, lastPreload().getWidth());
    }

    @Test
    public void theLockStyleIsTheDigitAtTheStoredCursorAndTwoWithoutAConfig() {
        // Cursor 0 of lock_type "12" gives 1, cursor 1 gives 2, and an out-of-range cursor of 5
        // gives 1 and is written back as 0.
        assertEquals(1, LogicConfigCacheMgr.getLockShowType());
        settings().edit().putInt("lock_show_type_index", 1).commit();
        assertEquals(2, LogicConfigCacheMgr.getLockShowType());
        settings().edit().putInt("lock_show_type_index", 5).commit();
        assertEquals(1, LogicConfigCacheMgr.getLockShowType());
        assertEquals(0, settings().getInt("lock_show_type_index", -1));

        // With no config at all the style falls back to 2.
        LogicConfigCacheMgr.config = null;
        assertEquals(2, LogicConfigCacheMgr.getLockShowType());
    }
}
