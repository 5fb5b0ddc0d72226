/*
 * Keeps the temperature unit text from a units JSON object; it is empty when the key is missing.
 */
package com.galrabex.weather.data;

import org.json.JSONObject;

public class Units implements JSONPopulator {

    private String temperature;

    public String getTemperature() {
        return temperature;
    }

    @Override
    public void populate(JSONObject data) {
        temperature = data.optString("temperature");
    }
}
