/*
 * Holds one date, which starts as the moment of construction. A dialog can replace it through
 * receiveData, which ignores any data that is not a Date. setDate stores the value and raises
 * notification 1 only when the new value is not equal to the current one.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.app.activity.dialog.DialogDataReceiver;

import java.util.Date;

public class DateCriterion extends ViewModelBase implements DialogDataReceiver {

    private Date date;

    public DateCriterion(HostProvider hostProvider) {
        super(hostProvider);

        date = new Date();
    }

    @Override
    public void receiveData(Object data) {
        if (data instanceof Date) {
            setDate((Date) data);
        }
    }

    public void setDate(Date date) {
        if (!this.date.equals(date)) {
            this.date = date;
            notifyPropertyChanged(1);
        }
    }

    public Date getDate() {
        return date;
    }
}
