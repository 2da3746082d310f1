/*
 * OK handler for the date dialog: it turns the picker's current selection into a Date and reports
 * it to the owner.
 */
package com.prilara.singuler.app.view.views;

import android.view.View;
import android.widget.DatePicker;

import java.util.Date;
import java.util.GregorianCalendar;

class DatePickerOkListener implements View.OnClickListener {
    final DatePickerView owner;

    DatePickerOkListener(DatePickerView owner, DatePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    final DatePicker picker;

    @Override
    public void onClick(View v) {
        int year = picker.getYear();
        int month = picker.getMonth();
        int dayOfMonth = picker.getDayOfMonth();
        // DatePicker and GregorianCalendar both count months from zero, so the month passes
        // through unchanged. The time of day is midnight in the default time zone.
        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        Date startDate = calendar.getTime();
        owner.setResult(startDate);
        owner.notifyResult();
    }
}
