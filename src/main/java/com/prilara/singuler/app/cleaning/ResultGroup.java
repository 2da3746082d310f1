/*
 * View model for one duplicate group in the results list. It wraps a FileGroup, builds the group's
 * ItemViewModels lazily, and passes item selection and expand changes on to the owning
 * ScanViewModel. It keeps a selected count that drives the group's summary text and its
 * all-selected state.
 */
package com.prilara.singuler.app.cleaning;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.prilara.singuler.R;
import com.prilara.singuler.search.SearchItem;
import com.prilara.singuler.search.FileGroup;

public class ResultGroup extends ViewModelBase {

    private FileGroup group;
    private ScanViewModel owner;
    /**
     * Groups start expanded.
     */
    private boolean expanded = true;
    private ObservableList<ItemViewModel> items;
    private int selectedCount = 0;

    public ResultGroup(
            @NonNull HostProvider context,
            @NonNull ScanViewModel owner,
            @NonNull FileGroup group) {

        super(context);

        if (owner == null)
            throw new IllegalArgumentException("owner");

        if (group == null)
            throw new IllegalArgumentException("group");

        this.group = group;
        this.owner = owner;
    }

    /**
     * Selection is not counted here; the owner receives it, and the count changes only through
     * setSelectedCount.
     */
    public void notifyItemSelected(@NonNull ItemViewModel item, boolean selected) {
        owner.setItemSelected(item, selected);
    }

    /**
     * getItems must have run first, since items is null until then and the loop would throw. Each
     * item is told its details changed, and then the owner hears about the click.
     */
    public void setExpanded(boolean expanded) {

        if (this.expanded != expanded) {

            this.expanded = expanded;
            notifyPropertyChanged(23);

            for (ItemViewModel item : items) {
                item.notifyDetailsChanged();
            }

            owner.onGroupClicked(this);
        }
    }

    public int getIndex() {

        return group.getIndex();
    }

    /**
     * The count feeds more than one bound value, so three property ids are notified, and only when
     * the count really changes.
     */
    public void setSelectedCount(int selectedCount) {

        if (this.selectedCount != selectedCount) {

            this.selectedCount = selectedCount;

            notifyPropertyChanged(35);
            notifyPropertyChanged(76);
            notifyPropertyChanged(86);
        }
    }

    public boolean isExpanded() {

        return expanded;
    }

    /**
     * True when the count equals the item total, for example 3 of 3. An empty group with a count
     * of 0 also reports all selected. getItems must have run first.
     */
    public boolean isAllSelected() {

        return selectedCount == items.size();
    }

    public ObservableList<ItemViewModel> getItems() {

        // Built on the first call from the group's items in their order, each with this group as
        // its parent; later calls return the same list.
        if (items == null) {

            ObservableArrayList<ItemViewModel> list = new ObservableArrayList<>();

            for (SearchItem item : group.getItems()) {

                ItemViewModel viewModel = new ItemViewModel(getViewContext(), this, item);

                list.add(viewModel);
            }

            items = list;
        }

        return items;
    }

    public String getItemsSummary() {

        // Fills the group-items string with the selected count and then the total, for example 2
        // and 5. It reads items, so getItems must have run first.
        return String.format(getString(R.string.search_result_group_items), selectedCount, items.size());
    }

    public String getTitle() {

        // The title is numbered by the group's index from the FileGroup.
        return String.format(getString(R.string.search_result_group_title), group.getIndex());
    }
}
