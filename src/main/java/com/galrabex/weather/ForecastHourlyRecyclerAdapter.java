/*
 * Shows an hourly forecast strip. The constructor reads icon names, Fahrenheit temperatures, a
 * time in epoch seconds and a zone ID from the given list. It asks GettingTime for the zone's
 * current hour and precomputes an hour and AM/PM label for each upcoming hour. onBindViewHolder
 * pairs each position with those labels, converts its temperature to Celsius and picks an icon
 * from words in the icon name.
 */
package com.galrabex.weather;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrabex.weather.service.Converter;

import java.util.ArrayList;

public class ForecastHourlyRecyclerAdapter extends RecyclerView.Adapter<CustomViewHolder> {

    String[] icon;
    int[] temperature;
    int[] dewPoint;
    int[] windSpeed;
    int[] precipIntensity;
    double[] humidity, pressure, visibility;
    Converter converter;
    ArrayList<Object> objectArrayList;

    String amPm;
    int hour = 0;

    int check = 1;
    ArrayList<Integer> integerArrayList;
    ArrayList<String> stringArrayList;
    long currentTime;
    String timeZone;
    GettingTime gettingTime;

    String currentHour;

    public ForecastHourlyRecyclerAdapter(ArrayList<Object> objectArrayList) {
        this.objectArrayList = objectArrayList;

        Log.d("ooo", "ForecastHourlyRecyclerAdapter: " + objectArrayList.size());

        // Index 0 holds the icon names, 2 the temperatures, 8 the time in seconds and 9 the zone
        // ID. The time must be a boxed Long for the cast to work.
        icon = (String[]) objectArrayList.get(0);
        temperature = (int[]) objectArrayList.get(2);
        currentTime = (long) objectArrayList.get(8);
        timeZone = (String) objectArrayList.get(9);
        gettingTime = new GettingTime(currentTime, timeZone);

        currentHour = gettingTime.getDateCurrentTimeZone();
        // The first label is the hour after the zone's current hour, e.g. "14" gives 15 and "23"
        // gives 0. An empty time string makes parseInt throw.
        hour = Integer.parseInt(currentHour);
        hour = (hour + 1) % 24;

        integerArrayList = new ArrayList<>();
        stringArrayList = new ArrayList<>();

        // The first label's suffix follows its own hour, as the later ones do.
        if (hour < 12) {
            //It is AM now
            amPm = "AM";
        } else {
            amPm = "PM";
        }

        // Builds 21 labels with hours kept in 24-hour form. After 23 the hour wraps to 0 with AM,
        // hours below 12 get AM, and the rest get PM. For example, a first hour of 23 yields 23
        // PM, 0 AM, 1 AM, and hour 12 yields 12 PM.
        for (int i = 0; i <= 20; i++) {
            integerArrayList.add(hour);
            stringArrayList.add(amPm);
            amPm = "PM";
            hour++;
            if (hour > 23) {
                hour = 0;
                amPm = "AM";
            }
            else if (hour < 12)
            {
                amPm = "AM";
            }
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d("onnnn", "onCreateViewHolder: ");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hourly_list_view, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

        converter = new Converter(temperature[i]);

        // Hour 0 is padded to read 00; other hours show unpadded, as in 9 AM.
        if (integerArrayList.get(i) == 0) {
            customViewHolder.textViewTime.setText("0" + String.valueOf(integerArrayList.get(i)) + " " + stringArrayList.get(i));
        } else {
            customViewHolder.textViewTime.setText(String.valueOf(integerArrayList.get(i)) + " " + stringArrayList.get(i));
        }

        customViewHolder.textViewDegree.setText(String.valueOf(converter.getCelsius()) + "\u00b0");
        Log.d("ddd", "onBindViewHolder: " + temperature[i]);

        // Icon names are matched by substring: day or night first, then clear, cloudy or rain in
        // that order, so partly-cloudy-day gives icon_28. A day or night name with none of the
        // three sets no image, and a name with neither word gets icon_21.
        if (icon[i].contains("day")) { // Day

            if (icon[i].contains("clear")) {
                customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_34);
            } else if (icon[i].contains("cloudy")) {
                customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_28);
            } else if (icon[i].contains("rain")) {
                customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_17);
            }

        } else if (icon[i].contains("night")) { // Night

            if (icon[i].contains("clear")) {
                customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_31);
            } else if (icon[i].contains("cloudy")) {
                customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_27);
            } else if (icon[i].contains("rain")) {
                customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_35);
            }

        } else {
            customViewHolder.imageViewStatus.setImageResource(R.drawable.icon_21);
        }
    }

    @Override
    public int getItemCount() {
        Log.d("getI", "getItemCount: " + objectArrayList.size());
        // Always 20 rows, whatever the list holds. The arrays need at least 20 entries, and only
        // the first 20 of the 21 labels are shown.
        return 20;
    }
}
