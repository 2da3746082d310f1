package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.LocationHolder;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards LocationHolder to onLocationAdded, unlike LocationRemovedListener, which takes the same
 * event type.
 */
class LocationAddedListener implements Listener<LocationHolder>
{
    final LocationCriterion owner;

    LocationAddedListener(LocationCriterion owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, LocationHolder event) {
        owner.onLocationAdded(sender, event);
    }
}
