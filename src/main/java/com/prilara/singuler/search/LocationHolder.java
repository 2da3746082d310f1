/*
 * Wraps one Bounds, rejecting null with IllegalArgumentException, so getLocation never returns
 * null.
 */
package com.prilara.singuler.search;

public class LocationHolder
{

    private final Bounds location;

    public LocationHolder(Bounds location) {

        if (location == null)
            throw new IllegalArgumentException("location");

        this.location = location;
    }

    public Bounds getLocation() {
        return location;
    }
}
