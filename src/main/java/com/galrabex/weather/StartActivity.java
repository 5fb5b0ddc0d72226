/*
 * Runs once at launch: reads the last position from GPSTracker, geocodes it to one address, and
 * passes that address's admin area to MainActivity under STATE_NAME. It finishes itself on either
 * path.
 */
package com.galrabex.weather;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.galrabex.weather.service.GPSTracker;

import java.io.IOException;
import java.util.List;

/**
 * The launcher: finds the state of the phone's position and opens MainActivity for it.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GPSTracker gpsTracker = new GPSTracker(this);
        List<Address> addresses = null;
        try {
            // With no fix, GPSTracker gives 0, 0, so the geocoder is still asked, for that point;
            // only one result is requested.
            addresses = new Geocoder(this).getFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1);
        } catch (IOException e) {
            // A geocoder I/O failure leaves addresses null, and the check below turns that into
            // the same toast as an empty result.
            Log.d("StartActivity", "onCreate: " + e);
        }

        if (addresses == null || addresses.isEmpty()) {
            Toast.makeText(this, "No address found for your location", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("STATE_NAME", addresses.get(0).getAdminArea());
            startActivity(intent);
        }
        finish();
    }
}
