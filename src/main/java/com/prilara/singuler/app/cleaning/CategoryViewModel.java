/*
 * Exposes a PatternFilter's pattern list to bindings as one string with the patterns separated by
 * ';'. getCategories joins the filter's patterns. setCategories splits the text and passes the new
 * list to CleanerService, but only when it differs from the current patterns. Replacing the filter
 * item raises property change 75 so bound views read the categories again.
 */
package com.prilara.singuler.app.cleaning;

import android.text.TextUtils;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Criterion;
import com.prilara.singuler.search.PatternFilter;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends FileFilterViewModel {

    public CategoryViewModel(HostProvider source, PatternFilter item) {
        super(source, item);
    }

    private PatternFilter getCriteriaModel() {
        return (PatternFilter) super.getFilterItem();
    }

    @Override
    public void setFilterItem(Criterion value) {
        super.setFilterItem(value);
        notifyPropertyChanged(75);
    }

    /**
     * Null or empty text yields an empty list, which still goes to CleanerService if the filter
     * currently has patterns.
     */
    public void setCategories(CharSequence categories) {

        List<String> arr = new ArrayList<>();

        if (categories != null && !categories.equals("")) {
            TextUtils.SimpleStringSplitter tok = new TextUtils.SimpleStringSplitter(';');
            tok.setString(String.valueOf(categories));
            for (String t : tok)
                arr.add(t);
        }

        List<String> c = getCriteriaModel().getPatterns();

        // containsAll in both directions compares the lists as sets, ignoring order and
        // duplicates. For example, "b;a;a" against patterns [a, b] counts as unchanged, and
        // nothing is sent.
        if (c.containsAll(arr) && arr.containsAll(c))
            return;

        CleanerService cleaner = getModel(CleanerService.class);
        cleaner.setPatterns(arr);
    }

    public CharSequence getCategories() {
        List<String> c = getCriteriaModel().getPatterns();
        if (c != null)
            return TextUtils.join(Character.toString(';'), c);
        return "";
    }
}
