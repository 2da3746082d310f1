package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.CleaningResult;
import com.prilara.singuler.service.event.Listener;

class ResultCallback implements Listener<CleaningResult> {

    final CleaningResultViewModel owner;

    ResultCallback(CleaningResultViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object sender, CleaningResult result) {
        // Passes the sender and result to the owner unchanged.
        owner.handleResult(sender, result);
    }
}
