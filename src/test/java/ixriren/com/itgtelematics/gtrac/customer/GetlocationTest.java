/*
 * Checks getlocation.getLocate through a Geocoder shadow that hands every instance one shared
 * static list, so the test can fill that list before each call. An empty list gives a fixed
 * message about a slow connection; an address gives its lines joined into one string.
 */
package ixriren.com.itgtelematics.gtrac.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ixriren.com.itgtelematics.gtrac.customer.network.getlocation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GetlocationTest.ShadowAnyGeocoder.class)
public class GetlocationTest {

    /** Robolectric's Geocoder shadow keeps its addresses per instance; this one answers every instance */
    @Implements(Geocoder.class)
    public static class ShadowAnyGeocoder {
        /**
         * Static, so it is shared across calls and tests; the test clears it first so nothing
         * carries over.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and the maximum count are ignored; the same list is returned for
            // every position.
            return addresses;
        }
    }

    @Test
    public void addressLinesComeBackJoinedOrTheNoResultMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowAnyGeocoder.addresses.clear();
        assertEquals("Found slow internet connection, Please check the lattitude and longitude on Google Maps",
                getlocation.getLocate("12.9716", "77.5946", activity));

        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "12 MG Road");
        address.setAddressLine(1, "Bengaluru");
        ShadowAnyGeocoder.addresses.add(address);
        // Two address lines come back separated by one space and followed by two spaces.
        assertEquals("12 MG Road Bengaluru  ", getlocation.getLocate("12.9716", "77.5946", activity));
    }
}
