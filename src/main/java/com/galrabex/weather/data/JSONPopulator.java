/*
 * Contract for objects that fill their own fields from JSON.
 */
package com.galrabex.weather.data;

import org.json.JSONObject;

public interface JSONPopulator {
    public void populate(JSONObject data);
}
