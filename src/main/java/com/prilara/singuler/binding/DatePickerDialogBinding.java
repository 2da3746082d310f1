/*
 * Abstract base that holds a date picker with its cancel and confirm buttons as public final
 * fields, set once in the constructor. It also holds the DateCriterion model that subclasses set
 * through setModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.prilara.singuler.app.cleaning.DateCriterion;

public abstract class DatePickerDialogBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final DatePicker datePicker;

    /**
     * Protected so subclasses can store and read it.
     */
    protected DateCriterion mModel;


    protected DatePickerDialogBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton, Button confirmButton, DatePicker datePicker) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.datePicker = datePicker;
    }

    public abstract void setModel(DateCriterion DateCriterion);

}
