/*
 * Gives a native ad's root view and the child slots an ad network fills; with
 * AdNativeViewIdBuilder, its tests show, a slot whose id was not set is null.
 */
package com.lorratec.ad.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad's root view and the child views that an ad network fills.
 */
public interface AdNativeView {
    View getView();

    View getTitleView();

    View getBodyView();

    View getCallToActionView();

    View getIconView();

    View getMainView();

    View getImageView();

    View getAdmobMediaView();

    View getFacebookMediaView();

    ViewGroup getAdChoicePanel();

    View getPrivacyView();

    View getAdvertiserView();

    View getSocialContextView();

    View getStoreView();

    View getPriceView();

    View getStarRatingView();

    void setStarRating(Double starRating);
}
