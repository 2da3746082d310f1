/*
 * Command view model whose execute only calls CleanerService.rescan; it keeps no state of its own.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.CleanerService;

public class RescanViewModel extends ViewModelBase {

    public RescanViewModel(HostProvider source) {
        super(source);
    }

    public void execute() {
        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.rescan();
    }
}
