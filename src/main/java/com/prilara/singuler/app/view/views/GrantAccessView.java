/*
 * Dialog that shows a five-page image guide in a lockable ViewPager above a row of indicator dots.
 * createDialogView builds the binding, pager, adapter, indicator and listeners, so it must run
 * before onResume. onResume rewinds to the first page, locks swiping and starts a Timer whose
 * ticks are posted back through a Handler to AutoAdvanceTask. The view model is created with this
 * dialog as its listener, and getResult returns that view model.
 */
package com.prilara.singuler.app.view.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilara.singuler.R;
import com.prilara.singuler.app.view.controls.ViewPagerLockable;
import com.prilara.singuler.app.cleaning.DirectoryPickerViewModel;
import com.prilara.singuler.app.cleaning.ValueListener;
import com.prilara.singuler.binding.DialogButtonsBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Dialog that pages through a guide of PAGE_COUNT images while swiping is locked. Values passed to
 * accept become the result before the dialog closes.
 */
public class GrantAccessView extends AbstractDialogFragment
        implements ValueListener {

    /**
     * Package-visible so AutoAdvanceTask can move pages and unlock swiping.
     */
    ViewPagerLockable pager;
    private DirectoryPickerViewModel viewModel;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 0 with swiping locked. A new Timer is made each time
        // because AutoAdvanceTask cancels the old one when it stops.
        pager.setCurrentItem(0);
        pager.setIsLocked(true);
        final Timer timer = new Timer();
        final AutoAdvanceTask task = new AutoAdvanceTask(this, timer);
        // The Handler binds to the thread running onResume, so ticks from the Timer thread reach
        // the pager on that thread.
        final Handler handler = new Handler();
        // The first tick comes after 4000 ms, then one every 3000 ms. Starting from page 0, the
        // pager reaches page 1 at 4 s, 2 at 7 s, 3 at 10 s and 4 at 13 s, where swiping unlocks.
        // At 16 s the task finds the last page and cancels the timer.
        timer.schedule(new PostRunnableTask(this, handler, task), 4000, 3000);
    }

    @Override
    public View createDialogView(LayoutInflater inflater) {
        // Registering this dialog as listener lets the view model report values through accept.
        viewModel = new DirectoryPickerViewModel(this);
        viewModel.setListener(this);
        // Inflated without a parent; the caller places the returned root.
        DialogButtonsBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_grant_access, null, false);
        binding.setViewModel(viewModel);

        View view = binding.getRoot();
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        // pager is only assigned here, and onResume dereferences it.
        pager = (ViewPagerLockable) view.findViewById(R.id.view_grant_access_viewpager);
        pager.setAdapter(adapter);

        LinearLayout indicatorContainer = (LinearLayout)
                view.findViewById(R.id.view_grant_access_indicator_container);
        // One dot per page. The size must equal PAGE_COUNT, or selectDot throws for later pages.
        PageIndicator indicator = new PageIndicator(indicatorContainer, GuidePagerAdapter.PAGE_COUNT);
        // page change listener
        pager.addOnPageChangeListener(new PageChangeListener(this, indicator));
        pager.addOnLayoutChangeListener(new LayoutChangeListener(this, adapter, indicatorContainer));

        return view;
    }

    /**
     * The result is stored before notifyResult so it is already set when the dialog closes.
     */
    @Override
    public void accept(Object value) {
        setResult(value);
        notifyResult();
    }

    @Override
    public Object getResult() {
        return viewModel;
    }

    @Override
    public int getTitleResId() {
        return R.string.grant_access_title;
    }

    class PageIndicator {
        private List<ImageView> dots;

        /**
         * Each dot gets width 0 and weight 1, so the dots share the container's width equally;
         * only the first starts filled.
         */
        public PageIndicator(LinearLayout container, int size) {
            if (container == null)
                throw new IllegalArgumentException("container");
            dots = new ArrayList<>(size);
            Context context = container.getContext();

            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;

                ImageView dot = new ImageView(context);
                dot.setImageResource(dotResource(i == 0));
                dot.setLayoutParams(params);
                dots.add(dot);
                container.addView(dot);
            }
        }

        private int dotResource(boolean isSelected) {
            return isSelected
                    ? R.drawable.ic_circle : R.drawable.ic_circle_outline;
        }

        /**
         * Redraws every dot and fills only the one at position. Positions at or past the count
         * throw, while a negative position passes the check and leaves all dots outlined.
         */
        public void selectDot(int position) {
            if (position >= dots.size())
                throw new IllegalArgumentException("position");

            int len = dots.size();
            for (int i = 0; i < len; i++) {
                ImageView dot = dots.get(i);
                Drawable drawable = ContextCompat.getDrawable
                        (dot.getContext(), dotResource(i == position));
                dot.setImageDrawable(drawable);
            }
        }
    }

    class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
        public static final int PAGE_COUNT = 5;

        // creates the page for the given position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is an ImageView centred inside its own RelativeLayout. The page is added
            // to container and returned as the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            Context context = container.getContext();
            Drawable border = ContextCompat.getDrawable(context, R.drawable.image_border);
            ImageView view = new ImageView(GrantAccessView.this.getContext());
            view.setBackground(border);
            view.setImageResource(guideImageRes(position));
            view.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            view.setLayoutParams(params);

            RelativeLayout page = new RelativeLayout(context);
            page.addView(view);
            container.addView(page);
            return page;
        }

        /**
         * Positions 0 to 4 map to the five guide images; any other position returns 0.
         */
        private int guideImageRes(int position) {
            switch (position) {
                case 0:
                    return R.drawable.grant_access_guide_1;

                case 1:
                    return R.drawable.grant_access_guide_2;

                case 2:
                    return R.drawable.grant_access_guide_3;

                case 3:
                    return R.drawable.grant_access_guide_4;

                case 4:
                    return R.drawable.grant_access_guide_5;
            }
            return 0;
        }

        // removes the page for the given position
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // whether the view belongs to the page object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // page count
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * Reads the ImageView inside the container's first child page, so container must already
         * hold a page from instantiateItem. Before layout the size is 0.
         */
        public int getImageHeight(ViewGroup container) {
            if (container == null)
                throw new IllegalArgumentException("container");
            return ((ImageView) ((RelativeLayout)
                    container.getChildAt(0)).getChildAt(0)).getHeight();
        }

        /**
         * Same lookup as getImageHeight, returning the width.
         */
        public int getImageWidth(ViewGroup container) {
            if (container == null)
                throw new IllegalArgumentException("container");
            return ((ImageView) ((RelativeLayout)
                    container.getChildAt(0)).getChildAt(0)).getWidth();
        }
    }
}
