/*
 * Checks AdLoggerBase against a provider that records each event id and its params in two lists,
 * kept in step. The tests cover the event id for each lifecycle call, extras overriding fixed
 * params, failures logging code, message and a network-specific error string, the static
 * last-click record kept only for AdUnit ads, and clone. JUnit makes a new instance for each test,
 * so the lists start empty every time, but the last-click record is static and outlives a test.
 */
package com.lorratec.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.AdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.loopme.common.LoopMeError;
import com.lorratec.ad.Ad;
import com.lorratec.ad.AdListener;
import com.lorratec.ad.AdSdk;
import com.lorratec.ad.AdUnit;
import com.mopub.mobileads.MoPubErrorCode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoggerBaseTest {
    private final List<String> mIds = new ArrayList<>();
    private final List<Map<String, Object>> mParams = new ArrayList<>();
    /**
     * Appends in call order, so mIds.get(i) and mParams.get(i) describe the same event.
     */
    private final AdSdk.AnalyticsProvider mProvider = (eventId, params) -> {
        mIds.add(eventId);
        mParams.add(params);
    };
    /**
     * Lambdas implement the one-method Ad interface; mAd's source is fb and it is not an AdUnit,
     * while mAdUnit's source is mopub.
     */
    private final Ad mAd = () -> "fb";
    private final AdUnit mAdUnit = () -> "mopub";

    /**
     * Keys and values alternate: map("a", 1, "b", 2) gives {a=1, b=2}; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void eachLifecycleCallLogsOneEventWithExtrasOverFixedParams() {
        // The fixed b=2 is overridden by the extra b=3, so every event must carry {a=1, b=3}.
        AdLoggerBase<Ad> logger = new AdLoggerBase<>(mProvider, "news_lock1", map("a", 1, "b", 2));
        logger.setExtraProvider(() -> map("b", 3));
        logger.onLoad(mAd);
        logger.onLoaded(mAd);
        logger.onBind(mAd);
        logger.onShown(mAd);
        logger.onDismissed(mAd);
        logger.onClicked(mAd);
        logger.onLeave(mAd);
        logger.onImpression(mAd);
        logger.onRewarded(mAd, new AdListener.Reward());

        // Suffixes load, loaded, bind, show, dismiss, click, leave, imp and rwd follow the call
        // order above.
        assertEquals(List.of("news_lock1_fb_load", "news_lock1_fb_loaded", "news_lock1_fb_bind", "news_lock1_fb_show",
                "news_lock1_fb_dismiss", "news_lock1_fb_click", "news_lock1_fb_leave", "news_lock1_fb_imp",
                "news_lock1_fb_rwd"), mIds);
        for (Map<String, Object> params : mParams) assertEquals(map("a", 1, "b", 3), params);

        // No fixed params and no extras log no params at all.
        new AdLoggerBase<>(mProvider, "news_lock1", null).onShown(mAd);
        assertNull(mParams.get(mParams.size() - 1));
    }

    @Test
    public void failedLoadLogsCodeMessageAndTheNetworksError() {
        AdLoggerBase<Ad> logger = new AdLoggerBase<>(mProvider, "p", map("a", 1));
        // err holds the text inside the network's error object, here fb says no.
        logger.onFailed(mAd, 3, "no fill", new AdError("fb says no"));
        assertEquals("p_fb_fail", mIds.get(0));
        assertEquals(map("a", 1, "code", 3, "msg", "no fill", "err", "fb says no"), mParams.get(0));

        logger.onFailed(mAd, 3, "m", new InMobiAdRequestStatus("inmobi says no"));
        logger.onFailed(mAd, 3, "m", MoPubErrorCode.NO_FILL);
        logger.onFailed(mAd, 3, "m", new LoopMeError("loopme says no"));
        logger.onFailed(mAd, 3, "m", new StringBuilder("something else"));
        logger.onFailed(mAd, 3, "m", null);
        assertEquals("inmobi says no", mParams.get(1).get("err"));
        // For MoPub's error enum, err is its toString.
        assertEquals(MoPubErrorCode.NO_FILL.toString(), mParams.get(2).get("err"));
        assertEquals("loopme says no", mParams.get(3).get("err"));
        assertEquals("something else", mParams.get(4).get("err"));
        // A null error still adds the err key, with a null value.
        assertTrue(mParams.get(5).containsKey("err"));
        assertNull(mParams.get(5).get("err"));

        // Extras are laid over code, msg and err too.
        logger.setExtraProvider(() -> map("code", 9));
        // The extra code 9 replaces the 3 passed in.
        logger.onFailed(mAd, 3, "m", null);
        assertEquals(9, mParams.get(6).get("code"));
    }

    @Test
    public void onlyAClickOnAnAdUnitIsRemembered() {
        AdLoggerBase<Ad> logger = new AdLoggerBase<>(mProvider, "p", map("unit", 1));
        logger.onClicked(mAdUnit);
        // The last click is static, shared by all loggers.
        long time = AdLoggerBase.getLastClickTime();
        assertTrue(time > 0);
        // assertSame: the kept params are the very map sent with the click.
        assertSame(mParams.get(0), AdLoggerBase.getLastClickParams());

        // A click on a plain Ad is still logged but leaves the kept time and params alone.
        new AdLoggerBase<>(mProvider, "p", map("ad", 1)).onClicked(mAd);
        assertEquals(2, mIds.size());
        assertEquals(time, AdLoggerBase.getLastClickTime());
        assertSame(mParams.get(0), AdLoggerBase.getLastClickParams());
    }

    @Test
    public void cloneLogsLikeTheOriginal() {
        AdLoggerBase<Ad> logger = new AdLoggerBase<>(mProvider, "p", map("a", 1));
        AdLogger.ExtraProvider extras = () -> map("b", 2);
        logger.setExtraProvider(extras);
        // The copy shares the original's ExtraProvider instance, placement and fixed params.
        AdLoggerBase<Ad> copy = logger.clone();
        assertSame(extras, copy.getExtraProvider());
        copy.onShown(mAd);
        assertEquals("p_fb_show", mIds.get(0));
        assertEquals(map("a", 1, "b", 2), mParams.get(0));
    }
}
