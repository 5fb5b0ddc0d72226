/*
 * Contract for turning a JSON array into a list of arrays.
 */
package com.galrabex.weather.data;

import java.util.ArrayList;

import org.json.JSONArray;

public interface JSONArrayPopulator {
    public ArrayList<Object> populator(JSONArray jsonArray);
}
