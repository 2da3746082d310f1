/*
 * Edits a regex filter's pattern list as one semicolon-separated text. Changed lists are sent to
 * the cleaner service, and setting a new filter item raises notification 75.
 */
package com.prilara.singuler.app.cleaning;

import android.text.TextUtils;

import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Criterion;
import com.prilara.singuler.search.RegexFilter;

import java.util.ArrayList;
import java.util.List;

public class TagsCriterion extends FileFilterViewModel  {

    public TagsCriterion(HostProvider viewProvider, RegexFilter filter) {
        super(viewProvider, filter);
    }

    private RegexFilter getRegexFilter() {
        return (RegexFilter) super.getFilterItem();
    }

    @Override
    public void setFilterItem(Criterion filter) {
        super.setFilterItem(filter);
        notifyPropertyChanged(75);
    }

    public void setTags(CharSequence text) {
        List<String> viewTags = new ArrayList<>();

        // Null text gives an empty list; otherwise each part between ';' becomes one tag, in
        // order.
        if (text != null) {
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
            splitter.setString(String.valueOf(text));
            for (String hint : splitter)
                viewTags.add(hint);
        }

        List<String> filterTags = getRegexFilter().getPatterns();

        // Compares the lists as sets in both directions, so order and repeats do not count: the
        // text "b;a" against patterns [a, b] sends nothing.
        if (!filterTags.containsAll(viewTags) || !viewTags.containsAll(filterTags)) {
            CleanerService cleaner = getModel(CleanerService.class);
            cleaner.setTags(viewTags);
        }
    }

    public CharSequence getTags() {
        List<String> tags = getRegexFilter().getPatterns();
        CharSequence result;
        // A null pattern list shows as empty text.
        if (tags != null) {
            result = TextUtils.join(Character.toString(';'), tags);
        } else {
            result = "";
        }
        return result;
    }
}
