/*
 * Formats the sunrise and sunset epoch milliseconds as 24-hour HH:mm text in the default time
 * zone, through one SimpleDateFormat shared by all instances; for example, 6:05 pm local time
 * prints as 18:05.
 */
package com.solmetia.satellite.finder.compass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SunTime {

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private long sunset;
    private long sunrise;

    public String getSunrise() {
        return TIME_FORMAT.format(new Date(sunrise));
    }

    public String getSunset() {
        return TIME_FORMAT.format(new Date(sunset));
    }

    @Override
    public String toString() {
        return "SunTime{" +
                "sunset=" + getSunset() +
                ", sunrise=" + getSunrise() +
                '}';
    }

}
