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
        visibility = data.optInt("visibility");
        humidity = data.optInt("humidity");
        // optInt truncates pressure to a whole number before it is stored as double; missing
        // fields become 0.
        pressure = data.optInt("pressure");
        Log.d("Pressure", "populate: " + pressure);
    }
}
