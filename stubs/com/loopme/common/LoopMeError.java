// Stand-in for LoopMe's error class (an ad service, not rebuilt): only the message that
// AdLoggerBase reads.
package com.loopme.common;

public class LoopMeError {
    private final String mMessage;

    public LoopMeError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
