/*
 * Turns a latitude and longitude given as text into one line of address text with the Android
 * Geocoder. When the lookup finds nothing or fails with an IOException, it returns a fixed message
 * string in place of an address.
 */
package ixriren.com.itgtelematics.gtrac.customer.network;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class getlocation {
    public static String getLocate(String lat, String lon, Activity activity) {

        Geocoder geocoder;

        List<Address> addresses;
        Log.i("qazxsw","onclick");
        geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // Asks for at most one result; a lat or lon that is not a number throws
            // NumberFormatException out of this method, since only IOException is caught.
            addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
            if (addresses == null || addresses.size() == 0) {
                return "Found slow internet connection, Please check the lattitude and longitude on Google Maps";
            }
            else if (addresses.get(0)!=null){
                String city = addresses.get(0).getAddressLine(0) != null ? addresses.get(0).getAddressLine(0) : null;
                String state = addresses.get(0).getAddressLine(1) != null ? addresses.get(0).getAddressLine(1) : null;
                String country = addresses.get(0).getAddressLine(2) != null ? addresses.get(0).getAddressLine(2) : null;
                String postalCode = addresses.get(0).getAddressLine(3) != null ? addresses.get(0).getAddressLine(3) : null;
                String address = city + " " + state + " " + country + " " + postalCode;
                // missing address lines were concatenated as "null"; strip them
                address=  address.replace("null", "");
                Log.i("calling",address);
                return address;

            }
            else {
                return "Found slow internet connection, Please check the lattitude and longitude on Google Maps";
            }

        } catch (IOException e) {

            e.printStackTrace();

            return "slow internet connection";


        }
    }
}
