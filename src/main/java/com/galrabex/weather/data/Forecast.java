/*
 * Reads six daily forecasts from a JSON array into parallel code, day, high and low arrays, and
 * returns them in that order in a list.
 */
package com.galrabex.weather.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Forecast implements JSONArrayPopulator {

    int i;
    String[] description, day;
    int[] code, high, low;

    @Override
    public ArrayList<Object> populator(JSONArray jsonArray) {

        code = new int[6];
        day = new String[6];
        high = new int[6];
        low = new int[6];
        description = new String[6];

        for (i = 0; i <= 5; i++) {
            // The array must hold at least six objects; past its end optJSONObject gives null, and
            // the next line throws.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            code[i] = jsonObject.optInt("code");
            day[i] = jsonObject.optString("day");
            high[i] = jsonObject.optInt("high");
            low[i] = jsonObject.optInt("low");
        }

        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(code);
        arrayList.add(day);
        arrayList.add(high);
        arrayList.add(low);

        return arrayList;

    }
}
