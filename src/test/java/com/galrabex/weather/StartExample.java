/*
 * Runs the whole app once in Robolectric with native graphics. It looks up a place by name in
 * WeatherServer's place list and sets the GPS fix and geocoder answer to it. It then launches
 * StartActivity, opens the MainActivity that StartActivity started, and waits for both answers and
 * the delayed background. Finally it writes the drawn window to a PNG file.
 */
package com.galrabex.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import standin.WeatherServer;

/**
 * The start (not part of the test run): plays the phone for one place of the stand-in's data
 * (-Dplace=..., California by default), launches the app and saves a screenshot of its window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.PhoneGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Phone.serve();
        String name = System.getProperty("place", "California");
        JSONArray places = new JSONArray(new String(Files.readAllBytes(Paths.get(WeatherServer.PLACES)), "UTF-8"));
        JSONObject place = null;
        // The loop has no break, so when several entries match the name ignoring case, the last
        // one is used.
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).getString("name").equalsIgnoreCase(name)) {
                place = places.getJSONObject(i);
            }
        }
        if (place == null) {
            throw new IllegalArgumentException("no place " + name + " in " + WeatherServer.PLACES);
        }

        Application application = RuntimeEnvironment.getApplication();
        Phone.position(LocationManager.GPS_PROVIDER, place.getDouble("latitude"), place.getDouble("longitude"));
        Address address = new Address(Locale.US);
        // The place's name becomes the geocoded admin area, which StartActivity passes on as
        // STATE_NAME.
        address.setAdminArea(place.getString("name"));
        Phone.PhoneGeocoder.addresses = Collections.singletonList(address);

        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Robolectric only records the started intent, so MainActivity is built from it by hand.
        Intent main = shadowOf(start).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Phone.waitFor(() -> !activity.progressDialog.isShowing() && activity.recyclerView.getAdapter() != null);
        // Five seconds of looper time lets the delayed background appear, as in
        // CurrentConditionsTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view; NATIVE graphics mode is what lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File screenshot = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the main screen: " + screenshot);
    }
}
