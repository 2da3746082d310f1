package com.prilara.singuler.app.view.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prilara.singuler.R;
import com.prilara.singuler.app.activity2.BaseActivity;
import com.prilara.singuler.app.cleaning.NavigationListener;
import com.prilara.singuler.app.cleaning.ViewChangeListener;
import com.prilara.singuler.app.cleaning.StateChangeListener;
import com.prilara.singuler.app.cleaning.Section;
import com.prilara.singuler.app.cleaning.NavigationArgs;
import com.prilara.singuler.app.cleaning.ResultsPresenter;
import com.prilara.singuler.binding.MainBinding;

/**
 * The main screen: the Locations, Criteria and Duplicates tabs. ResultsPresenter decides the tab
 * and the page the Duplicates tab shows; the tabs are locked while it is loading.
 */
public class MainView extends BaseActivity implements NavigationListener, StateChangeListener, ViewChangeListener {
    private final ResultsPresenter presenter = new ResultsPresenter(this);
    private MainBinding binding;
    private PagesAdapter pages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setViewModel(presenter);
        pages = new PagesAdapter(getSupportFragmentManager());
        binding.mainPager.setAdapter(pages);
        binding.tabLayout.setupWithViewPager(binding.mainPager);

        presenter.addStateListener(this);
        presenter.addViewListener(this);
        // The presenter may have chosen a view already, when the page was entered in super.onCreate
        onPresenterChanged(presenter);
        onViewChanged(presenter);
    }

    /**
     * The presenter is the page: it gets page enter and destroy, saves the state and is asked
     * about Back after the current tab's view model.
     */
    @Override
    public Object currentComponent() {
        return presenter;
    }

    /**
     * Dialog results go to the view model of the page shown.
     */
    @Override
    public Object getData() {
        return pages.current != null ? pages.current.getData() : null;
    }

    /**
     * Back is offered to the view model of the page shown.
     */
    @Override
    public Object getArguments() {
        return getData();
    }

    @Override
    public void onAction(Section view, NavigationArgs state) {
        presenter.setView(view, state);
        // The user may have changed tabs since the presenter last chose one
        binding.mainPager.setCurrentItem(view.ordinal());
    }

    @Override
    public void onPresenterChanged(ResultsPresenter presenter) {
        binding.tabLayout.setIsLocked(presenter.isLoading());
    }

    @Override
    public void onViewChanged(ResultsPresenter presenter) {
        // NONE keeps the page the Duplicates tab shows
        NavigationArgs subview = presenter.getSubview();
        if (subview != NavigationArgs.NONE && subview != pages.duplicates) {
            pages.duplicates = subview;
            pages.notifyDataSetChanged();
        }

        if (presenter.getView() != null)
            binding.mainPager.setCurrentItem(presenter.getView().ordinal());
    }

    /**
     * One page a tab, in Section order. The Duplicates page is made for the subview shown and
     * gets its own item id, so a new subview replaces the page.
     */
    class PagesAdapter extends FragmentPagerAdapter {
        NavigationArgs duplicates = NavigationArgs.NONE;
        BaseFragment current;

        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (Section.values()[position]) {
                case LOCATION:
                    return new LocationFragment();
                case CRITERIA:
                    return new CriteriaFragment();
            }

            switch (duplicates) {
                case SEARCH:
                    return new SearchFragment();
                case SEARCH_REFRESH:
                    return new SearchRefreshFragment();
                case CLEANING:
                    return new CleaningFragment();
                case CLEANING_RESULT:
                    return new CleaningResultFragment();
                case CLEANING_RESULT_DETAILED:
                    return new CleaningResultDetailedFragment();
                default:
                    return new SearchResultFragment();
            }
        }

        @Override
        public long getItemId(int position) {
            return position == Section.DUPLICATES.ordinal() ? position + duplicates.ordinal() : position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Only the Duplicates page is ever replaced
            return object instanceof LocationFragment || object instanceof CriteriaFragment ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public int getCount() {
            return Section.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (Section.values()[position]) {
                case LOCATION:
                    return getString(R.string.main_tab_location);
                case CRITERIA:
                    return getString(R.string.main_tab_criteria);
                default:
                    return getString(R.string.main_tab_duplicates);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The page shown is visible to the user, the one before it no longer is
            if (current != object) {
                if (current != null)
                    current.setUserVisible(false);
                current = (BaseFragment) object;
                current.setUserVisible(true);
            }
        }
    }
}
