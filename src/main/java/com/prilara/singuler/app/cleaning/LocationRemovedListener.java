/*
 * Lets a LocationCriterion subscribe to location-removal events through the generic Listener
 * interface; the sender and holder reach the criterion unchanged, and nothing else happens here.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.LocationHolder;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards LocationHolder to onLocationRemoved on the owning LocationCriterion.
 */
class LocationRemovedListener implements Listener<LocationHolder>
{
    final LocationCriterion owner;

    LocationRemovedListener(LocationCriterion owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, LocationHolder event) {
        owner.onLocationRemoved(sender, event);
    }
}
