package com.galrabex.weather.service;

public class Converter {

    private int fahrenheit;
    private int celsius;

    public Converter(int fahrenheit) {
        this.fahrenheit = fahrenheit;
    }


    public int getCelsius() {
        // Rounded to the nearest degree, e.g. 33°F gives 1 (0.56) and 0°F gives -18 (-17.78).
        return Math.round(((fahrenheit - 32) * 5)/9f);
    }
}
