/*
 * Receives a weather request's outcome: a Channel, or the failure's exception.
 */
package com.galrabex.weather.service;

import com.galrabex.weather.data.Channel;

public interface WeatherServiceCallback {
    void serviceSuccess(Channel channel);

    void serviceFailure(Exception exception);
}
