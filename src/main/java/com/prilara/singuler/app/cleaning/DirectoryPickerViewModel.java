package com.prilara.singuler.app.cleaning;

import android.net.Uri;

import com.prilara.singuler.app.activity.dialog.DialogDataReceiver;
import com.prilara.singuler.app.activity.uri.UriPicker;
import com.prilara.singuler.files.FileComponents;

/** View model for the dialog that lets the user pick a directory.
 */
public class DirectoryPickerViewModel extends ViewModelBase implements DialogDataReceiver {

    private ValueListener listener;

    /** Initializes a new instance of the DirectoryPickerViewModel class.
     * @param viewContext Reference to the parent view activity.
     */
    public DirectoryPickerViewModel(HostProvider viewContext) {
        super(viewContext);
    }

    boolean isUriAllowed(Uri uri)
    {
        return getService(FileComponents.class).getNavigator().openUri(uri);
    }

    /**
     * Reads the field once so the null check and the call use the same listener. Sends true for an
     * allowed pick and false on clear.
     */
    final void notifyValue(Object data) {
        ValueListener listener = this.listener;
        if (listener != null) listener.accept(data);
    }

    /** Method used by parent dialog to request user selection.
     */
    @Override
    public void receiveData(Object data) {
    }


    public void setListener(ValueListener listener) {
        this.listener = listener;
    }


    /** Method used by parent dialog to indicate there is no user selection
     * and dialog window was canceled.
     */
    public void clear() {
        // Cancel reports false. A rejected or missing pick reports nothing.
        notifyValue(false);
    }


    /** Asks the user to pick a URI and notifies the listener when access to it is allowed.
     */
    public void requestAccess() {
        UriPicker picker = getService(UriPicker.class);
        picker.pickUri(new UriChangeListener(this));
    }
}
