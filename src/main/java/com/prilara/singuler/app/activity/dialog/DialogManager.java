/*
 * Opens and tracks one managed dialog at a time for its activity. A static map from DialogType to
 * fragment class, filled on first construction, lets showDialog create the dialog by reflection.
 * Before showing, showDialog asks the dialog under the current tag to give way through
 * consumeInput and returns false if it refuses. The tag names the current dialog's fragment and is
 * cleared when the dialog gives way or reports a result. Results reach the activity when it
 * implements DialogActionListener; data reaches the dialog when it implements DialogDataReceiver.
 */
package com.prilara.singuler.app.activity.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.prilara.singuler.app.activity.ActivityComponent;
import com.prilara.singuler.app.view.views.ConfirmCleanView;
import com.prilara.singuler.app.view.views.ConfirmClearView;
import com.prilara.singuler.app.view.views.DatePickerView;
import com.prilara.singuler.app.view.views.GrantAccessView;
import com.prilara.singuler.app.view.views.OpenFolderFragment;
import com.prilara.singuler.app.view.views.SearchMessageFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class DialogManager extends ActivityComponent implements DialogHost, DialogCallback {

    /**
     * Static, so every manager shares it; only the first constructor call fills it.
     */
    private static HashMap<DialogType, Class<? extends ManagedDialog>> dialogClasses = null;

    /**
     * Tag of the dialog shown last; null when none is open or after it has given way.
     */
    private String tag;

    public DialogManager(AppCompatActivity activity) {
        super(activity);

        if (dialogClasses == null) {
            dialogClasses = new HashMap<>();
            dialogClasses.put(DialogType.CONFIRM_CLEAN, ConfirmCleanView.class);
            dialogClasses.put(DialogType.CONFIRM_CLEAR, ConfirmClearView.class);
            dialogClasses.put(DialogType.DATE_PICKER, DatePickerView.class);
            dialogClasses.put(DialogType.GRANT_ACCESS, GrantAccessView.class);
            dialogClasses.put(DialogType.OPEN_FOLDER , OpenFolderFragment.class);
            dialogClasses.put(DialogType.SEARCH_MESSAGE , SearchMessageFragment.class);
        }
    }

    /**
     * Linear reverse lookup that compares classes with equals, so a class absent from the map,
     * such as a subclass of a mapped view, yields NONE.
     */
    private DialogType findDialogType(Class<? extends ManagedDialog> dialogClass) {

        for (Map.Entry<DialogType, Class<? extends ManagedDialog>> entry : dialogClasses.entrySet()) {
            if (entry.getValue().equals(dialogClass)) {
                return entry.getKey();
            }
        }

        return DialogType.NONE;
    }

    /**
     * The mapped class needs a public no-argument constructor. An unmapped type such as NONE gives
     * IllegalArgumentException, and reflection failures become IllegalStateException without the
     * cause attached.
     */
    private ManagedDialog createDialog(DialogType dialogType) {
        Class<? extends ManagedDialog> dialogClass = getDialogClass(dialogType);
        if (dialogClass == null) {
            throw new IllegalArgumentException("dialog");
        }

        Constructor constructor = null;
        try {
            constructor = dialogClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("dialog");
        }

        try {
            return (ManagedDialog)constructor.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException("Failed to instantiate the dialog.");
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to access the dialog constructor.");
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Invoking the dialog constructor failed.");
        }
    }

    /**
     * Returns data itself if it has the wanted type, otherwise unwraps one DialogDataProvider
     * level, otherwise null. For example, castData(activity, DialogActionListener.class) returns
     * the activity when it implements that listener.
     */
    private <T> T castData(Object data, Class<T> type) {

        if (type.isAssignableFrom(data.getClass())) {
            return (T)data;
        }

        if (data instanceof DialogDataProvider) {
            Object dialogData = ((DialogDataProvider)data).getData();

            if ((dialogData != null) && type.isAssignableFrom(dialogData.getClass())) {
                return (T)dialogData;
            }
        }

        return null;
    }

    /**
     * True means the caller may go on: either no dialog is open, or the open one consumed the
     * input and the tag was cleared. False leaves the dialog and the tag in place.
     */
    private boolean handleInput(InputSource inputSource) {

        // Asking for ManagedDialog matches any fragment that implements the interface.
        ManagedDialog dialog = findDialog(ManagedDialog.class);
        if (dialog == null) {
            return true;
        }

        if (!dialog.consumeInput(inputSource)) {
            return false;
        }
        tag = null;
        return true;
    }

    private Class<? extends ManagedDialog> getDialogClass(DialogType dialogType) {
        return dialogClasses.get(dialogType);
    }


    private <T> T findDialog(Class<T> type) {

        if (tag == null) {
            return null;
        }

        AppCompatActivity activity = getActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The fragment is looked up by tag in the activity's support FragmentManager.
        Object fragment = fm.findFragmentByTag(tag);

        return castData(fragment, type);
    }

    @Override
    public void onDialogResult(ManagedDialog dialog, int result, Object data) {
        // The dialog is told to take programmatic input before the tag is cleared; here its return
        // value is ignored.
        dialog.consumeInput(InputSource.PROGRAMMIC);
        tag = null;

        // The activity is notified only if it implements DialogActionListener, and the boolean it
        // returns is ignored.
        DialogActionListener listener = castData(getActivity(), DialogActionListener.class);
        if (listener != null) {
            listener.onDialogAction(findDialogType(dialog.getClass()), result, data);
        }

    }

    @Override
    public void onDialogData(ManagedDialog dialog, Object data) {
        // Data is dropped when the dialog does not implement DialogDataReceiver.
        DialogDataReceiver receiver = castData(dialog, DialogDataReceiver.class);
        if (receiver != null) {
            receiver.receiveData(data);
        }
    }

    @Override
    public boolean showDialog(DialogType dialogType, DialogAlignment alignment, int id, Object data) {

        // A dialog that refuses to give way blocks the new one, and no dialog is created.
        if (!handleInput(InputSource.PROGRAMMIC)) {
            return false;
        }

        ManagedDialog dialog = createDialog(dialogType);
        // The tag is the dialog class's toString, for example "class " followed by the full class
        // name. It is recorded so the next showDialog can ask this dialog to yield.
        tag = dialog.getClass().toString();
        // The id and data are passed through unchanged to the new dialog.
        dialog.show(getActivity().getSupportFragmentManager(), tag, id, data);
        return true;
    }

}
