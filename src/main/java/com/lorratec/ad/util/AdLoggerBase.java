/*
 * Turns ad lifecycle callbacks into analytics events. Each callback builds an event id from the
 * placement id, the ad and a fixed action word. It merges the logger's fixed params with extra
 * params fetched from the optional ExtraProvider at call time, then sends both to the analytics
 * provider. Failure events also carry the code, the message and a readable form of the SDK error
 * object. Clicks on AdUnit ads are also recorded in static fields that every logger instance
 * shares.
 */
package com.lorratec.ad.util;

import com.facebook.ads.AdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.loopme.common.LoopMeError;
import com.mopub.mobileads.MoPubErrorCode;
import com.lorratec.ad.Ad;
import com.lorratec.ad.AdListener;
import com.lorratec.ad.AdSdk;
import com.lorratec.ad.AdUnit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdLoggerBase<T extends Ad> implements AdLogger<T> {
    private final AdSdk.AnalyticsProvider mAnalyticsProvider;
    private final String mPlacementId;
    /**
     * Read-only view of the params given at construction, or null. It is never modified, so
     * methods that add keys copy it first.
     */
    private final Map<String, Object> mParams;
    private ExtraProvider mExtraProvider;
    /**
     * Static, so a click through any logger instance overwrites these; only onClicked sets them,
     * and only for AdUnit ads.
     */
    private static long sLastClickTime;
    private static Map<String, Object> sLastClickParams;

    public AdLoggerBase(AdSdk.AnalyticsProvider analyticsProvider, String placementId, Map<String, Object> params) {
        // Both are dereferenced on every event, so they are checked up front; params and the extra
        // provider may be null.
        if (analyticsProvider == null || placementId == null) throw new IllegalArgumentException("can not be null!");
        mAnalyticsProvider = analyticsProvider;
        mPlacementId = placementId;
        mParams = (params != null) ? Collections.unmodifiableMap(params) : null;
    }

    @Override
    public void onLoad(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "load"), merge(mParams, extra()));
    }

    @Override
    public void onLoaded(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "loaded"), merge(mParams, extra()));
    }

    /**
     * Gets a readable message from an ad SDK error object by trying known error types in turn,
     * otherwise falling back to toString; null gives null. Each check sits in its own try, so any
     * Throwable from a check or getter falls through to the next check instead of escaping.
     */
    static String toString(Object error) {
        if (error == null) {
            return null;
        }
        try {
            if (error instanceof AdError)
                return ((AdError) error).getErrorMessage();
        } catch (Throwable e) {
            // no thing
        }

        try {
            if (error instanceof InMobiAdRequestStatus)
                return ((InMobiAdRequestStatus) error).getMessage();
        } catch (Throwable e) {
            // no thing
        }

        try {
            if (error instanceof MoPubErrorCode)
                return error.toString();// the toString of MoPubErrorCode is good enough
        } catch (Throwable e) {
            // no thing
        }

        try {
            if (error instanceof LoopMeError)
                return ((LoopMeError) error).getMessage();
        } catch (Throwable e) {
            // no thing
        }

        return error.toString();
    }

    @Override
    public void onFailed(T ad, int code, String message, Object error) {
        // mParams is unmodifiable, so the failure fields go into a mutable copy.
        Map<String, Object> map = (mParams != null) ? new HashMap<>(mParams) : new HashMap<String, Object>();
        map.put("code", code);
        map.put("msg", message);
        map.put("err", toString(error));
        // Extra values are merged last, so an extra key named code, msg or err replaces the
        // failure value.
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "fail"), merge(map, extra()));
    }

    @Override
    public void onBind(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "bind"), merge(mParams, extra()));
    }

    @Override
    public void onShown(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "show"), merge(mParams, extra()));
    }

    @Override
    public void onDismissed(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "dismiss"), merge(mParams, extra()));
    }

    @Override
    public void onClicked(T ad) {
        // The same merged map is both sent and kept as the last click params, so later reads see
        // exactly what was logged.
        Map<String, Object> merge = merge(mParams, extra());
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "click"), merge);
        if (ad instanceof AdUnit) {
            sLastClickTime = System.currentTimeMillis();
            sLastClickParams = merge;
        }
    }

    @Override
    public void onLeave(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "leave"), merge(mParams, extra()));
    }

    @Override
    public void onImpression(T ad) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "imp"), merge(mParams, extra()));
    }

    @Override
    public void onRewarded(T ad, AdListener.Reward reward) {
        onEvent(AdUtil.makeEventId(mPlacementId, ad, "rwd"), merge(mParams, extra()));
    }


    @Override
    public ExtraProvider getExtraProvider() {
        return mExtraProvider;
    }

    @Override
    public void setExtraProvider(ExtraProvider provider) {
        mExtraProvider = provider;
    }

    @Override
    public AdLoggerBase<T> clone() {
        // The copy shares the read-only params and the same extra provider object.
        AdLoggerBase<T> logger = new AdLoggerBase<T>(mAnalyticsProvider, mPlacementId, mParams);
        logger.setExtraProvider(this.mExtraProvider);
        return logger;
    }

    /**
     * The provider is asked again on every event rather than cached, so its values can change
     * between events.
     */
    public Map<String, Object> extra() {
        return (mExtraProvider != null) ? mExtraProvider.extra() : null;
    }

    public void onEvent(String eventId, Map<String, Object> params) {
        mAnalyticsProvider.onEvent(eventId, params);
    }

    /**
     * Returns null only when both inputs are null, otherwise a new map in which keys from extra
     * win. Example: map {a:1, b:2} with extra {b:3} gives {a:1, b:3}.
     */
    public static Map<String, Object> merge(Map<String, Object> map, Map<String, Object> extra) {
        if (map == null && extra == null) return null;
        Map<String, Object> m = new HashMap<>();
        if (map != null) m.putAll(map);
        if (extra != null) m.putAll(extra);
        return m;
    }

    public static long getLastClickTime() {
        return sLastClickTime;
    }

    public static Map<String, Object> getLastClickParams() {
        return sLastClickParams;
    }
}
