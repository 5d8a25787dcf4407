/*
 * Decides whether the off-screen lock style should move to a later entry of lock_type. On the
 * first run (stored time -1) it takes the type from LogicConfigCacheMgr.getLockShowType. Later
 * runs count the days since the stored change time and advance the persisted cursor by whole
 * lock_type_interval periods, wrapping around the string. They then save the new index and the
 * type parsed there.
 */
package com.lorratec.lock.logic;

import android.text.TextUtils;

import com.lorratec.lock.util.ScreenLockLog;
import com.lorratec.lock.util.TimeUtils;

import java.util.Date;

public class LogicLockMgr {

    /**
     * Synchronized on the class so two callers cannot interleave reading and writing the saved
     * cursor.
     */
    public static synchronized void changeLock() {
        long changeLockTime = LogicSettingMgr.getInstance().getChangeLockTime();
        if (changeLockTime == -1) {
            //第一次
            int type = LogicConfigCacheMgr.getLockShowType();
            LogicSettingMgr.getInstance().setOffLockShowType(type);
            ScreenLockLog.i("LogicLockMgr 第一次设置 type=" + type);
        } else {
            if (LogicConfigCacheMgr.config != null
                    && LogicConfigCacheMgr.config.lockConfig != null
                    && !TextUtils.isEmpty(LogicConfigCacheMgr.config.lockConfig.lock_type)) {
                //如果不是第一次  更改就需要从上次的 时间开始
                //如果是同一天     就不变 显示上次的
                //如果超过多少天 间隔 显示下一个锁屏
                int interval = Math.abs(TimeUtils.differentDays(new Date(changeLockTime), new Date()));
                // Because of Math.abs above, a change time in the future counts the same as one
                // that many days in the past.
                if (interval == 0) {
                    ScreenLockLog.i("LogicLockMgr  同一天 return");
                    return;
                }
                int typeInterval = LogicConfigCacheMgr.config.lockConfig.lock_type_interval;
                int lockTypeLength = LogicConfigCacheMgr.config.lockConfig.lock_type.length();
                ScreenLockLog.i("LogicLockMgrinterval=" + interval + " typeInterval=" + typeInterval + "  lockTypeLength=" + lockTypeLength);

                // Whole intervals elapsed. For example, 7 days with typeInterval 3 gives 2 steps.
                // An interval of 0 or none never steps.
                if (typeInterval > 0 && interval >= typeInterval) {
                    ScreenLockLog.i("LogicLockMgr 超过了一个间隔 算一算可以前进几个index");
                    //算一算可以前进几个index
                    int changeStep = interval / typeInterval;

                    int currentIndex = LogicSettingMgr.getInstance().getLockShowTypeIndex();

                    // Full cycles through lock_type bring the cursor back to where it was, so only
                    // the remainder moves it; e.g. 4 steps over a 3-digit string move it by 1.
                    int addIndex = changeStep % lockTypeLength;
                    ScreenLockLog.i("LogicLockMgr addIndex=" + addIndex);
                    if (addIndex == 0) {
                        //前进的index 不需要变
                    } else {
                        ScreenLockLog.i("LogicLockMgr 可以前进" + addIndex + " 个");
                        // Wrapping past the end gives currentIndex + addIndex - lockTypeLength;
                        // e.g. length 3, current 2, add 2: diatance is 0, so the index becomes 2 -
                        // 0 - 1 = 1.
                        if (currentIndex + addIndex > lockTypeLength - 1) {
                            ScreenLockLog.i("LogicLockMgr " + " currentIndex=" + currentIndex + " " + " addIndex=" + addIndex + " lockTypeLength=" + lockTypeLength);

                            int diatance = lockTypeLength - 1 - currentIndex;
                            ScreenLockLog.i("LogicLockMgr diatance=" + diatance);
                            currentIndex = addIndex - diatance - 1;
                        } else {
                            currentIndex = currentIndex + addIndex;
                        }
                        ScreenLockLog.i("LogicLockMgr currentIndex=" + currentIndex);

                        // A non-digit at the new slot leaves type 2, which is still saved together
                        // with the new index.
                        int type = 2;
                        try {
                            String typeStr = LogicConfigCacheMgr.config.lockConfig.lock_type.charAt(currentIndex) + "";
                            type = Integer.parseInt(typeStr);

                        } catch (Exception  e ) {
                            ScreenLockLog.i("LogicLockMgr 设置type 错误了  " + e.getMessage());
                        }
                        LogicSettingMgr.getInstance().setOffLockShowType(type);
                        LogicSettingMgr.getInstance().setLockShowTypeIndex(currentIndex);

                        ScreenLockLog.i("LogicLockMgr 设置的 type=" + type);
                    }
                } else {
                    ScreenLockLog.i("LogicLockMgr 没有超过了一个间隔 还显示当前的类型");
                }
            } else {
                ScreenLockLog.i("LogicLockMgr LogicLockMgr 配置为空 return ");
            }

        }
    }

}
