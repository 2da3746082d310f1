package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;
import com.prilara.singuler.search.FolderComparison;

import java.util.ArrayList;
import java.util.List;

/** View model for the comparison that requires duplicate files
 * to match in folder path or folder name.
 */
public class FolderFilterViewModel extends ComparisonViewModel {

    /** Initializes a new instance of the FolderFilterViewModel class.
     * @param viewContext Reference to the owner view activity.
     * @param filter Folder comparison model.
     */
    public FolderFilterViewModel(HostProvider viewContext, FolderComparison filter) {
        super(viewContext, filter);
    }

    private FolderComparison getFolderFilter() {
        // The constructor only takes FolderComparison. setComparison accepts any Comparison, and a
        // different type would make these getters throw ClassCastException.
        return (FolderComparison)super.getComparison();
    }

    @Override
    public void setComparison(Comparison filter) {
        // Two extra notifications follow the base one, after the new comparison is stored.
        super.setComparison(filter);

        notifyPropertyChanged(15);
        notifyPropertyChanged(5);
    }

    /** Whether duplicate files must match in folder path.
     */
    public boolean isSameFolder() {
        return getFolderFilter().isExact();
    }
    /** Enables or disables file folder as part of the comparison criteria.
     */
    public void setSameFolder(boolean value) {
        // Writes go through CleanerService when the value differs, not to the comparison object
        // held here.
        if (getFolderFilter().isExact() != value)
            getModel(CleanerService.class).setSameFolder(value);
    }

    /** Whether duplicate files must match in folder name only.
     */
    public boolean isSameFolderName() {
        return getFolderFilter().isIgnoreCase();
    }
    /** Enables or disables folder name as part of the comparison criteria.
     */
    public void setSameFolderName(boolean value) {
        if (getFolderFilter().isIgnoreCase() != value)
            getModel(CleanerService.class).setSameFolderName(value);
    }

    /** Header of the view to display on the screen.
     */
    @Override
    public String getTitle() {
        return getString(R.string.comparison_folder);
    }


    /** Comparison summary sentence for expandable title.
     */
    public String getSummary() {

        List<String> filters = new ArrayList<String>();
        if (this.isSameFolder())
            filters.add(getString(R.string.criteria_same_folder));

        if (this.isSameFolderName())
            filters.add(getString(R.string.criteria_same_folder_name));

        if (filters.size() > 0) {
            return formatList(filters, false);
        }

        return getString(R.string.criteria_expand_to_view);
    }
}
