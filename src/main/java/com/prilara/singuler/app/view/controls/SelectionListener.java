package com.prilara.singuler.app.view.controls;

import android.databinding.InverseBindingListener;
import android.view.View;
import android.widget.AdapterView;

/**
 * Calls an external listener when the user selects an item from the AdapterView we
 * are bound to.
 */
final class SelectionListener implements AdapterView.OnItemSelectedListener {
    final InverseBindingListener target;

    SelectionListener(InverseBindingListener observer) {
        this.target = observer;
    }

    /**
     * Fires for every selection callback. Index and id are not passed on, since onChange carries
     * no value.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        this.target.onChange();
    }

    /**
     * A cleared selection does not notify the observer.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
