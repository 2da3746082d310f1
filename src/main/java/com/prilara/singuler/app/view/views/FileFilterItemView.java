/*
 * Contract for file filter rows that receive a FileFilterViewModel after creation.
 */
package com.prilara.singuler.app.view.views;

import com.prilara.singuler.app.cleaning.FileFilterViewModel;

public interface FileFilterItemView<T extends FileFilterViewModel> {
    <T extends FileFilterViewModel> void setViewModel(T itemVm);
}
