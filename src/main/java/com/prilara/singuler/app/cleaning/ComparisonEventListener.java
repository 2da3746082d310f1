package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.core.LocationEvent;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards LocationEvent to onLocationsCompared, unlike ConfirmEventListener, which takes the same
 * event type.
 */
class ComparisonEventListener implements Listener<LocationEvent>
{
    final LocationCriterion owner;

    ComparisonEventListener(LocationCriterion owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, LocationEvent event) {
        owner.onLocationsCompared(sender, event);
    }
}
