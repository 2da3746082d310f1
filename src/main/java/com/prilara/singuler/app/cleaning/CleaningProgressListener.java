/*
 * Passes each ProgressEvent, with its sender, to CleaningProgressViewModel.onProgress, which turns
 * the file counts and bytes done into the progress texts.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.ProgressEvent;
import com.prilara.singuler.service.event.Listener;

class CleaningProgressListener implements Listener<ProgressEvent>
{
    final CleaningProgressViewModel owner;

    CleaningProgressListener(CleaningProgressViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, ProgressEvent event) {
        owner.onProgress(sender, event);
    }
}
