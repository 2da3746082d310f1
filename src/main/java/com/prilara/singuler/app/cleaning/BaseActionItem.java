/*
 * Base view model for entries in a result's action list; each subclass defines what execute()
 * does.
 */
package com.prilara.singuler.app.cleaning;

public abstract class BaseActionItem extends ViewModelBase {

    protected BaseActionItem(HostProvider context) {
        super(context);
    }

    public abstract void execute();
}
