/*
 * Lets an ad be shown only while the connectivity service reports an active, connected network;
 * needs ScreenLock.init first, as it reads that context.
 */
package com.lorratec.lock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorratec.lock.init.ScreenLock;

public class AdUtils {

    /**
     * No ad loads without a network, so an ad may be shown only while one is connected.
     */
    public static boolean isCanShowAd() {
        ConnectivityManager manager = (ConnectivityManager) ScreenLock.getCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so false.
        return info != null && info.isConnected();
    }
}
