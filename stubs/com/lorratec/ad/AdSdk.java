// Stand-in for the ad SDK's core, which fills requests from the ad networks (an ad service, not
// rebuilt): it loads no ad and keeps the last request of each placement where a caller can read it.
package com.lorratec.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdSdk {
    private static AdSdk sInstance;
    private final Map<String, AdRequest> mLastRequests = new HashMap<>();

    public static synchronized AdSdk shared(Context context) {
        if (sInstance == null) sInstance = new AdSdk();
        return sInstance;
    }

    /**
     * Only records the request under its placement, replacing any earlier one: no ad loads and the
     * listener is never called, unlike the SDK, which fills requests from the ad networks.
     */
    public void preloadAd(Context context, AdRequest request, AdListener listener) {
        mLastRequests.put(request.getPlacementId(), request);
    }

    public AdRequest getLastRequest(String placementId) {
        return mLastRequests.get(placementId);
    }

    /**
     * Receives each ad event that an AdLogger logs.
     */
    public interface AnalyticsProvider {
        void onEvent(String eventId, Map<String, Object> params);
    }

    public static class AdRequest {
        private final String mPlacementId;
        private final int mWidth;
        private final int mHeight;

        private AdRequest(Builder builder) {
            mPlacementId = builder.mPlacementId;
            mWidth = builder.mWidth;
            mHeight = builder.mHeight;
        }

        public String getPlacementId() {
            return mPlacementId;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public static class Builder {
            private final String mPlacementId;
            private int mWidth;
            private int mHeight;

            public Builder(Context context, String placementId) {
                mPlacementId = placementId;
            }

            public Builder setSize(int width, int height) {
                mWidth = width;
                mHeight = height;
                return this;
            }

            public AdRequest build() {
                return new AdRequest(this);
            }
        }
    }
}
