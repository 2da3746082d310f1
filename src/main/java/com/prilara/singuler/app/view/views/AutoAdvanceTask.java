package com.prilara.singuler.app.view.views;

import java.util.Timer;

// Moves the guide to the next page while the view is resumed; paging is unlocked on the last page.
class AutoAdvanceTask implements Runnable {
    final GrantAccessView view;
    final Timer timer;

    AutoAdvanceTask(GrantAccessView view, Timer timer) {
        this.view = view;
        this.timer = timer;
    }

    @Override
    public void run() {
        final int currentItem = view.pager.getCurrentItem();
        // The timer is cancelled once the view is not resumed or the last page (index PAGE_COUNT - 1,
        // so 4) is showing. A cancelled Timer cannot be scheduled again.
        if (view.isResumed()
                && (currentItem < GrantAccessView.GuidePagerAdapter.PAGE_COUNT - 1)) {
            final int next = currentItem + 1;
            // smooth scroll to the next page
            view.pager.setCurrentItem(next, true);

            if (next == GrantAccessView.GuidePagerAdapter.PAGE_COUNT - 1)
                view.pager.setIsLocked(false);
        } else {
            timer.cancel();
        }
    }
}
