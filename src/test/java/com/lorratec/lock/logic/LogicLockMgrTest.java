/*
 * Checks LogicLockMgr.changeLock, which writes the lock style to off_lock_show_type from the
 * digits of lock_type and stamps change_lock_time. With no stamp it takes the digit at the
 * lock_show_type_index cursor. With a stamp it moves the cursor by the whole lock_type_interval
 * periods of days that have passed, wrapping around the string, and keeps the stored style when
 * that move comes to nothing. lastChange fakes an earlier change to style 9, so the tests can tell
 * a kept style from a new one.
 */
package com.lorratec.lock.logic;

import static com.lorratec.lock.LockTestSupport.initScreenLock;
import static com.lorratec.lock.LockTestSupport.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogicLockMgrTest {
    /**
     * One day in milliseconds, computed in long because the last factor is 1000L.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() throws Exception {
        // The config service's lock_type is "12", stepped every 2 days.
        initScreenLock();
    }

    /**
     * The last change was this many days ago, to lock style 9 at the cursor index.
     */
    private static void lastChange(int daysAgo, int index) {
        // Backdates change_lock_time by daysAgo days, so changeLock sees that much time as passed.
        settings().edit().putLong("change_lock_time", System.currentTimeMillis() - daysAgo * DAY)
                .putInt("off_lock_show_type", 9).putInt("lock_show_type_index", index).commit();
    }

    private static int offLockType() {
        return settings().getInt("off_lock_show_type", 0);
    }

    @Test
    public void theFirstCallTakesTheTypeAtTheCursorAndLaterOnesStepAsDaysPass() {
        // Removing the stamp makes this the first change: the style is the digit at cursor 1 of
        // "12", which is 2.
        settings().edit().remove("change_lock_time").putInt("lock_show_type_index", 1).commit();
        LogicLockMgr.changeLock();
        assertEquals(2, offLockType());
        long changed = settings().getLong("change_lock_time", -1);
        assertTrue(changed > 0);

        // Backdating the stamp by one 2-day interval moves the cursor from 1 past the end of "12"
        // to 0, giving 1; the next call finds no interval passed and keeps 1.
        settings().edit().putLong("change_lock_time", changed - 2 * DAY).commit();
        LogicLockMgr.changeLock();
        assertEquals(1, offLockType());
        assertEquals(0, settings().getInt("lock_show_type_index", -1));
        LogicLockMgr.changeLock();
        assertEquals(1, offLockType());
    }

    @Test
    public void theStyleKeepsBeforeAWholeIntervalAndWrapsAfterSeveral() {
        // One day is less than the 2-day interval, so style 9 stays.
        lastChange(1, 0);
        LogicLockMgr.changeLock();
        assertEquals(9, offLockType());

        LogicConfigCacheMgr.config.lockConfig.lock_type = "121";
        // Six days are three intervals, a whole turn of "121", so the cursor comes back to 2 and
        // style 9 stays.
        lastChange(6, 2);
        LogicLockMgr.changeLock();
        assertEquals(9, offLockType());

        // Four days are two intervals: cursor 2 moves on to 1, where "121" has 2.
        lastChange(4, 2);
        LogicLockMgr.changeLock();
        assertEquals(2, offLockType());
        assertEquals(1, settings().getInt("lock_show_type_index", -1));
    }

    @Test
    public void aMissingIntervalKeepsTheStyle() {
        // An interval of 0 keeps style 9 however many days have passed.
        LogicConfigCacheMgr.config.lockConfig.lock_type_interval = 0;
        lastChange(3, 0);
        LogicLockMgr.changeLock();
        assertEquals(9, offLockType());
    }
}
