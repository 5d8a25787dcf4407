package com.lorratec.ad;

/**
 * One ad network's ad. AdLoggerBase keeps the last click only for these.
 */
public interface AdUnit extends Ad {
}
