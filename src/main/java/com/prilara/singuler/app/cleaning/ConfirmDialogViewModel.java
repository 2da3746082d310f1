/*
 * Backs a clean-confirmation dialog. receiveData takes two counts from a Bundle and turns them
 * into two warning texts. The confirm and cancel actions report true or false to the single
 * ValueListener set beforehand.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Bundle;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.dialog.DialogDataReceiver;

public class ConfirmDialogViewModel extends ViewModelBase implements DialogDataReceiver
{
    private int selectedTotal;
    private int fullySelectedCount;

    private String warningText;
    private String groupWarningText;

    private ValueListener confirmListener;

    public ConfirmDialogViewModel(HostProvider hostProvider)
    {
        super(hostProvider);
    }

    private void setWarningText(String warningText) {
        if (this.warningText != warningText) {
            this.warningText = warningText;
            notifyPropertyChanged(82);
        }
    }

    private void notifyConfirmListener(boolean confirmed) {
        // Copied to a local so the null check and the call use the same listener, even if the
        // field is replaced in between.
        final ValueListener listener = confirmListener;
        if (listener != null)
            listener.accept(confirmed);
    }

    private void setGroupWarningText(String groupWarningText) {
        if (this.groupWarningText != groupWarningText) {
            this.groupWarningText = groupWarningText;
            notifyPropertyChanged(29);
        }
    }

    private void updateWarnings() {
        // Example: Selected 5 and FullySelected 1 give the multiple warning with 5 and the single
        // group warning with 1; 0 or 1 selected uses the single form.
        String warning = String.format(getString(selectedTotal > 1 ? R.string.confirm_clean_warning_multiple : R.string.confirm_clean_warning_single), selectedTotal);

        // With no fully selected groups, the group warning stays empty.
        String noteWarning = "";
        if (fullySelectedCount > 0)
            noteWarning = String.format(getString(fullySelectedCount > 1 ? R.string.confirm_clean_warning_group_multiple : R.string.confirm_clean_warning_group_single), fullySelectedCount);

        setWarningText(warning);
        setGroupWarningText(noteWarning);
    }

    public void setConfirmListener(ValueListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void cancelConfirm() {
        notifyConfirmListener(false);
    }

    public void confirmClean() {
        notifyConfirmListener(true);
    }

    @Override
    public void receiveData(Object data) {

        // Counts are reset first, so null or non-Bundle data gives a warning for 0 and no group
        // warning; Bundle.getInt also returns 0 for a missing key.
        selectedTotal = fullySelectedCount = 0;
        if (data instanceof Bundle) {
            Bundle values = (Bundle) data;
            selectedTotal = values.getInt("Selected");
            fullySelectedCount = values.getInt("FullySelected");
        }
        updateWarnings();
    }

    public String getWarningText() {
        return warningText;
    }

    public String getGroupWarningText() {
        return groupWarningText;
    }
}
