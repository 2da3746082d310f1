/*
 * Base view model for one search criterion shown as a toggleable filter. It keeps the current
 * Criterion and a display label resolved from it, and rebuilds the label whenever the criterion is
 * replaced. Enable changes are forwarded to CleanerService for that criterion.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Criterion;
import com.prilara.singuler.search.FilterCategory;
import com.prilara.singuler.search.MatchAllFilter;
import com.prilara.singuler.search.RegexFilter;

public abstract class FileFilterViewModel extends ViewModelBase {

    private Criterion filterItem;
    private String    label;

    protected FileFilterViewModel(HostProvider context, Criterion filterItem) {
        super(context);
        // A null criterion is refused both here and in setFilterItem, so filterItem is never null
        // after construction.
        if (null == filterItem) {
            throw new IllegalArgumentException("fileFilterItem");
        }
        this.filterItem = filterItem;
        // setFilterItem resolves it again for the new criterion.
        resolveLabel();
    }

    private void resolveLabel() {
        String labelText;

        Criterion item = filterItem;
        // Categories, the match-all filter and the regex filter get fixed resource strings; any
        // other criterion is labelled by its own toString.
        if (item instanceof FilterCategory) {
            int resourceKey;
            FilterCategory category = (FilterCategory) item;
            switch (category.getCategory()) {
                case COMPRESSED:
                    resourceKey = R.string.file_filter_compressed;
                    break;
                case DOCUMENTS:
                    resourceKey = R.string.file_filter_documents;
                    break;
                case MUSIC:
                    resourceKey = R.string.file_filter_music;
                    break;
                case PICTURES:
                    resourceKey = R.string.file_filter_pictures;
                    break;
                case VIDEOS:
                    resourceKey = R.string.file_filter_videos;
                    break;
                default:
                    // An unlisted category returns early and leaves the label as it was (null at
                    // first).
                    return;
            }
            labelText = getString(resourceKey);
        } else if (item instanceof MatchAllFilter) {
            labelText = getString(R.string.file_filter_any);
        } else if (item instanceof RegexFilter) {
            labelText = getString(R.string.file_filter_custom);
        } else {
            labelText = item.toString();
        }
        this.label = labelText;
    }

    public void setFilterItem(Criterion value) {
        if (null == value) {
            throw new IllegalArgumentException("fileFilterItem");
        }
        // The label is recomputed before the change is announced, so bound views read the new
        // text.
        filterItem = value;
        resolveLabel();
        notifyPropertyChanged(72);
    }

    public void setFilterEnabled(boolean value) {
        CleanerService filterList = getModel(CleanerService.class);
        // The write goes to the model for the current criterion; this view model keeps no enabled
        // flag of its own.
        filterList.setFilterEnabled(filterItem, value);
    }

    public String getLabel() {
        return label;
    }

    Criterion getFilterItem() {
        return filterItem;
    }

    public boolean isDefaultFilter() {
        return filterItem.isChecked();
    }

    /**
     * Returns the resolved label, so lists showing this object display it; the label is null if
     * the first criterion was an unlisted category.
     */
    @Override
    public String toString() {
        return label;
    }

}
