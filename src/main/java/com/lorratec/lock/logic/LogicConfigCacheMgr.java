/*
 * Holds the fetched lock-screen config and turns its digit strings into display choices. Each
 * getter reads a cursor saved in LogicSettingMgr and wraps it to 0 past the end of the string. It
 * then parses the digit at that slot, falling back to the girl screen or lock 2.
 * getScreenShowType1 also advances and saves its cursor, then lets nextIsAD preload an ad when the
 * following slot is the ad type.
 */
package com.lorratec.lock.logic;

import android.text.TextUtils;

import com.lorratec.ad.AdSdk;
import com.lorratec.lock.bean.ConfigData;
import com.lorratec.lock.init.ScreenLock;
import com.lorratec.lock.util.AdUtils;
import com.lorratec.lock.util.Constant;
import com.lorratec.lock.util.ScreenLockLog;
import com.lorratec.lock.util.Utils;
import com.lorratec.lock.view.LockView;

public class LogicConfigCacheMgr {

    /**
     * Replaced by LogicNetMgr.dealWithConfig; while it is null every getter returns its default.
     */
    public static ConfigData config;

    /**
     * In-memory copy only: getScreenShowType1 reloads it from LogicSettingMgr on each call, so the
     * persisted value is the one that counts.
     */
    public static int screenShowTypeIndex = 0;
    public static int screenShowTypeIndex2 = 0;

    public static int lockShowTypeIndex = 0;

    public static int getScreenShowType1() {
        if (config != null
                && config.lockConfig != null
                && !TextUtils.isEmpty(config.lockConfig.screen_show_type)) {

            screenShowTypeIndex = LogicSettingMgr.getInstance().getScreenShowTypeIndex();
            // A saved index can exceed a shorter new string; e.g. index 3 with a three-digit
            // string wraps to 0.
            if (screenShowTypeIndex >= config.lockConfig.screen_show_type.length()) {
                screenShowTypeIndex = 0;
            }
            int type = Constant.SCREEN_TYPE_GIRL;
            try {
                String typeStr = config.lockConfig.screen_show_type.charAt(screenShowTypeIndex) + "";
                type = Integer.parseInt(typeStr);
            } catch (Exception   e) {
                // A non-digit leaves type at the girl default and restarts the cursor, so the
                // increment below saves 1.
                screenShowTypeIndex = 0;
            }

            screenShowTypeIndex++;

            LogicSettingMgr.getInstance().setScreenShowTypeIndex(screenShowTypeIndex);

            // Runs after the increment, so it inspects the slot the next call will show, not the
            // one returned now.
            nextIsAD();

            if (type == Constant.SCREEN_TYPE_NEWS) {
                ScreenLockLog.i("  getScreenShowType1 锁屏显示的是 新闻 ");
                return Constant.SCREEN_TYPE_NEWS;
            } else if (type == Constant.SCREEN_TYPE_AD) {
                ScreenLockLog.i(" getScreenShowType1  锁屏显示的是 广告 ");
                return Constant.SCREEN_TYPE_AD;
            } else if (type == Constant.SCREEN_TYPE_GIRL) {
                ScreenLockLog.i("  getScreenShowType1 锁屏显示的是 美女 ");
                return Constant.SCREEN_TYPE_GIRL;
            } else if (type == Constant.SCREEN_TYPE_GIF) {
                ScreenLockLog.i("  getScreenShowType1 锁屏显示的是 gif ");
                return Constant.SCREEN_TYPE_GIF;
            } else if (type == Constant.SCREEN_TYPE_SLOTS) {
                ScreenLockLog.i("  getScreenShowType1 锁屏显示的是 SLOTS ");
                return Constant.SCREEN_TYPE_SLOTS;
            } else if (type == Constant.SCREEN_TYPE_H5_GAME) {
                ScreenLockLog.i("  getScreenShowType1 锁屏显示的是 h5 游戏 ");
                return Constant.SCREEN_TYPE_H5_GAME;
            } else {
                ScreenLockLog.i(" getScreenShowType1  if  else 都没有 返回美女 ");
                return Constant.SCREEN_TYPE_GIRL;
            }
        } else {
            ScreenLockLog.i(" getScreenShowType1 配置为空  显示美女 ");
            return Constant.SCREEN_TYPE_GIRL;
        }
    }

    /**
     * Dereferences config.lockConfig.screen_show_type without checks, so the caller must already
     * have verified them, as getScreenShowType1 does; any exception is swallowed. Its wrap to 0 is
     * not saved, and getScreenShowType1 repeats it on its next call.
     */
    public static void nextIsAD() {
        if (AdUtils.isCanShowAd()) {
            if (screenShowTypeIndex >= config.lockConfig.screen_show_type.length()) {
                screenShowTypeIndex = 0;
            }
            try {
                String typeStr = config.lockConfig.screen_show_type.charAt(screenShowTypeIndex) + "";
                int type = Integer.parseInt(typeStr);
                if (type == Constant.SCREEN_TYPE_AD) {
                    if (LockView.CURRENT_LOCK_TYPE == 1) {
                        // Width is 320 when the screen is narrower than 324 dp, otherwise 324;
                        // height is 250.
                        AdSdk.shared(ScreenLock.getCtx()).preloadAd(ScreenLock.getCtx(), new AdSdk.AdRequest.Builder(ScreenLock.getCtx(), "news_lock1")
                                .setSize(Utils.getScreenWidthInDp() < 324 ? 320 : 324, 250).build(), null);
                    } else {
                        AdSdk.shared(ScreenLock.getCtx()).preloadAd(ScreenLock.getCtx(), new AdSdk.AdRequest.Builder(ScreenLock.getCtx(), "news_lock1")
                                .setSize(Utils.getScreenWidthInDp() < 324 ? 320 : 324, 250).build(), null);
                    }
                }
            }  catch (Exception  e) {
            }
        }
    }


    /**
     * 得到要显示的锁屏的 是第一个还是第二个
     */
    public static int getLockShowType() {
        // Unlike getScreenShowType1 this does not advance the cursor, only saves it after any wrap
        // or reset, so repeated calls give the same type until LogicLockMgr moves it. Any digit
        // other than 1 or 2, or a parse failure, yields 2.
        if (config != null
                && config.lockConfig != null
                && !TextUtils.isEmpty(config.lockConfig.lock_type)) {

            lockShowTypeIndex = LogicSettingMgr.getInstance().getLockShowTypeIndex();
            if (lockShowTypeIndex >= config.lockConfig.lock_type.length()) {
                lockShowTypeIndex = 0;
            }
            int type = 2;
            try {
                String typeStr = config.lockConfig.lock_type.charAt(lockShowTypeIndex) + "";
                type = Integer.parseInt(typeStr);

            } catch (Exception  e) {
                lockShowTypeIndex = 0;
            }

            LogicSettingMgr.getInstance().setLockShowTypeIndex(lockShowTypeIndex);
            if (type == 1) {
                ScreenLockLog.i("  getLockShowTypeIndex 显示第一种锁屏 ");
                return 1;

            } else if (type == 2) {
                ScreenLockLog.i(" getLockShowTypeIndex  显示第二种锁屏 ");
                return 2;
            }
            return 2;
        } else {
            ScreenLockLog.i(" getLockShowTypeIndex 配置为空  显示第二个锁屏 ");
            return 2;
        }

    }


}
