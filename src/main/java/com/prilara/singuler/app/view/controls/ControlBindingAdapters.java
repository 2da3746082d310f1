/*
 * Static helpers that data binding calls to read and set a selected item, an image resource and
 * committed text, attaching listeners that report changes through an inverse binding listener.
 */
package com.prilara.singuler.app.view.controls;

import android.databinding.InverseBindingListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Provides static methods for binding properties on views.
 */
public class ControlBindingAdapters {

    public static Object getSelectedItem(AdapterView view) {
        return view.getSelectedItem();
    }

    public static void bindSelectedItem(AdapterView view, Object selected, InverseBindingListener inverseBindingListener) {
        // Each call replaces any item selected listener that was set on the view earlier.
        view.setOnItemSelectedListener(new SelectionListener(inverseBindingListener));

        // Select the bound item in the adapter.
        if (selected != null) {
            // The cast fails unless the adapter is an ArrayAdapter, and an item that is not in the
            // adapter gives position -1.
            ArrayAdapter adapter = (ArrayAdapter)view.getAdapter();
            view.setSelection(adapter.getPosition(selected));
        }
    }

    public static void setImageRes(ImageView view, int resourceId) {
        view.setImageResource(resourceId);
    }

    public static void setCommittedTextListener(EditTextBindable view, InverseBindingListener textAttrChanged) {
        if (textAttrChanged == null) {
            view.setOnCommittedTextChangedListener(null);
        } else {
            view.setOnCommittedTextChangedListener(new CommittedTextListener(textAttrChanged));
        }
    }
}
