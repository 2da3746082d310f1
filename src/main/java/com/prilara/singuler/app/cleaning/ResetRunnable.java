package com.prilara.singuler.app.cleaning;

/**
 * Finishes a load on the owner. It clears loading and refreshes items only when data exists, but
 * always notifies the remaining three properties.
 */
class ResetRunnable implements Runnable {
    final LoadTask outer;

    ResetRunnable(LoadTask outer) {

        this.outer = outer;
    }

    @Override
    public void run() {

        // done processing
        outer.owner.loading = false;

        if (outer.owner.data != null) {

            // display matching results
            outer.owner.refreshItems();
            outer.owner.notifyPropertyChanged(24);
            outer.owner.notifyPropertyChanged(26);
        }


        outer.owner.notifyPropertyChanged(36);
        outer.owner.notifyPropertyChanged(60);
        outer.owner.notifyPropertyChanged(7);
    }
}
