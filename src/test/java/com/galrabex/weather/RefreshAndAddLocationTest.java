/*
 * Robolectric tests of MainActivity's buttons. Picking a place through the PlaceAutocomplete
 * overlay shows, loads and saves it, refresh reloads the saved place with a spinning button, and
 * refresh offline only shows a toast. A cancelled or failed pick changes nothing. Saved values are
 * read back from the WEATHER_DATA shared preferences.
 */
package com.galrabex.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RefreshAndAddLocationTest {

    private static MainActivity loaded() throws Exception {
        MainActivity activity = Phone.open("California");
        // Waits for both the conditions and the hourly strip, so neither request is still in
        // flight when a test starts acting.
        Phone.waitFor(() -> !activity.progressDialog.isShowing() && activity.recyclerView.getAdapter() != null);
        return activity;
    }

    private static Intent pick(MainActivity activity) {
        activity.buttonAddLocation.performClick();
        // The add-location button must start the picker for a result; receiveResult later hands
        // that same intent back with the outcome.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.MODE_OVERLAY, picker.getIntExtra("mode", 0));
        return picker;
    }

    private static SharedPreferences saved(MainActivity activity) {
        return activity.getSharedPreferences("WEATHER_DATA", Context.MODE_PRIVATE);
    }

    @Test
    public void pickedPlaceIsShownLoadedSavedAndReloadedByRefresh() throws Exception {
        MainActivity activity = loaded();

        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_NAME, "Mumbai")
                .putExtra(PlaceAutocomplete.EXTRA_ADDRESS, "Mumbai, Maharashtra, India")
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 19.08)
                .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, 72.88));
        // Both the Mumbai conditions and the Kolkata zone must arrive, because the pick is
        // expected to trigger both the weather request and the hourly request.
        Phone.waitFor(() -> activity.textViewTemperature.getText().toString().equals("86\u00B0F")
                && "Asia/Kolkata".equals(activity.timeZone));
        assertEquals("Mumbai", activity.textViewLocation.getText().toString());
        assertEquals("Thunderstorms", activity.textViewCondition.getText().toString());
        assertEquals("Mumbai", saved(activity).getString("SAVED_NAME", null));
        assertEquals("Mumbai, Maharashtra, India", saved(activity).getString("SAVED_COUNTRY", null));
        // Coordinates are saved as strings, so 19.08 is stored as the text 19.08.
        assertEquals("19.08", saved(activity).getString("SAVED_LATITUDE", null));
        assertEquals("72.88", saved(activity).getString("SAVED_LONGITUDE", null));

        // Refresh spins until the saved place's conditions are back, with a new hourly strip.
        ForecastHourlyRecyclerAdapter before = activity.forecastHourlyRecyclerAdapter;
        // Clearing the temperature first makes the final 86°F check prove the value was reloaded,
        // not left over.
        activity.textViewTemperature.setText("");
        activity.buttonRefresh.performClick();
        // The animation is checked right after the click, before any answer is delivered, because
        // it is expected to stop once loading ends.
        assertNotNull(activity.buttonRefresh.getAnimation());
        Phone.waitFor(() -> activity.buttonRefresh.getAnimation() == null
                && activity.forecastHourlyRecyclerAdapter != before);
        assertEquals("Mumbai", activity.textViewLocation.getText().toString());
        assertEquals("86\u00B0F", activity.textViewTemperature.getText().toString());
        assertEquals("Asia/Kolkata", activity.timeZone);
    }

    @Test
    public void refreshOfflineSaysSo() throws Exception {
        MainActivity activity = loaded();
        // A null active network makes ConnectionDetector report no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.buttonRefresh.performClick();

        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
        // No animation shows that refresh never started loading.
        assertNull(activity.buttonRefresh.getAnimation());
    }

    @Test
    public void cancelOrErrorChangesNothingAndAnErrorLogsItsStatus() throws Exception {
        MainActivity activity = loaded();
        Map<String, ?> before = saved(activity).getAll();

        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_CANCELED, null);
        // RESULT_ERROR carries a status string under EXTRA_STATUS; the test expects that text to
        // be logged under the tag test and nothing else to change.
        shadowOf(activity).receiveResult(pick(activity), PlaceAutocomplete.RESULT_ERROR,
                new Intent().putExtra(PlaceAutocomplete.EXTRA_STATUS, "PLACES_API_KEY_INVALID"));

        assertEquals("California", activity.textViewLocation.getText().toString());
        assertEquals(before, saved(activity).getAll());
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.equals("PLACES_API_KEY_INVALID")));
    }
}
