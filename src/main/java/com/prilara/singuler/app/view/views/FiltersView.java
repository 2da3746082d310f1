/*
 * Lists filter view models in a RecyclerView inside a bound layout. After construction,
 * setViewModel must be called to bind the filters view model and install an adapter over its
 * items. The adapter picks a row view by each item's runtime type. Each holder binds its filter
 * and attaches an expand listener.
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
import com.prilara.singuler.app.cleaning.CompositeFilterViewModel;
import com.prilara.singuler.app.cleaning.FilterViewModel;
import com.prilara.singuler.app.cleaning.FiltersViewModel;
import com.prilara.singuler.app.cleaning.ModifiedDateCriterion;
import com.prilara.singuler.app.cleaning.SizeFilterViewModel;
import com.prilara.singuler.binding.ViewFiltersBinding;

import java.util.List;

public class FiltersView extends RelativeLayout {
    private ViewFiltersBinding binding;
    private FiltersViewModel viewModel;

    public FiltersView(Context context) {
        super(context);
        initBinding();
    }

    public FiltersView(Context context, AttributeSet set) {
        super(context, set);
        initBinding();
    }

    public FiltersView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initBinding();
    }

    private void initBinding() {
        final LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewFiltersBinding.inflate(inflater, this, true);
    }

    /**
     * Peels ContextWrapper layers via getBaseContext until it meets an Activity, and returns null
     * if the chain ends without one.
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
     * No null check here: a null filtersVm is passed to the binding and then fails with
     * NullPointerException at getItems. Each call installs a fresh layout manager and adapter.
     */
    public void setViewModel(FiltersViewModel filtersVm) {
        viewModel = filtersVm;
        binding.setViewModel(viewModel);
        View view = binding.getRoot();
        RecyclerView recyclerView = (RecyclerView)
                view.findViewById(R.id.view_filters_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FiltersAdapter adapter = new FiltersAdapter(viewModel.getItems());
        recyclerView.setAdapter(adapter);
    }

    class FiltersAdapter extends RecyclerView.Adapter<FilterViewHolder> {
        private List<FilterViewModel> filters;

        public FiltersAdapter(List<FilterViewModel> filterVms) {
            if (filterVms == null)
                throw new IllegalArgumentException("filterVms");
            this.filters = filterVms;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            holder.bind(filters.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // A position past the end maps to 0 rather than letting get throw.
            if (position >= filters.size())
                return 0;

            // The first matching check wins and unmatched types fall back to 0. The codes are not
            // in check order: a SizeFilterViewModel yields 1 and becomes a SpinnerFilterLayout,
            // while a ModifiedDateCriterion yields 2 and becomes a DateFilterView.
            final FilterViewModel filter = filters.get(position);
            if (filter instanceof CompositeFilterViewModel)
                return 0;
            if (filter instanceof ModifiedDateCriterion)
                return 2;
            if (filter instanceof SizeFilterViewModel)
                return 1;

            return 0;
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built from the outer view's context and not attached to parent;
            // RecyclerView attaches them. Each class must be a View implementing FilterItemView,
            // because the holder casts it.
            FilterItemView itemView = null;

            switch (viewType) {
                case 0:
                    itemView = new FilterView(getContext());
                    break;
                case 1:
                    itemView = new SpinnerFilterLayout(getContext());
                    break;
                case 2:
                    itemView = new DateFilterView(getContext());
                    break;
                default:
                    // Reached only for a type outside 0, 1 and 2, which getItemViewType never
                    // returns.
                    throw new IllegalStateException();
            }

            return new FilterViewHolder(itemView);
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private FilterItemView itemView;

        public FilterViewHolder(FilterItemView itemView) {
            super((View) itemView);
            this.itemView = itemView;
        }

        /**
         * A fresh FilterExpandListener on each bind keeps a recycled row's click tied to the
         * filter it now shows.
         */
        public void bind(FilterViewModel filter) {
            itemView.setViewModel(filter);
            ((View) itemView).setOnClickListener(new FilterExpandListener(filter));
        }
    }
}
