/*
 * Reads the current condition's code, temperature and description text from a condition JSON
 * object.
 */
package com.galrabex.weather.data;

import org.json.JSONObject;

public class Condition implements JSONPopulator {

    private int code;
    private int temperature;
    private String description;

    public int getCode() {
        return code;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void populate(JSONObject data) {
        // optInt yields 0 for a missing or non-numeric key, so such a code or temperature reads as
        // 0.
        code = data.optInt("code");
        temperature = data.optInt("temp");
        description = data.optString("text");
    }
}
