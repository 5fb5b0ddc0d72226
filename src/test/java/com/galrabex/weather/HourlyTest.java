/*
 * Robolectric tests of the hourly strip MainActivity fills for the GPS position: its twenty rows,
 * hour labels, icons and Celsius temperatures. They also check that a too-short answer keeps the
 * old adapter, and how labels wrap past midnight. Rows come from calling the adapter's create and
 * bind methods directly, without laying out the RecyclerView.
 */
package com.galrabex.weather;

import static com.galrabex.weather.CurrentConditionsTest.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.LocationManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HourlyTest {

    /**
     * Builds and binds one fresh holder per item, so every row can be read even though no layout
     * pass has attached them.
     */
    private static List<CustomViewHolder> rows(MainActivity activity) {
        List<CustomViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < activity.forecastHourlyRecyclerAdapter.getItemCount(); i++) {
            CustomViewHolder row = activity.forecastHourlyRecyclerAdapter.onCreateViewHolder(activity.recyclerView, 0);
            activity.forecastHourlyRecyclerAdapter.onBindViewHolder(row, i);
            rows.add(row);
        }
        return rows;
    }

    private static MainActivity openAtTheCoast() throws Exception {
        // The GPS fix is set before the activity opens, because the hourly request is expected to
        // use it. The test then waits only for an adapter, not for the dialog.
        Phone.position(LocationManager.GPS_PROVIDER, 37.77, -122.42);
        MainActivity activity = Phone.open("San Francisco");
        Phone.waitFor(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    @Test
    public void stripShowsTwentyHoursOfTheNearestPlaceInCelsius() throws Exception {
        MainActivity activity = openAtTheCoast();
        assertEquals("America/Los_Angeles", activity.timeZone);

        List<CustomViewHolder> rows = rows(activity);
        assertEquals(20, rows.size());
        // The expected labels start one hour after the current Los Angeles hour. At 14 o'clock,
        // row 0 is labelled 15 and row 19 is labelled (14 + 1 + 19) % 24 = 10.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles")).get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < 20; i++) {
            int label = (hour + 1 + i) % 24;
            String time = rows.get(i).textViewTime.getText().toString();
            // A label is the 24-hour number plus AM or PM, with midnight written as 00, for
            // example 15 PM, 00 AM or 9 AM.
            assertTrue(time, time.startsWith((label == 0 ? "00" : String.valueOf(label)) + " "));
            assertTrue(time, time.endsWith(label < 12 ? "AM" : "PM"));
            // Each row shows the hour before its label: partly cloudy by day (6 to 17 o'clock), else by night.
            int shown = (label + 23) % 24;
            // For example, label 6 gives shown 5 and so the night icon, while label 18 gives shown
            // 17 and so the day icon.
            assertEquals(shown >= 6 && shown < 18 ? R.drawable.icon_28 : R.drawable.icon_27,
                    drawn(rows.get(i).imageViewStatus.getDrawable()));
            // The stand-in's day runs from 48 F to 60 F: 9 C to 16 C.
            int celsius = Integer.parseInt(rows.get(i).textViewDegree.getText().toString().replace("\u00b0", ""));
            assertTrue(time + " " + celsius, celsius >= 9 && celsius <= 16);
        }
    }

    @Test
    public void answerOfFewerThan21HoursLeavesTheStripAsItWas() throws Exception {
        MainActivity activity = openAtTheCoast();
        ForecastHourlyRecyclerAdapter before = activity.forecastHourlyRecyclerAdapter;

        // Port 0 lets the system pick a free port; the server answers every path with one hourly
        // entry, well below 21.
        HttpServer shortAnswer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        shortAnswer.createContext("/", exchange -> {
            byte[] body = ("{\"timezone\":\"Asia/Tokyo\",\"currently\":{\"time\":1700000000},\"hourly\":{\"data\":["
                    + "{\"icon\":\"clear-day\",\"precipIntensity\":0,\"temperature\":50,\"dewPoint\":40,\"humidity\":0.5,"
                    + "\"windSpeed\":3,\"visibility\":10,\"pressure\":1010}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        shortAnswer.start();
        try {
            // The private request method is reached by reflection, so renaming it or changing its
            // String parameter breaks this test at run time, not at compile time.
            Method request = MainActivity.class.getDeclaredMethod("makeJsonObjectRequest", String.class);
            request.setAccessible(true);
            request.invoke(activity, "http://127.0.0.1:" + shortAnswer.getAddress().getPort() + "/1,1");
            // The new time zone shows the short answer was handled, so the unchanged adapter below
            // is not just a request that never returned.
            Phone.waitFor(() -> "Asia/Tokyo".equals(activity.timeZone));
        } finally {
            shortAnswer.stop(0);
        }

        assertSame(before, activity.recyclerView.getAdapter());
        assertEquals(20, rows(activity).size());
    }

    @Test
    public void labelsWrapFromElevenPmToMidnight() {
        // 1700000000 is 22:13 UTC, so the labels start at 23.
        String[] icons = new String[21];
        Arrays.fill(icons, "clear-night");
        // The adapter reads this list by position: an icon-name array at 0, an int array of zeros
        // at 2, the current epoch seconds at 8 and the zone at 9. The other slots stay null.
        ArrayList<Object> hours = new ArrayList<>(Arrays.asList(icons, null, new int[21], null, null, null, null, null,
                1700000000L, "UTC"));
        ForecastHourlyRecyclerAdapter adapter = new ForecastHourlyRecyclerAdapter(hours);
        CustomViewHolder row = new CustomViewHolder(android.view.LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.hourly_list_view, null));

        adapter.onBindViewHolder(row, 1);
        assertEquals("00 AM", row.textViewTime.getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals("1 AM", row.textViewTime.getText().toString());
        // The zero at index 2 is shown as 0 °F in Celsius: (0 − 32) × 5 / 9 ≈ −17.8, rounded to
        // −18°.
        assertEquals("-18\u00b0", row.textViewDegree.getText().toString());

        // At 23:13 the first label is already midnight.
        hours.set(8, 1700003600L);
        new ForecastHourlyRecyclerAdapter(hours).onBindViewHolder(row, 0);
        assertEquals("00 AM", row.textViewTime.getText().toString());
    }
}
