/*
 * Shows the location view model's items in a RecyclerView and sends options-menu actions to that
 * view model. The view model is created in the constructor and outlives each view. A property
 * callback calls invalidateOptions, and onPrepareOptionsMenu then sets the clear item's enabled
 * state from hasItems, using the menu kept by onCreateOptionsMenu.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.view.controls.ObservableListAdapter;
import com.prilara.singuler.app.cleaning.LocationCriterion;
import com.prilara.singuler.app.cleaning.LocationViewModel;
import com.prilara.singuler.binding.FragmentLocationBinding;
import com.prilara.singuler.binding.ViewLocationBinding;

public class LocationFragment extends BaseFragment {
    private Menu menu;
    private LocationCriterion viewModel;

    /**
     * Built once per fragment instance, before any view exists, so each onCreateView binds the
     * same view model. The fragment is its listener and watches its property changes.
     */
    public LocationFragment() {
        viewModel = new LocationCriterion(this);
        viewModel.setListener(this);
        viewModel.addOnPropertyChangedCallback(new ViewModelChangeCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to container
        // itself.
        FragmentLocationBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_location, container, false);
        binding.setModel(viewModel);
        View view = binding.getRoot();
        RecyclerView recyclerView = (RecyclerView)
                view.findViewById(R.id.location_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh adapter is made for each view; onDestroyView detaches it again.
        LocationAdapter adapter = new LocationAdapter(viewModel.getItems());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The list outlives the view, so its adapter is let go with the view.
        ((RecyclerView) getView().findViewById(R.id.location_recycler_view)).setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_location, menu);
        // Kept so updateClearItem can update items later. It stays null until this method runs.
        this.menu = menu;
    }

    /**
     * Runs before the menu is shown, so the clear item is enabled from the current item state each
     * time.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateClearItem();
    }

    /**
     * Each handled item returns true to mark the event consumed; other ids go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_location_browse:
                viewModel.openFolder();
                return true;
            case R.id.menu_item_location_clear:
                viewModel.confirmClear();
                return true;
            case R.id.menu_item_location_extenral_storage:
                viewModel.addExternalStorage();
                return true;
            case R.id.menu_item_location_internal_storage:
                viewModel.addInternalStorage();
                return true;
            case R.id.menu_item_location_search:
                viewModel.startSearch();
                return true;
            case R.id.menu_item_location_settings:
                viewModel.openSettings();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }

    /**
     * Registered in the constructor, so it fires whether or not a view exists. Only propertyId 45
     * triggers invalidateOptions, and every other id is ignored.
     */
    class ViewModelChangeCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender,
                                      int propertyId) {
            // property 45 affects the options menu
            if (propertyId == 45)
                invalidateOptions();
        }
    }

    // Enables the clear item only while there are locations.
    public void updateClearItem() {
        // The enabled flag is read from hasItems on each call, so it follows the list whenever the
        // menu is prepared.
        MenuHelper.setMenuItemEnabled(menu,
                R.id.menu_item_location_clear,
                viewModel.hasItems());
    }

    class LocationAdapter extends
            ObservableListAdapter<LocationViewModel, LocationViewHolder> {

        /**
         * ObservableListAdapter holds the list; getItem below reads from it by position.
         */
        public LocationAdapter(
                ObservableList<LocationViewModel> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(LocationViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated against parent so layout params resolve, but not attached, because
            // RecyclerView adds row views itself.
            ViewLocationBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_location, parent, false);
            return new LocationViewHolder(binding);
        }
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        private ViewLocationBinding binding;

        public LocationViewHolder(ViewLocationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rebinding a recycled holder only swaps the binding's view model.
         */
        public void bind(LocationViewModel item) {
            binding.setViewModel(item);
        }
    }
}
