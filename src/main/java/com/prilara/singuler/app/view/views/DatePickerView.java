/*
 * Date selection dialog. createDialogView builds a DateCriterion and the picker layout, and wires
 * OK and cancel to listeners that report a Date or null. notifyData later moves the picker to the
 * model's date, so it relies on createDialogView having run first.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.DateCriterion;
import com.prilara.singuler.binding.DatePickerDialogBinding;

import java.util.Calendar;

public class DatePickerView extends AbstractDialogFragment {
    private DatePickerDialogBinding binding;
    private DateCriterion viewModel;

    @Override
    public View createDialogView(LayoutInflater inflater) {
        // A new DateCriterion is made for each built view, and getResult reports this object.
        viewModel = new DateCriterion(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_date_picker, null, false);
        binding.setModel(viewModel);
        View rootView = binding.getRoot();
        DatePicker picker = (DatePicker) rootView.findViewById(R.id.view_date_picker_picker);
        Button okButton = (Button) rootView.findViewById(R.id.view_date_picker_ok);
        okButton.setOnClickListener(new DatePickerOkListener(this, picker));
        Button cancelButton = (Button) rootView.findViewById(R.id.view_date_picker_cancel);
        cancelButton.setOnClickListener(new DatePickerCancelListener(this));
        return rootView;
    }

    @Override
    public Object getResult() {
        return viewModel;
    }

    @Override
    public int getTitleResId() {
        return R.string.select_date;
    }

    @Override
    public void notifyData() {
        // binding and viewModel come from createDialogView. getDate must not return null, since
        // Calendar.setTime needs a Date.
        super.notifyData();
        View rootView = binding.getRoot();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(viewModel.getDate());
        DatePicker picker = (DatePicker) rootView.findViewById(R.id.view_date_picker_picker);
        // Calendar.DATE is the day of the month, and MONTH is zero-based like the picker's month.
        picker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
    }
}
