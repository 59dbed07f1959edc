/*
 * Mutable pair of a display name and an HH:mm:ss time string. PrayerTimesFragment appends the time
 * to today's date when it computes countdowns.
 */
package com.pelrorio.muslin.model;

public class PrayerTime {
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;

    public PrayerTime(String name, String time) {

        this.name = name;
        this.time = time;
    }
}
