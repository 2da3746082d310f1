/*
 * Service that opens a dialog by type; DialogManager returns false when the open dialog will not
 * give way.
 */
package com.prilara.singuler.app.activity.dialog;

import com.prilara.singuler.service.Service;

public interface DialogHost extends Service {

    boolean showDialog(DialogType dialogType, DialogAlignment alignment, int id, Object data);

}
