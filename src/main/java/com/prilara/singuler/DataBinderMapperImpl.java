/*
 * Turns an Android layout resource id, plus the tag on the root view inflated from it, into the
 * binding object that wires that view for data binding. A static table first maps each of the 37
 * registered R.layout ids to a small local constant. getDataBinder then switches on that constant
 * and compares the view's tag with the expected "layout…/name_0" strings to pick the class, which
 * matters where a layout has a width-qualified variant with its own binding class. An unregistered
 * layout id yields null, while a registered id with a missing or unexpected tag throws;
 * collectDependencies supplies one further mapper from the base adapters library.
 */
package com.prilara.singuler;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.prilara.singuler.binding.FragmentSearchResultBinding;
import com.prilara.singuler.binding.ViewDuplicateItemPreviewBinding;
import com.prilara.singuler.binding.FragmentSearchResultW1024dpBinding;
import com.prilara.singuler.binding.ViewFileDescriptionItemBinding;
import com.prilara.singuler.binding.AboutBindingImpl;
import com.prilara.singuler.binding.TwoTextImageBinding;
import com.prilara.singuler.binding.FilterDatetimeItemBinding;
import com.prilara.singuler.binding.SpinnerFilterBindingImpl;
import com.prilara.singuler.binding.CheckBoxFilterBindingImpl;
import com.prilara.singuler.binding.FilterFileBindingImpl;
import com.prilara.singuler.binding.FilterFileCustomBindingImpl;
import com.prilara.singuler.binding.ComparisonFieldsBinding;
import com.prilara.singuler.binding.FilterNameBinding;
import com.prilara.singuler.binding.SingleCheckBinding;
import com.prilara.singuler.binding.ComparisonRadioBinding;
import com.prilara.singuler.binding.SwitchGroupBinding;
import com.prilara.singuler.binding.ViewFilterBinding;
import com.prilara.singuler.binding.FormBinding;
import com.prilara.singuler.binding.ViewFiltersBindingImpl;
import com.prilara.singuler.binding.MainBindingImpl;
import com.prilara.singuler.binding.ComparisonSizeBindingImpl;
import com.prilara.singuler.binding.ViewGrantAccessBinding;
import com.prilara.singuler.binding.FragmentCleaningBinding;
import com.prilara.singuler.binding.ViewComparisonsBinding;
import com.prilara.singuler.binding.ViewLocationBinding;
import com.prilara.singuler.binding.FragmentCleaningResultBinding;
import com.prilara.singuler.binding.ActionPanelBinding;
import com.prilara.singuler.binding.FolderListBinding;
import com.prilara.singuler.binding.DatePickerBinding;
import com.prilara.singuler.binding.ItemButtonBinding;
import com.prilara.singuler.binding.CleaningResultBinding;
import com.prilara.singuler.binding.ComparisonsFiltersBinding;
import com.prilara.singuler.binding.DuplicateGroupBinding;
import com.prilara.singuler.binding.ComparisonsFiltersAltBinding;
import com.prilara.singuler.binding.FragmentLocationBindingImpl;
import com.prilara.singuler.binding.DuplicateItemBindingImpl;
import com.prilara.singuler.binding.FragmentSearchBinding;
import com.prilara.singuler.binding.CheckableItemBinding;
import com.prilara.singuler.binding.FragmentSearchRefreshBinding;
import com.prilara.singuler.binding.ViewDuplicateItemMenuItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. Its only state is the static table below,
 * which is written once at class load and only read afterwards, so instances carry no fields of
 * their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 37 with no gaps or repeats, and each has exactly one case in the
   * switch of getDataBinder. None is 0, and the lookup there relies on that to tell a registered
   * layout from an unregistered one.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_FRAGMENTCLEANING = 3;

  private static final int LAYOUT_FRAGMENTCLEANINGRESULT = 4;

  private static final int LAYOUT_FRAGMENTCLEANINGRESULTDETAILED = 5;

  private static final int LAYOUT_FRAGMENTCRITERIA = 6;

  private static final int LAYOUT_FRAGMENTLOCATION = 7;

  private static final int LAYOUT_FRAGMENTSEARCH = 8;

  private static final int LAYOUT_FRAGMENTSEARCHREFRESH = 9;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 10;

  private static final int LAYOUT_VIEWABOUT = 11;

  private static final int LAYOUT_VIEWCLEANINGRESULTITEM = 12;

  private static final int LAYOUT_VIEWCOMPARISONCONTENT = 13;

  private static final int LAYOUT_VIEWCOMPARISONDATETIME = 14;

  private static final int LAYOUT_VIEWCOMPARISONFOLDER = 15;

  private static final int LAYOUT_VIEWCOMPARISONNAME = 16;

  private static final int LAYOUT_VIEWCOMPARISONSIZE = 17;

  private static final int LAYOUT_VIEWCOMPARISONS = 18;

  private static final int LAYOUT_VIEWCONFIRMCLEAN = 19;

  private static final int LAYOUT_VIEWDATEPICKER = 20;

  private static final int LAYOUT_VIEWDUPLICATEGROUP = 21;

  private static final int LAYOUT_VIEWDUPLICATEITEM = 22;

  private static final int LAYOUT_VIEWDUPLICATEITEMMENUITEM = 23;

  private static final int LAYOUT_VIEWDUPLICATEITEMPREVIEW = 24;

  private static final int LAYOUT_VIEWFILEDESCRIPTIONITEM = 25;

  private static final int LAYOUT_VIEWFILTERDATETIME = 26;

  private static final int LAYOUT_VIEWFILTERFILE = 27;

  private static final int LAYOUT_VIEWFILTERFILEANY = 28;

  private static final int LAYOUT_VIEWFILTERFILECUSTOM = 29;

  private static final int LAYOUT_VIEWFILTERFILEEXCLUDE = 30;

  private static final int LAYOUT_VIEWFILTERFILEKNOWN = 31;

  private static final int LAYOUT_VIEWFILTERSIZE = 32;

  private static final int LAYOUT_VIEWFILTERS = 33;

  private static final int LAYOUT_VIEWGRANTACCESS = 34;

  private static final int LAYOUT_VIEWLOCATION = 35;

  private static final int LAYOUT_VIEWOPENFOLDER = 36;

  private static final int LAYOUT_VIEWOPENFOLDERITEM = 37;

  /**
   * Keyed by R.layout resource id and valued by the local constant. It is sized for the 37 entries
   * put in the static block.
   */
  private static final SparseIntArray sLayoutResources = new SparseIntArray(37);

  static {
    // Filled once when the class loads. Each put uses a different layout id, so no entry
    // overwrites another. A new layout needs a constant above, a put here and a case in
    // getDataBinder; without the put, its lookup gives 0 and getDataBinder returns null.
    sLayoutResources.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    sLayoutResources.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    sLayoutResources.put(R.layout.fragment_cleaning, LAYOUT_FRAGMENTCLEANING);
    sLayoutResources.put(R.layout.fragment_cleaning_result, LAYOUT_FRAGMENTCLEANINGRESULT);
    sLayoutResources.put(R.layout.fragment_cleaning_result_detailed, LAYOUT_FRAGMENTCLEANINGRESULTDETAILED);
    // Registered once, though getDataBinder accepts two tags for it: width-qualified variants of a
    // resource share the base layout's R id, so this single entry covers both. The same holds for
    // fragment_search_result and view_duplicate_item below.
    sLayoutResources.put(R.layout.fragment_criteria, LAYOUT_FRAGMENTCRITERIA);
    sLayoutResources.put(R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    sLayoutResources.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    sLayoutResources.put(R.layout.fragment_search_refresh, LAYOUT_FRAGMENTSEARCHREFRESH);
    sLayoutResources.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    sLayoutResources.put(R.layout.view_about, LAYOUT_VIEWABOUT);
    sLayoutResources.put(R.layout.view_cleaning_result_item, LAYOUT_VIEWCLEANINGRESULTITEM);
    sLayoutResources.put(R.layout.view_comparison_content, LAYOUT_VIEWCOMPARISONCONTENT);
    sLayoutResources.put(R.layout.view_comparison_datetime, LAYOUT_VIEWCOMPARISONDATETIME);
    sLayoutResources.put(R.layout.view_comparison_folder, LAYOUT_VIEWCOMPARISONFOLDER);
    sLayoutResources.put(R.layout.view_comparison_name, LAYOUT_VIEWCOMPARISONNAME);
    sLayoutResources.put(R.layout.view_comparison_size, LAYOUT_VIEWCOMPARISONSIZE);
    sLayoutResources.put(R.layout.view_comparisons, LAYOUT_VIEWCOMPARISONS);
    sLayoutResources.put(R.layout.view_confirm_clean, LAYOUT_VIEWCONFIRMCLEAN);
    sLayoutResources.put(R.layout.view_date_picker, LAYOUT_VIEWDATEPICKER);
    sLayoutResources.put(R.layout.view_duplicate_group, LAYOUT_VIEWDUPLICATEGROUP);
    sLayoutResources.put(R.layout.view_duplicate_item, LAYOUT_VIEWDUPLICATEITEM);
    sLayoutResources.put(R.layout.view_duplicate_item_menu_item, LAYOUT_VIEWDUPLICATEITEMMENUITEM);
    sLayoutResources.put(R.layout.view_duplicate_item_preview, LAYOUT_VIEWDUPLICATEITEMPREVIEW);
    sLayoutResources.put(R.layout.view_file_description_item, LAYOUT_VIEWFILEDESCRIPTIONITEM);
    sLayoutResources.put(R.layout.view_filter_datetime, LAYOUT_VIEWFILTERDATETIME);
    sLayoutResources.put(R.layout.view_filter_file, LAYOUT_VIEWFILTERFILE);
    sLayoutResources.put(R.layout.view_filter_file_any, LAYOUT_VIEWFILTERFILEANY);
    sLayoutResources.put(R.layout.view_filter_file_custom, LAYOUT_VIEWFILTERFILECUSTOM);
    sLayoutResources.put(R.layout.view_filter_file_exclude, LAYOUT_VIEWFILTERFILEEXCLUDE);
    sLayoutResources.put(R.layout.view_filter_file_known, LAYOUT_VIEWFILTERFILEKNOWN);
    sLayoutResources.put(R.layout.view_filter_size, LAYOUT_VIEWFILTERSIZE);
    sLayoutResources.put(R.layout.view_filters, LAYOUT_VIEWFILTERS);
    sLayoutResources.put(R.layout.view_grant_access, LAYOUT_VIEWGRANTACCESS);
    sLayoutResources.put(R.layout.view_location, LAYOUT_VIEWLOCATION);
    sLayoutResources.put(R.layout.view_open_folder, LAYOUT_VIEWOPENFOLDER);
    sLayoutResources.put(R.layout.view_open_folder_item, LAYOUT_VIEWOPENFOLDERITEM);
  }

  /**
   * Matches on the layout id first and then on the root view's tag, so the same id can give
   * different classes depending on which resource variant was inflated.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and no local constant is 0. Any
    // layout id not put in the static block therefore skips the switch and reaches the final
    // return null.
    int localizedLayoutId = sLayoutResources.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered, so an untagged view with an
      // unknown id still gets null rather than an exception.
      final Object tag = view.getTag();
      // Checked before the switch, so a registered layout whose root has no tag fails here with
      // RuntimeException and never reaches the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag strings listed for that layout and throws for
      // anything else. No case falls into the next, because every branch ends in return or throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // The literal is the receiver of equals, so a tag that is not a String, or differs in
          // any character, fails the test without error and the case throws. For example,
          // R.layout.activity_feedback maps to 1, and a root tagged "layout/activity_main_0" lands
          // here and throws.
          if("layout/activity_feedback_0".equals(tag)) {
            return new FormBinding(component, view);
          }
          // The message names the layout and echoes the received tag, which shows whether the view
          // came from a different layout or an unexpected resource variant.
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLEANING: {
          if("layout/fragment_cleaning_0".equals(tag)) {
            return new FragmentCleaningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleaning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLEANINGRESULT: {
          if("layout/fragment_cleaning_result_0".equals(tag)) {
            return new FragmentCleaningResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleaning_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLEANINGRESULTDETAILED: {
          if("layout/fragment_cleaning_result_detailed_0".equals(tag)) {
            // Classes are chosen by layout and tag, not by matching names:
            // fragment_cleaning_result_detailed (local id 5) yields CleaningResultBinding, while
            // fragment_cleaning_result (local id 4) yields FragmentCleaningResultBinding.
            return new CleaningResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleaning_result_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCRITERIA: {
          // Two tags are valid for fragment_criteria. The base folder's tag gives
          // ComparisonsFiltersBinding, and the "layout-w400dp" tag gives
          // ComparisonsFiltersAltBinding.
          if("layout/fragment_criteria_0".equals(tag)) {
            return new ComparisonsFiltersBinding(component, view);
          }
          // The two tag strings differ, so the order of these two tests does not change which
          // class is returned.
          if("layout-w400dp/fragment_criteria_0".equals(tag)) {
            return new ComparisonsFiltersAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_criteria is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATION: {
          if("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHREFRESH: {
          if("layout/fragment_search_refresh_0".equals(tag)) {
            return new FragmentSearchRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          // Here the wide variant is tested before the base one. The strings differ, so either
          // order gives the same result: a root tagged "layout-w1024dp/fragment_search_result_0"
          // gets FragmentSearchResultW1024dpBinding, and "layout/fragment_search_result_0" gets
          // FragmentSearchResultBinding.
          if("layout-w1024dp/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultW1024dpBinding(component, view);
          }
          if("layout/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWABOUT: {
          if("layout/view_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_about is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLEANINGRESULTITEM: {
          if("layout/view_cleaning_result_item_0".equals(tag)) {
            // view_cleaning_result_item is bound by TwoTextImageBinding. Only the tag and the
            // local id 12 decide this, not the class name.
            return new TwoTextImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cleaning_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONCONTENT: {
          if("layout/view_comparison_content_0".equals(tag)) {
            // view_comparison_content (local id 13) yields SpinnerFilterBindingImpl, and the
            // neighbouring comparison layouts below each map to their own class in the same way.
            return new SpinnerFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparison_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONDATETIME: {
          if("layout/view_comparison_datetime_0".equals(tag)) {
            return new ComparisonFieldsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparison_datetime is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONFOLDER: {
          if("layout/view_comparison_folder_0".equals(tag)) {
            return new ComparisonRadioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparison_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONNAME: {
          if("layout/view_comparison_name_0".equals(tag)) {
            return new SwitchGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparison_name is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONSIZE: {
          if("layout/view_comparison_size_0".equals(tag)) {
            return new ComparisonSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparison_size is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPARISONS: {
          if("layout/view_comparisons_0".equals(tag)) {
            return new ViewComparisonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comparisons is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONFIRMCLEAN: {
          if("layout/view_confirm_clean_0".equals(tag)) {
            return new ActionPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_confirm_clean is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATEPICKER: {
          if("layout/view_date_picker_0".equals(tag)) {
            return new DatePickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDUPLICATEGROUP: {
          if("layout/view_duplicate_group_0".equals(tag)) {
            return new DuplicateGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_duplicate_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDUPLICATEITEM: {
          // view_duplicate_item has two valid tags. The base tag yields DuplicateItemBindingImpl,
          // and the "layout-w400dp" tag checked next yields CheckableItemBinding, so callers may
          // receive either type for the same layout id.
          if("layout/view_duplicate_item_0".equals(tag)) {
            return new DuplicateItemBindingImpl(component, view);
          }
          if("layout-w400dp/view_duplicate_item_0".equals(tag)) {
            return new CheckableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_duplicate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDUPLICATEITEMMENUITEM: {
          if("layout/view_duplicate_item_menu_item_0".equals(tag)) {
            return new ViewDuplicateItemMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_duplicate_item_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDUPLICATEITEMPREVIEW: {
          if("layout/view_duplicate_item_preview_0".equals(tag)) {
            return new ViewDuplicateItemPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_duplicate_item_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILEDESCRIPTIONITEM: {
          if("layout/view_file_description_item_0".equals(tag)) {
            return new ViewFileDescriptionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_file_description_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERDATETIME: {
          if("layout/view_filter_datetime_0".equals(tag)) {
            return new FilterDatetimeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_datetime is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERFILE: {
          if("layout/view_filter_file_0".equals(tag)) {
            return new FilterFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_file is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERFILEANY: {
          if("layout/view_filter_file_any_0".equals(tag)) {
            return new CheckBoxFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_file_any is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERFILECUSTOM: {
          if("layout/view_filter_file_custom_0".equals(tag)) {
            return new FilterFileCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_file_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERFILEEXCLUDE: {
          if("layout/view_filter_file_exclude_0".equals(tag)) {
            // view_filter_file_exclude (local id 30) is bound by FilterNameBinding, and
            // view_filter_file_known by SingleCheckBinding just below.
            return new FilterNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_file_exclude is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERFILEKNOWN: {
          if("layout/view_filter_file_known_0".equals(tag)) {
            return new SingleCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_file_known is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERSIZE: {
          if("layout/view_filter_size_0".equals(tag)) {
            return new ViewFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filter_size is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFILTERS: {
          if("layout/view_filters_0".equals(tag)) {
            return new ViewFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGRANTACCESS: {
          if("layout/view_grant_access_0".equals(tag)) {
            return new ViewGrantAccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_grant_access is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOCATION: {
          if("layout/view_location_0".equals(tag)) {
            return new ViewLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_location is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOPENFOLDER: {
          if("layout/view_open_folder_0".equals(tag)) {
            // view_open_folder (local id 36) yields FolderListBinding, and its item layout
            // view_open_folder_item (local id 37, the last constant) yields ItemButtonBinding in
            // the final case.
            return new FolderListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_open_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOPENFOLDERITEM: {
          if("layout/view_open_folder_item_0".equals(tag)) {
            return new ItemButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_open_folder_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the table. A registered id always either
    // returns a binding above or throws.
    return null;
  }

  /**
   * Overload for a layout bound from several root views. A null or empty array returns null before
   * any lookup. For a registered id it reads the first view's tag and throws if that is null;
   * otherwise it leaves a switch that has no cases, so every call that does not throw returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-unregistered rule as the single-view overload.
    int localizedLayoutId = sLayoutResources.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags of the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Builds a new list on each call holding one new mapper from the base adapters library. This
   * lets the caller consult that mapper as well, for layout ids this class answers with null.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
