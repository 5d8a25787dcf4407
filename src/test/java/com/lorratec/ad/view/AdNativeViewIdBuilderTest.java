/*
 * Checks AdNativeViewIdBuilder on Robolectric: build inflates the given layout, leaves it
 * unattached and finds each child by the ids set, and the MoPub ViewBinder carries the same ids.
 */
package com.lorratec.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.nativeads.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdNativeViewIdBuilderTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void buildInflatesTheLayoutAndFindsEachChildById() {
        // simple_list_item_2 holds text1 and text2, so those two slots are found and the unset
        // ones stay null.
        AdNativeView adView = new AdNativeViewIdBuilder(mContext)
                .setLayoutId(android.R.layout.simple_list_item_2)
                .setTitleViewId(android.R.id.text1)
                .setBodyViewId(android.R.id.text2)
                .build(new FrameLayout(mContext));
        // The returned view has no parent, so the caller must add it.
        assertNull(adView.getView().getParent());
        assertSame(adView.getView().findViewById(android.R.id.text1), adView.getTitleView());
        assertSame(adView.getView().findViewById(android.R.id.text2), adView.getBodyView());
        assertNull(adView.getIconView());
        assertNull(adView.getStarRatingView());
    }

    @Test
    public void mopubBinderTakesTheSameIdsAndFallsBackToTheGenericPrivacyId() {
        // buildMopubViewBinder inflates nothing, so ids 10 to 16 need not be real resources;
        // distinct values show which field each setter feeds.
        AdNativeViewIdBuilder builder = new AdNativeViewIdBuilder(mContext)
                .setLayoutId(10).setTitleViewId(11).setBodyViewId(12).setCallToActionViewId(13)
                .setImageViewId(14).setIconViewId(15).setPrivacyViewId(16);
        ViewBinder binder = builder.buildMopubViewBinder();
        assertEquals(10, binder.layoutId);
        assertEquals(11, binder.titleId);
        assertEquals(12, binder.textId);
        assertEquals(13, binder.callToActionId);
        assertEquals(14, binder.mainImageId);
        assertEquals(15, binder.iconImageId);
        assertEquals(16, binder.privacyInformationIconImageId);

        // A MoPub-specific privacy id, once set, wins over the generic one.
        assertEquals(17, builder.setMopubPrivacyViewId(17).buildMopubViewBinder().privacyInformationIconImageId);
    }
}
