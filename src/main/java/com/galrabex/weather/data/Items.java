/*
 * Wraps the item object's current Condition and builds a new one from its condition key on each
 * populate call.
 */
package com.galrabex.weather.data;

import org.json.JSONObject;

public class Items implements JSONPopulator {

    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    @Override
    public void populate(JSONObject data) {
        condition = new Condition();
        condition.populate(data.optJSONObject("condition"));
    }
}
