// Stand-in for the Android data-binding runtime (android.databinding), written for this project: only the members it calls.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Creates the binding for a layout id from its inflated root view(s). */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Other mappers to ask for layouts this one does not know. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
