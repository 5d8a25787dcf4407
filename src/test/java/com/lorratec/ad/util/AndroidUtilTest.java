/*
 * Runs AndroidUtil on Robolectric's device. isAppInstalled is checked with the app's own package,
 * an absent one, an empty name and null. loadAddress is checked with no last known location, with
 * a fix at 0,0, with a shadow geocoder that always returns one fixed address, and with
 * Robolectric's own geocoder, where the result carries the coordinates but no locality.
 */
package com.lorratec.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * A geocoder that finds ADDRESS for any location.
     */
    @Implements(Geocoder.class)
    public static class GeocoderWithAddress {
        static final Address ADDRESS = new Address(Locale.ENGLISH);

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(ADDRESS);
        }
    }

    /**
     * Enables GPS on Robolectric's location manager and sets its last known fix; a later call
     * replaces the fix, which the fallback test relies on.
     */
    private ShadowLocationManager lastKnown(double latitude, double longitude) {
        ShadowLocationManager locations = shadowOf((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return locations;
    }

    @Test
    public void isAppInstalledOnlyForAnInstalledPackage() {
        assertTrue(AndroidUtil.isAppInstalled(mContext, mContext.getPackageName()));
        assertFalse(AndroidUtil.isAppInstalled(mContext, "com.example.not.installed"));
        assertFalse(AndroidUtil.isAppInstalled(mContext, ""));
        // null must give false, not throw.
        assertFalse(AndroidUtil.isAppInstalled(mContext, null));
    }

    @Test
    @Config(shadows = GeocoderWithAddress.class)
    public void loadAddressGeocodesTheLastKnownLocation() {
        lastKnown(48.85, 2.35);
        assertSame(GeocoderWithAddress.ADDRESS, AndroidUtil.loadAddress(mContext));
    }

    @Test
    public void loadAddressFallsBackToTheCoordinatesAndIgnoresNoLocation() {
        assertNull(AndroidUtil.loadAddress(mContext));

        lastKnown(0, 0);
        // A fix at exactly 0,0 is treated as no location, so null.
        assertNull(AndroidUtil.loadAddress(mContext));

        lastKnown(48.85, 2.35);
        Address address = AndroidUtil.loadAddress(mContext);
        assertEquals(48.85, address.getLatitude(), 0);
        assertEquals(2.35, address.getLongitude(), 0);
        assertNull(address.getLocality());
    }
}
