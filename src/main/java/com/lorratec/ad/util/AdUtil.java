/*
 * Builds analytics event ids by joining placement, the ad's network source and an action with
 * underscores.
 */
package com.lorratec.ad.util;

import com.lorratec.ad.Ad;

public class AdUtil {

    /**
     * "news_lock1", a MoPub ad and "click" give "news_lock1_mopub_click".
     */
    public static String makeEventId(String placementId, Ad ad, String action) {
        return placementId + "_" + ad.getSource() + "_" + action;
    }
}
