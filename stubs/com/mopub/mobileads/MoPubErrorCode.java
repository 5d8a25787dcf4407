// Stand-in for MoPub's error codes (an ad service, not rebuilt): each code's toString is its
// readable message, which AdLoggerBase logs.
package com.mopub.mobileads;

/**
 * Only two codes, each with its own message; MoPub's enum has many more codes.
 */
public enum MoPubErrorCode {
    NO_FILL("no ad to show"),
    NETWORK_TIMEOUT("the ad network did not answer in time");

    private final String mMessage;

    MoPubErrorCode(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
