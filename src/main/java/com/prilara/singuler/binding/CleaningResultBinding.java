/*
 * Binds a cleaning result screen to a CleaningResultViewModel. It shows title, subtitle, summary
 * and size texts, a grid whose visibility follows the summary-expanded state, and a content layout
 * whose visibility follows the files-expanded state. Each recognised model field notification sets
 * its own dirty bit. executeBindings maps each bit to the views it drives, so one field change
 * touches only its views. The two toggles get inverse binding listeners on the first pass, so a
 * user check change flows back through those listeners.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prilara.singuler.BR;
import com.prilara.singuler.R;
import com.prilara.singuler.app.activity.helpers.EmptyTextVisibility;
import com.prilara.singuler.app.activity.helpers.VisibilityHelper;
import com.prilara.singuler.app.cleaning.CleaningResultViewModel;

public class CleaningResultBinding extends CleaningResultDetailedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The sort button and recycler view are found by id at indices 11 and 12, and the constructor
     * hands them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_cleaning_result_detailed_sort_button, 11);
        sViewsWithIds.put(R.id.view_cleaning_result_detailed_recycler_view, 12);
    }

    private final ScrollView scrollRoot;
    final ToggleButton detailToggle;
    private final RelativeLayout contentLayout;
    private final GridLayout gridLayout;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView summaryView;
    private final TextView countView;
    private final TextView pathView;
    private final TextView sizeView;
    final ToggleButton sortToggle;
    /**
     * Bit layout: 0x1 means a model swap or all fields changed, 0x2 to 0x80 are one per recognised
     * field id, and 0x100 is listener setup. The initial -1 is overwritten by initBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Attached to the two toggles only on the pass where 0x100 is set.
     */
    private InverseBindingListener detailToggleListener = new SummaryExpandedListener(this);
    private InverseBindingListener sortToggleListener = new FilesExpandedListener(this);


    public CleaningResultBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen views: indices 0 to 10 are tagged in the layout, and 11 and 12 are looked up
        // through sViewsWithIds.
        this(bindingComponent, root, CleaningResultBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Field to bit to view: 84 sets 0x2 for the detail toggle and grid, 34 sets 0x4 for the title,
     * 52 sets 0x8 for the subtitle, 37 sets 0x10 for the summary, 64 sets 0x20 for count and path,
     * 88 sets 0x40 for size, and 10 sets 0x80 for the content layout and sort toggle.
     */
    private boolean onModelFieldChange(CleaningResultViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 84) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }


    private CleaningResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass arguments are the slot count, then the recycler view at index 12 and the sort
        // button at index 11. Index 10 is the content layout, so indices do not follow the view
        // order here.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[12]
                , (ImageButton) bindings[11]
        );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.detailToggle = (ToggleButton) bindings[1];
        this.detailToggle.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[10];
        this.contentLayout.setTag(null);
        this.gridLayout = (GridLayout) bindings[2];
        this.gridLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.summaryView = (TextView) bindings[5];
        this.summaryView.setTag(null);
        this.countView = (TextView) bindings[6];
        this.countView.setTag(null);
        this.pathView = (TextView) bindings[7];
        this.pathView.setTag(null);
        this.sizeView = (TextView) bindings[8];
        this.sizeView.setTag(null);
        this.sortToggle = (ToggleButton) bindings[9];
        this.sortToggle.setTag(null);
        setRootTag(root);
        initBindings();
    }

    @Override
    public void setViewModel(CleaningResultViewModel value) {
        updateRegistration(0, value);
        mModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChange((CleaningResultViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass run again next time.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        boolean filesExpanded = false;
        boolean summaryExpanded = false;
        String subtitle = null;
        String sizeText = null;
        CleaningResultViewModel model = mModel;
        int folderGridLayoutVisibleGone = 0;
        String summaryText = null;
        String freedSizeText = null;
        int fileGridLayoutVisibleGone = 0;
        int summaryLabelVisibleGone = 0;
        // 0x1ff covers all nine bits. Each inner mask is 0x100 | 0x1 | one field bit. So the first
        // pass, a model swap or an all-fields notification recomputes every value, while a single
        // field notification recomputes one. Example: field 34 sets 0x4, and only 0x105 matches
        // it.
        if ((dirtyFlags & 0x1ff) != 0) {

                if (((dirtyFlags & 0x105) != 0)) {

                        if (model != null) {
                            // read model.countText
                            title = model.getScannedText();
                        }
                }
                // With a null model filesExpanded stays false, so the sort toggle is unchecked and
                // the content layout gets VisibilityHelper.visibility(false).
                if (((dirtyFlags & 0x181) != 0)) {

                        if (model != null) {
                            // read model.filesExpanded
                            filesExpanded = model.isFilesExpanded();
                        }

                    // read VisibilityHelper.visibility(model.filesExpanded)
                    fileGridLayoutVisibleGone = VisibilityHelper.visibility(filesExpanded);
                }
                if (((dirtyFlags & 0x103) != 0)) {

                        if (model != null) {
                            // read model.summaryExpanded
                            summaryExpanded = model.isSummaryExpanded();
                        }

                    // read VisibilityHelper.visibility(model.summaryExpanded)
                    folderGridLayoutVisibleGone = VisibilityHelper.visibility(summaryExpanded);
                }
                if (((dirtyFlags & 0x109) != 0)) {

                        if (model != null) {
                            // read model.itemCount
                            subtitle = model.getDuplicatesText();
                        }
                }
                if (((dirtyFlags & 0x111) != 0)) {

                        if (model != null) {
                            // read model.sizeText
                            sizeText = model.getDeletedText();
                        }
                }
                if (((dirtyFlags & 0x121) != 0)) {

                        // One visibility value drives both countView and pathView, so they show or
                        // hide together depending on whether this text is empty.
                        if (model != null) {
                            // read model.summaryText
                            summaryText = model.getNotDeletedText();
                        }

                    // read EmptyTextVisibility.visibilityForText(model.summaryText)
                    summaryLabelVisibleGone = EmptyTextVisibility.visibilityForText(summaryText);
                }
                if (((dirtyFlags & 0x141) != 0)) {

                        if (model != null) {
                            // read model.freedText
                            freedSizeText = model.getFreedText();
                        }
                }
        }
        if ((dirtyFlags & 0x103) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.detailToggle, summaryExpanded);
            this.gridLayout.setVisibility(folderGridLayoutVisibleGone);
        }
        // A model swap sets only 0x1, so listeners are not attached again. The null first argument
        // means no OnCheckedChangeListener, only the inverse binding listener.
        if ((dirtyFlags & 0x100) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.detailToggle, null, detailToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.sortToggle, null, sortToggleListener);
        }
        if ((dirtyFlags & 0x181) != 0) {

            this.contentLayout.setVisibility(fileGridLayoutVisibleGone);
            // The same filesExpanded value sets the toggle and the layout visibility, keeping them
            // in step.
            CompoundButtonBindingAdapter.setChecked(this.sortToggle, filesExpanded);
        }
        if ((dirtyFlags & 0x105) != 0) {

            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x109) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x111) != 0) {

            TextViewBindingAdapter.setText(this.summaryView, sizeText);
        }
        if ((dirtyFlags & 0x121) != 0) {

            this.countView.setVisibility(summaryLabelVisibleGone);
            TextViewBindingAdapter.setText(this.pathView, summaryText);
            this.pathView.setVisibility(summaryLabelVisibleGone);
        }
        if ((dirtyFlags & 0x141) != 0) {

            TextViewBindingAdapter.setText(this.sizeView, freedSizeText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains, including before the first pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so only listener setup is pending until a model arrives.
     */
    public void initBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

}
