/*
 * Robolectric tests of the launch path: that the manifest's launcher is StartActivity, and what it
 * starts or shows for a geocoded address or for none. They also cover GPSTracker's choice between
 * a GPS fix, a network fix and zero. PhoneGeocoder, installed through @Config, answers every
 * geocoder lookup with the list a test sets.
 */
package com.galrabex.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;

import com.galrabex.weather.service.GPSTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.PhoneGeocoder.class)
public class LaunchTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private StartActivity launch() {
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Checking the manifest makes the test fail if another activity becomes the launcher.
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so StartActivity's whole
        // onCreate has run when this returns.
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensMainActivityForTheStateOfThePosition() {
        Phone.position(LocationManager.GPS_PROVIDER, 36.78, -119.42);
        Address address = new Address(Locale.US);
        address.setAdminArea("California");
        Phone.PhoneGeocoder.addresses = Collections.singletonList(address);

        StartActivity activity = launch();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("California", started.getStringExtra("STATE_NAME"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAddressSaysSoAndOpensNothing() {
        // An empty list takes the same toast branch a null list would, because StartActivity
        // checks for both.
        Phone.PhoneGeocoder.addresses = Collections.emptyList();
        StartActivity activity = launch();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No address found for your location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsTrackerFallsBackToTheNetworkFixThenToZero() {
        // No last-known fix has been set for either provider yet, so both getters fall back to 0.
        assertEquals(0, new GPSTracker(application).getLatitude(), 0);

        Phone.position(LocationManager.NETWORK_PROVIDER, 19.08, 72.88);
        GPSTracker networkOnly = new GPSTracker(application);
        assertEquals(19.08, networkOnly.getLatitude(), 1e-9);
        assertEquals(72.88, networkOnly.getLongitude(), 1e-9);

        // The network fix from above is still set, so 36.78 proves GPS is preferred when both
        // exist.
        Phone.position(LocationManager.GPS_PROVIDER, 36.78, -119.42);
        assertEquals(36.78, new GPSTracker(application).getLatitude(), 1e-9);
    }
}
