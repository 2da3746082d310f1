package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.CompletionResult;
import com.prilara.singuler.service.event.Listener;

/**
 * Forwards CleanerService completion events to ScanViewModel.onRefreshResult, which acts only on
 * completed scans.
 */
class RefreshResultListener implements Listener<CompletionResult> {
    final ScanViewModel owner;

    RefreshResultListener(ScanViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, CompletionResult args) {
        owner.onRefreshResult(sender, args);
    }
}
