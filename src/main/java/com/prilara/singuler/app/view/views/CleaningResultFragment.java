/*
 * Summary screen after a cleaning run. A CleaningDetailViewModel, with the fragment as its
 * listener, is bound to fragment_cleaning_result. The options menu maps to the model's retry,
 * review, settings and feedback actions, and navigation raised by the model goes to the host
 * activity through BaseFragment.onAction.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilara.singuler.R;
import com.prilara.singuler.app.cleaning.CleaningDetailViewModel;
import com.prilara.singuler.binding.CleaningResultFragmentBinding;

public class CleaningResultFragment extends BaseFragment {
    private CleaningDetailViewModel viewModel;

    /**
     * Binding for the current view, replaced each time onCreateView runs.
     */
    private CleaningResultFragmentBinding binding;

    public CleaningResultFragment() {
        viewModel = new CleaningDetailViewModel(this);
        viewModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cleaning_result, container, false);
        binding.setViewModel(viewModel);
        View rootView = binding.getRoot();
        TextView textView = (TextView) rootView.findViewById(R.id.fragment_cleaning_result_view_details);
        // Lets links inside the details text respond to taps instead of showing as plain text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_cleaning_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home triggers retryCleaning. Each handled id returns true, and any other id is left
            // to super.
            case android.R.id.home:
                viewModel.retryCleaning();
                return true;
            case R.id.menu_item_cleaning_result_review:
                viewModel.openDetails();
                return true;
            case R.id.menu_item_cleaning_result_settings:
                viewModel.openSettings();
                return true;
            case R.id.menu_item_cleaning_result_feedback:
                viewModel.openFeedback();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for this class's menu callbacks to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public Object getViewModel() {
        return viewModel;
    }
}
