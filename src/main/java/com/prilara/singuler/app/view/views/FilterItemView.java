/*
 * Contract for filter rows whose view model is set after creation.
 */
package com.prilara.singuler.app.view.views;

import com.prilara.singuler.app.cleaning.FilterViewModel;

public interface FilterItemView<T extends FilterViewModel> {
    void setViewModel(T itemVm);
}
