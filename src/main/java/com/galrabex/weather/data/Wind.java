/*
 * Keeps the wind speed from a wind JSON object as an int, which is 0 when absent.
 */
package com.galrabex.weather.data;

import org.json.JSONObject;

public class Wind implements JSONPopulator {

    private int speed;

    public int getSpeed() {
        return speed;
    }

    @Override
    public void populate(JSONObject data) {
        speed = data.optInt("speed");
    }
}
