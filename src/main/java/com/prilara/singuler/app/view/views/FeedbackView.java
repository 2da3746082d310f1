/*
 * Activity for sending feedback. The menu's send item calls the view model's send. The bound
 * layout is set as content when the page is entered, not in onCreate.
 */
package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.view.Menu;
import android.view.MenuItem;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity2.BaseActivity;
import com.prilara.singuler.app.cleaning.FeedbackViewModel;
import com.prilara.singuler.binding.FeedbackBinding;

public class FeedbackView extends BaseActivity {
    /**
     * Built with this activity when the instance is constructed, so every page entry reuses it.
     */
    private FeedbackViewModel feedbackViewModel =
            new FeedbackViewModel(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.menu_item_feedback_send) {
            feedbackViewModel.send();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void notifyPageEnter() {
        // Each entry inflates a fresh layout, replaces the content view and rebinds the same view
        // model.
        FeedbackBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.setViewModel(feedbackViewModel);
        super.notifyPageEnter();
    }
}
