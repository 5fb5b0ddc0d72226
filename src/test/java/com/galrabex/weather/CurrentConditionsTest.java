/*
 * Robolectric tests that open MainActivity for a state against the local WeatherServer. They check
 * the current conditions, the six-day forecast list and the delayed background, and the
 * WeatherService failure path for a place the server does not know.
 */
package com.galrabex.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrabex.weather.data.Channel;
import com.galrabex.weather.service.WeatherService;
import com.galrabex.weather.service.WeatherServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CurrentConditionsTest {

    /**
     * Turns a drawable into the resource id Robolectric recorded for it, or 0 for no drawable, so
     * icons and backgrounds can be compared with R.drawable ids; HourlyTest reuses it.
     */
    static int drawn(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static MainActivity loaded(String state) throws Exception {
        MainActivity activity = Phone.open(state);
        // A closed progress dialog is taken as the sign that the weather answer has been shown.
        Phone.waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void knownPlaceShowsItsConditionsAndSixDaysThenItsBackground() throws Exception {
        MainActivity activity = loaded("California");

        assertEquals("California", activity.textViewLocation.getText().toString());
        assertEquals("75\u00B0F", activity.textViewTemperature.getText().toString());
        assertEquals("Sunny", activity.textViewCondition.getText().toString());
        assertEquals("16km/h", activity.textViewWindSpeed.getText().toString());
        assertEquals("16km", activity.textViewVisibility.getText().toString());
        assertEquals("40%", activity.textViewHumidity.getText().toString());
        assertEquals("30.00", activity.textViewPressure.getText().toString());
        assertEquals("78\u00B0", activity.textViewMainHigh.getText().toString());
        assertEquals("52\u00B0", activity.textViewMainLow.getText().toString());
        assertEquals("7:12 am", activity.textViewSunrise.getText().toString());
        assertEquals("4:51 pm", activity.textViewSunset.getText().toString());
        assertEquals(R.drawable.icon_32, drawn(activity.imageViewCondition.getDrawable()));
        assertEquals(R.drawable.iconb_32, drawn(activity.imageViewBig.getDrawable()));

        // Day names are computed in the Los Angeles zone with US English, the zone the app is
        // expected to use for California.
        SimpleDateFormat fullDay = new SimpleDateFormat("EEEE", Locale.US);
        fullDay.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        assertEquals(6, activity.listViewForecast.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            android.view.View row = activity.listViewForecast.getAdapter().getView(i, null, activity.listViewForecast);
            // Row i should name the weekday i days after now; 86400000 ms is one day, so i = 2
            // gives the weekday two days ahead.
            assertEquals(fullDay.format(new Date(System.currentTimeMillis() + i * 86400000L)),
                    ((TextView) row.findViewById(R.id.text_view_day)).getText().toString());
        }
        assertEquals("52\u00B0", ((TextView) activity.listViewForecast.getAdapter().getView(0, null, activity.listViewForecast)
                .findViewById(R.id.text_view_low)).getText().toString());
        // A positive layout height means a pixel size was set, since MATCH_PARENT and WRAP_CONTENT
        // are negative constants.
        assertTrue(activity.listViewForecast.getLayoutParams().height > 0);

        // The background is still unset right after loading; it is expected only after idleFor
        // moves the main looper's clock 5 s ahead.
        assertNull(activity.linearLayoutParent.getBackground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.bc_fairday, drawn(activity.linearLayoutParent.getBackground()));
    }

    @Test
    public void backgroundFollowsTheConditionsCategory() throws Exception {
        MainActivity showers = loaded("Washington");
        assertNull(showers.linearLayoutParent.getBackground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.bc_rainnight, drawn(showers.linearLayoutParent.getBackground()));

        MainActivity haze = loaded("Maharashtra");
        // Unlike the other two places, this one's background is expected without advancing the
        // clock.
        assertEquals(R.drawable.back, drawn(haze.linearLayoutParent.getBackground()));
    }

    @Test
    public void unknownPlaceReachesServiceFailure() throws Exception {
        Phone.serve();
        // A one-element array lets the anonymous callback store the exception, because a captured
        // local must be effectively final.
        final Exception[] failure = new Exception[1];
        new WeatherService(new WeatherServiceCallback() {
            @Override
            public void serviceSuccess(Channel channel) {
                // This is thrown on the main looper inside Phone.waitFor, so a wrong success fails
                // the test at once instead of timing out.
                throw new AssertionError("a place the server doesn't know succeeded");
            }

            @Override
            public void serviceFailure(Exception exception) {
                failure[0] = exception;
            }
        }).refreshWeather("Atlantis");

        Phone.waitFor(() -> failure[0] != null);
        // The message comes from the no-match branch of WeatherService, not from its error
        // listener, whose text differs.
        assertEquals("No weather information found for Atlantis", failure[0].getMessage());
    }
}
