/*
 * Holds the sunrise and sunset text copied from an astronomy JSON object; optString leaves either
 * one an empty string when its key is missing.
 */
package com.galrabex.weather.data;

import org.json.JSONObject;

public class Astronomy implements JSONPopulator {

    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    @Override
    public void populate(JSONObject data) {
        sunrise = data.optString("sunrise");
        sunset = data.optString("sunset");
    }
}
