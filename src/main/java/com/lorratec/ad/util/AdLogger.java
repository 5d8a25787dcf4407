/*
 * Declares one callback for each lifecycle event of a placement's ads, with an ExtraProvider whose
 * map is laid over fixed params on each event; the AdLoggerBase tests show a clone logs alike and
 * keeps the same provider.
 */
package com.lorratec.ad.util;

import com.lorratec.ad.Ad;
import com.lorratec.ad.AdListener;

import java.util.Map;

/**
 * Logs the lifecycle events of one placement's ads.
 */
public interface AdLogger<T extends Ad> {
    void onLoad(T ad);

    void onLoaded(T ad);

    void onFailed(T ad, int code, String message, Object error);

    void onBind(T ad);

    void onShown(T ad);

    void onDismissed(T ad);

    void onClicked(T ad);

    void onLeave(T ad);

    void onImpression(T ad);

    void onRewarded(T ad, AdListener.Reward reward);

    ExtraProvider getExtraProvider();

    void setExtraProvider(ExtraProvider provider);

    AdLogger<T> clone();

    /**
     * Gives the params of the moment, laid over the logger's fixed params on each event.
     */
    interface ExtraProvider {
        Map<String, Object> extra();
    }
}
