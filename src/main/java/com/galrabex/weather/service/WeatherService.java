/*
 * Builds a query for a place name and sends it as a GET through AppController's shared Volley
 * queue. On the main thread it then either populates a Channel and calls serviceSuccess, or calls
 * serviceFailure with a message naming the place.
 */
package com.galrabex.weather.service;

import android.net.Uri;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galrabex.weather.AppController;
import com.galrabex.weather.R;
import com.galrabex.weather.data.Channel;

import org.json.JSONObject;

/**
 * Asks the weather server for a place text and hands the parsed channel to the callback.
 */
public class WeatherService {

    private WeatherServiceCallback callback;

    public WeatherService(WeatherServiceCallback callback) {
        this.callback = callback;
    }

    public void refreshWeather(final String place) {
        // The inner select takes only the first matching geo place and hands its woeid to the
        // forecast select.
        String yql = "select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\"" + place + "\")";
        // The whole query is URL-encoded and appended directly after the weather_url string
        // resource.
        String url = AppController.getInstance().getString(R.string.weather_url) + Uri.encode(yql);

        // Volley runs the request off the main thread and delivers both listeners on it.
        JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject query = response.optJSONObject("query");
                        // A missing query object or a count of 0 means no place matched, as for
                        // Atlantis in the tests. That case is reported as a failure instead of
                        // parsing empty results.
                        if (query == null || query.optInt("count") == 0) {
                            callback.serviceFailure(new Exception("No weather information found for " + place));
                            return;
                        }
                        Channel channel = new Channel();
                        channel.populate(query.optJSONObject("results").optJSONObject("channel"));
                        callback.serviceSuccess(channel);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.serviceFailure(new Exception("Weather request for " + place + " failed", error));
            }
        });

        AppController.getInstance().addToRequestQueue(request);
    }
}
