/*
 * Holds a time in epoch seconds and a zone ID, and formats that time's hour of day in the given
 * zone as a two-digit string.
 */
package com.galrabex.weather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class GettingTime {

    int hours;
    int ampm;

    long currentTime;
    Calendar calendar = Calendar.getInstance();
    String timeZone;

    public GettingTime(long currentTime, String timeZone) {
        this.currentTime = currentTime;
        this.timeZone = timeZone;
    }

    /**
     * getAmpm and getHours read the calendar made at construction. They give the device's own zone
     * and the moment the object was built, not the stored time.
     */
    public int getAmpm() {
        ampm = calendar.get(Calendar.AM_PM);

        return ampm;
    }

    public int getHours() {
        hours = calendar.get(Calendar.HOUR_OF_DAY);

        return hours;
    }

    public String getDateCurrentTimeZone() {

        // Stays empty when anything below throws, since the exception is swallowed.
        String currentDate = "";

        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone forecastTimeZone = TimeZone.getTimeZone(timeZone);
            // "HH" formats the time's hour in the forecast's zone, whatever the device zone.
            calendar.setTimeInMillis(currentTime * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            sdf.setTimeZone(forecastTimeZone);
            sdf.getNumberFormat();
            currentDate = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }

        return currentDate;
    }
}
