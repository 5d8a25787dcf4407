package com.lorratec.ad;

/**
 * Hears what happens to a requested ad.
 */
public interface AdListener {

    /**
     * What a rewarded ad gives once it is watched.
     */
    class Reward {
    }
}
