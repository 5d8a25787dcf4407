/*
 * Makes an AdNativeView inside a parent, and gives MoPub the same layout as a ViewBinder.
 */
package com.lorratec.ad.view;

import android.view.ViewGroup;

import com.mopub.nativeads.ViewBinder;

/**
 * Builds the views that native ads are shown in.
 */
public interface AdNativeViewBuilder {
    AdNativeView build(ViewGroup viewGroup);

    ViewBinder buildMopubViewBinder();
}
