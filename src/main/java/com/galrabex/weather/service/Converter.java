package com.galrabex.weather.service;

public class Converter {

    private int fahrenheit;
    private int celsius;

    public Converter(int fahrenheit) {
        this.fahrenheit = fahrenheit;
    }


    public int getCelsius() {
        // Integer division truncates, e.g. 33°F gives 0, not 0.56.
        int result = ((fahrenheit - 32) * 5)/9;
        return result;
    }
}
