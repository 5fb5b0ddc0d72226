/*
 * Holds visibility, humidity and pressure, which populate reads from one JSON object and the
 * getters then expose.
 */
package com.galrabex.weather.data;

import android.util.Log;

import org.json.JSONObject;

public class Atmosphere implements JSONPopulator {

    private int humidity;
    private double pressure;
    private int visibility;

    public int getVisibility() {
        return visibility;
    }

    public int getHumidity() {
        return humidity;
    }


    public double getPressure() {
        return pressure;
    }


    @Override
    public void populate(JSONObject data) {
        // optInt turns a missing or non-numeric field into 0, so both values read 0 rather than
        // throwing.
        visibility = data.optInt("visibility");
        humidity = data.optInt("humidity");
        // Pressure keeps its decimals; a missing field becomes 0.
        pressure = data.optDouble("pressure", 0);
        Log.d("Pressure", "populate: " + pressure);
    }
}
