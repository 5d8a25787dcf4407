package com.lorratec.ad;

/**
 * An ad that the SDK loads and shows.
 */
public interface Ad {
    /**
     * The name of the ad network that fills the ad, such as "mopub" or "fb".
     */
    String getSource();
}
