package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.core.LocationEvent;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards LocationEvent to onLocationEvent on the owning LocationCriterion.
 */
class ConfirmEventListener implements Listener<LocationEvent>
{
    final LocationCriterion owner;

    ConfirmEventListener(LocationCriterion owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, LocationEvent event) {
        owner.onLocationEvent(sender, event);
    }
}
