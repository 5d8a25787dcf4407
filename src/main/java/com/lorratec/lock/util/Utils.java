/*
 * Screen width in dp, pixels divided by density and truncated: 1080 px at 3.0 gives 360.
 */
package com.lorratec.lock.util;

import android.util.DisplayMetrics;

import com.lorratec.lock.init.ScreenLock;

public class Utils {

    public static int getScreenWidthInDp() {
        DisplayMetrics metrics = ScreenLock.getCtx().getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
