/*
 * Builds a fresh Units, Items, Wind, Atmosphere and Astronomy from the matching keys of one
 * channel object. Repeated populate calls therefore replace earlier values rather than merging
 * with them.
 */
package com.galrabex.weather.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One place's weather channel: units, current item, wind, atmosphere, astronomy and the forecast
 * entries that Forecast.populator reads.
 */
public class Channel implements JSONPopulator {

    private Items items;
    private Wind wind;
    private Atmosphere atmosphere;
    private Astronomy astronomy;
    private Units units;
    /**
     * Holds the raw forecast entries of the item object, set by populate; it is null until then,
     * or when the key is absent.
     */
    private JSONArray jsonArray;

    public Items getItems() {
        return items;
    }

    public Wind getWind() {
        return wind;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public Units getUnits() {
        return units;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    @Override
    public void populate(JSONObject data) {
        units = new Units();
        units.populate(data.optJSONObject("units"));

        // The item object feeds both Items, which reads its condition, and the forecast array,
        // which is kept as raw JSON without parsing.
        JSONObject item = data.optJSONObject("item");
        items = new Items();
        items.populate(item);
        jsonArray = item.optJSONArray("forecast");

        wind = new Wind();
        wind.populate(data.optJSONObject("wind"));

        atmosphere = new Atmosphere();
        atmosphere.populate(data.optJSONObject("atmosphere"));

        astronomy = new Astronomy();
        astronomy.populate(data.optJSONObject("astronomy"));
    }
}
