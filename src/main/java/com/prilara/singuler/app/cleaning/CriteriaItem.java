/*
 * View model for the file-name criteria card. Its three flags are read from the bound
 * FileNameComparison, while edits go to CleanerService. Rebinding through setComparison raises
 * property notices so that views read the flags again, and getSummary turns the active flags into
 * a short text.
 */
package com.prilara.singuler.app.cleaning;

import android.support.annotation.NonNull;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.FileNameComparison;
import com.prilara.singuler.search.Comparison;

import java.util.ArrayList;
import java.util.List;

/**
 * Criteria card. Setters write through CleanerService, and only when the value differs. Getters
 * read the bound FileNameComparison.
 */
public class CriteriaItem extends ComparisonViewModel {

    public CriteriaItem(@NonNull HostProvider context, @NonNull FileNameComparison model) {

        super(context, model);
    }

    /**
     * The cast needs the bound Comparison to be a FileNameComparison. Any other type passed to
     * setComparison makes every getter throw ClassCastException.
     */
    private FileNameComparison getOptions() {
        return (FileNameComparison) super.getComparison();
    }

    @Override
    public void setComparison(Comparison value) {

        // The base class stores the new comparison first, so these notices make bound views read
        // the new values rather than the old ones.
        super.setComparison(value);

        notifyPropertyChanged(9);
        notifyPropertyChanged(6);
        notifyPropertyChanged(42);
    }

    public void setSameExtension(boolean sameExtension) {

        // Comparing first skips the service write when the flag already has that value, for
        // example when a binding echoes the current state back. The getter reflects the change
        // only once the bound comparison is updated.
        if (this.isSameExtension() != sameExtension)
            getModel(CleanerService.class).setSameExtension(sameExtension);
    }

    public void setSameName(boolean sameName) {

        if (this.isSameName() != sameName)
            getModel(CleanerService.class).setSameName(sameName);
    }

    public void setSimilarNames(boolean similarNames) {

        if (this.isSimilarNames() != similarNames)
            getModel(CleanerService.class).setSimilarNames(similarNames);
    }

    @Override
    public String getTitle() {
        return getString(R.string.comparison_name);
    }

    /**
     * Labels are added in a fixed order: same name, then similar names, then same extension. With
     * sameName and sameExtension set, formatList joins those two labels. With no flag set, the
     * card shows the prompt to expand it instead.
     */
    public String getSummary() {

        List<String> items = new ArrayList<>();

        if (isSameName())
            items.add(getString(R.string.criteria_same_name));

        if (isSimilarNames())
            items.add(getString(R.string.criteria_similar_names));

        if (isSameExtension())
            items.add(getString(R.string.criteria_same_extension));

        if (items.size() > 0)
            return formatList(items, false);
        else
            return getString(R.string.criteria_expand_to_view);
    }


    public boolean isSameExtension() {

        return getOptions().isSameExtension();
    }

    public boolean isSameName() {

        return getOptions().isSameName();
    }

    public boolean isSimilarNames() {

        return getOptions().isSimilarNames();
    }
}
