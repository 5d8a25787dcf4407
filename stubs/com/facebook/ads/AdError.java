// Stand-in for the Facebook Audience Network's error class (an ad service, not rebuilt): only the
// message that AdLoggerBase reads.
package com.facebook.ads;

/**
 * Built from a message alone; Facebook's AdError also carries an error code.
 */
public class AdError {
    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
