/*
 * Contract for comparison rows that receive their view model after creation.
 */
package com.prilara.singuler.app.view.views;

import com.prilara.singuler.app.cleaning.ComparisonViewModel;

public interface ComparisonItemView<T extends ComparisonViewModel> {
    void setViewModel(T comparisonVm);
}
