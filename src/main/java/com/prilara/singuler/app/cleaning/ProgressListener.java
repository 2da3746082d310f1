package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.CompletionResult;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards CleanerService completion events to ScanViewModel.onStatusReceived, which acts only on
 * completed scans.
 */
class ProgressListener implements Listener<CompletionResult> {
    final ScanViewModel owner;

    ProgressListener(ScanViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, CompletionResult args) {
        owner.onStatusReceived(sender, args);
    }
}
