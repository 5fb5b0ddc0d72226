/*
 * Helpers that act as the device in Robolectric tests: they start WeatherServer, set last-known
 * fixes, open MainActivity the way StartActivity would, and pump the main looper until an answer
 * arrives.
 */
package com.galrabex.weather;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.WeatherServer;

/** What the tests do as the phone: serve the stand-in, open MainActivity, wait for answers. */
class Phone {

    static void serve() throws Exception {
        // The server listens on the port of the weather_url resource, so the app's requests reach
        // it without any change to the app.
        WeatherServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.weather_url)).getPort());
    }

    /** The phone's last fix from that provider. */
    static void position(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(provider, location);
    }

    static MainActivity open(String state) throws Exception {
        serve();
        // Uses the same STATE_NAME extra that StartActivity puts, so tests skip the launch and
        // geocoding step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("STATE_NAME", state);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; Volley delivers its answers there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Volley's network work runs on its own threads, so the loop sleeps to let them progress
        // and then idles the main looper to run the delivered listeners. After 10 s it fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The phone's geocoder: the addresses a test gives, whichever Geocoder the app makes. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {

        /**
         * This field is static and shared by every Geocoder instance, so a test must set it before
         * launching; null leads to StartActivity's no-address toast.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }
}
