// Stand-in for InMobi's ad request status (an ad service, not rebuilt): only the message that
// AdLoggerBase reads.
package com.inmobi.ads;

/**
 * Built from a message alone; InMobi's status is built from a status code, which this class does
 * not carry.
 */
public class InMobiAdRequestStatus {
    private final String mMessage;

    public InMobiAdRequestStatus(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
