/*
 * Shows comparison view models in a RecyclerView inside a bound layout. After construction,
 * setViewModel must be called to bind the list view model and install an adapter over its
 * comparisons. The adapter maps each item's runtime type to a view type and creates the matching
 * row view. Each holder passes its item to that row and attaches an expand listener.
 */
package com.prilara.singuler.app.view.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.ComparisonListViewModel;
import com.prilara.singuler.app.cleaning.ComparisonViewModel;
import com.prilara.singuler.app.cleaning.CriteriaItem;
import com.prilara.singuler.app.cleaning.FolderFilterViewModel;
import com.prilara.singuler.app.cleaning.HashComparisonViewModel;
import com.prilara.singuler.app.cleaning.SizeCriteriaViewModel;
import com.prilara.singuler.app.cleaning.TimeCriterion;
import com.prilara.singuler.binding.ComparisonsBinding;

import java.util.List;

public class ComparisonsView extends RelativeLayout {
    private ComparisonListViewModel viewModel;
    private ComparisonsBinding binding;

    public ComparisonsView(Context context) {
        super(context);
        initBinding();
    }

    public ComparisonsView(Context context, AttributeSet set) {
        super(context, set);
        initBinding();
    }

    public ComparisonsView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initBinding();
    }

    /**
     * Only the layout is inflated here. The recycler view gets its adapter later, in setViewModel,
     * so until then it shows no rows.
     */
    private void initBinding() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComparisonsBinding.inflate(inflater, this, true);
    }

    /**
     * Peels ContextWrapper layers via getBaseContext until it meets an Activity, and returns null
     * if none is found.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;

            context = ((ContextWrapper) context)
                    .getBaseContext();
        }

        return null;
    }

    /**
     * Null is rejected before any state changes. Each call installs a fresh layout manager and
     * adapter, so the rows are rebuilt for the new list.
     */
    public void setViewModel(ComparisonListViewModel comparisonsVm) {
        if (comparisonsVm == null)
            throw new IllegalArgumentException("comparisonsVm");
        this.viewModel = comparisonsVm;
        binding.setViewModel(this.viewModel);
        View view = binding.getRoot();
        RecyclerView recyclerView = (RecyclerView)
                view.findViewById(R.id.view_comparisons_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ComparisonsAdapter adapter = new ComparisonsAdapter(viewModel.getComparisons());
        recyclerView.setAdapter(adapter);
    }

    class ComparisonsAdapter extends RecyclerView.Adapter<ComparisonViewHolder> {
        private List<ComparisonViewModel> comparisons;

        public ComparisonsAdapter(List<ComparisonViewModel> comparisonVms) {
            if (comparisonVms == null)
                throw new IllegalArgumentException("comparisonVms");
            this.comparisons = comparisonVms;
        }

        @Override
        public int getItemCount() {
            return comparisons.size();
        }

        @Override
        public void onBindViewHolder(ComparisonViewHolder holder, int position) {
            holder.bindItem(comparisons.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // A position past the end maps to 0 rather than letting get throw.
            if (position >= comparisons.size())
                return 0;

            // Checks run in order and the first match wins, and any unmatched type falls back to
            // 0. Example: a SizeCriteriaViewModel at position 2 yields 4, which onCreateViewHolder
            // turns into a SizeComparisonView.
            ComparisonViewModel vm = comparisons.get(position);
            if (vm instanceof HashComparisonViewModel)
                return 0;
            if (vm instanceof TimeCriterion)
                return 1;
            if (vm instanceof FolderFilterViewModel)
                return 2;
            if (vm instanceof CriteriaItem)
                return 3;
            if (vm instanceof SizeCriteriaViewModel)
                return 4;

            return 0;
        }

        @Override
        public ComparisonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built from the outer view's context and not attached to parent;
            // RecyclerView attaches them. Each class must be a View implementing
            // ComparisonItemView, because the holder casts it to View.
            ComparisonItemView view = null;
            switch (viewType) {
                case 0:
                    view = new HashComparisonView(getContext());
                    break;
                case 1:
                    view = new DateComparisonView(getContext());
                    break;
                case 2:
                    view = new FolderComparisonView(getContext());
                    break;
                case 3:
                    view = new NameComparisonView(getContext());
                    break;
                case 4:
                    view = new SizeComparisonView(getContext());
                    break;
                default:
                    // Reached only for a type outside 0 to 4, which getItemViewType never returns.
                    throw new IllegalStateException();
            }

            return new ComparisonViewHolder(view);
        }
    }

    class ComparisonViewHolder extends RecyclerView.ViewHolder {
        private ComparisonItemView itemView;

        public ComparisonViewHolder(ComparisonItemView itemView) {
            super((View) itemView);
            this.itemView = itemView;
        }

        /**
         * A new ComparisonExpandListener on every bind keeps a recycled row's click tied to the
         * item it now shows.
         */
        public void bindItem(ComparisonViewModel vm) {
            itemView.setViewModel(vm);
            ((View) itemView).setOnClickListener(new ComparisonExpandListener(vm));
        }
    }
}
