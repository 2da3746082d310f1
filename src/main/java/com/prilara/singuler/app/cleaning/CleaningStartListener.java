/*
 * Forwards the cleaner's untyped event to CleaningProgressViewModel.onCleaningStarted, which
 * ignores the payload and only sets the start title.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.service.event.Listener;

class CleaningStartListener implements Listener<Object>
{
    final CleaningProgressViewModel owner;

    CleaningStartListener(CleaningProgressViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, Object event) {
        owner.onCleaningStarted(sender, event);
    }
}
