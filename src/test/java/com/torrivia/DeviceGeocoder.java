package com.torrivia;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device's geocoding service as a test sets it: the address at the device's location, and
 * addresses by name. On SDK 33+ Geocoder's blocking look-ups call these listener forms and wait
 * up to 15 s for the answer. Robolectric's ShadowGeocoder leaves the look-up by name unanswered
 * (it shadows only the short listener form), so each one times out; and it keeps its answers
 * per Geocoder, while the app makes a new one for each look-up.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    static final Map<String, Address> named = new HashMap<>();
    static Address here;

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(here == null ? Collections.<Address>emptyList() : Collections.singletonList(here));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                       double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        Address found = named.get(name);
        listener.onGeocode(found == null ? Collections.<Address>emptyList() : Collections.singletonList(found));
    }

    static Address place(double latitude, double longitude, String postalCode, String city, String state) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setPostalCode(postalCode);
        address.setLocality(city);
        address.setAdminArea(state);
        return address;
    }
}
