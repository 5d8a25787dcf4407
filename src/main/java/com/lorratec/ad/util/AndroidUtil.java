/*
 * Device helpers that check whether a package is installed and turn the last known location into
 * an Address. When geocoding gives nothing, the location helper falls back to an Address holding
 * only the coordinates. Both helpers catch exceptions and return false or null instead.
 */
package com.lorratec.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class AndroidUtil {

    /**
     * True when the package named by packageName is installed. Null, empty or any lookup
     * exception gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            if (packageName == null || packageName.isEmpty()) return false;
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static Address loadAddress(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            double latitude = 0;
            double longitude = 0;
            // Only enabled providers are listed, and only the first one is asked for a cached fix;
            // no new location is requested.
            List<String> providers = locationManager.getProviders(new Criteria(), true);
            if (providers != null && providers.size() > 0) {
                Location location = locationManager.getLastKnownLocation(providers.get(0));
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
            // Both coordinates still zero is taken as no fix, so the method falls through to null.
            if (latitude != 0 || longitude != 0) {
                Address address = null;
                try {
                    // Uses the English locale and asks for at most one result. Geocoder can throw,
                    // for example an IOException when its backend is unavailable; that is caught
                    // here so the fallback below still applies.
                    List<Address> fromLocation = new Geocoder(context.getApplicationContext(), Locale.ENGLISH)
                            .getFromLocation(latitude, longitude, 1);
                    if (fromLocation != null && fromLocation.size() > 0) {
                        address = fromLocation.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (address != null) {
                    return address;
                } else {
                    // The fallback carries only latitude and longitude, with no locality or street
                    // fields.
                    address = new Address(Locale.getDefault());
                    address.setLatitude(latitude);
                    address.setLongitude(longitude);
                    return address;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
