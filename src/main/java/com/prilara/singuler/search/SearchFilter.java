package com.prilara.singuler.search;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This filter defines which files are added to the list of potential duplicates.
 *
 * File categories select files of certain types like video or audio. Category filters are ORed
 * together.
 *
 * A regular expression defines additional files that will be included.
 *
 * An exclusion pattern prevents matching files from being included in the result.
 */
public class SearchFilter implements Filter, ResettableFilter {

    private final List<FilterCategory> categories;

    private final MatchAllFilter matchAll;

    private final RegexFilter regexFilter;

    private final PatternFilter patternFilter;

    private List<String> extensions;

    private Pattern includePattern;

    private Pattern excludePattern;

    public SearchFilter() {
        categories = new ArrayList<>();
        categories.add(new FilterCategory(FileCategory.PICTURES));
        categories.add(new FilterCategory(FileCategory.MUSIC));
        categories.add(new FilterCategory(FileCategory.VIDEOS));
        categories.add(new FilterCategory(FileCategory.DOCUMENTS));
        categories.add(new FilterCategory(FileCategory.COMPRESSED));
        matchAll = new MatchAllFilter();
        regexFilter = new RegexFilter();
        patternFilter = new PatternFilter();
        reset();
    }

    /**
     * Exclusion wins over everything, even Match all; after it come Match all, the include regex
     * and the category extensions, in that order. Only what the last prepare() built is
     * used, not the current checks.
     */
    public FilterMatch accepts(String path) {
        // Each field is read once into a local, so a concurrent prepare() cannot swap a
        // pattern between the null test and the match.
        Pattern ex = excludePattern;
        if (ex != null) {
            Matcher m = ex.matcher(path);
            if (m.matches()) {
                return FilterMatch.MISMATCH;
            }
        }
        if (matchAll.isChecked()) {
            return FilterMatch.MATCH;
        }
        Pattern p = includePattern;
        if (p != null) {
            Matcher m = p.matcher(path);
            if (m.matches()) {
                return FilterMatch.MATCH;
            }
        }
        List<String> exts = extensions;
        if (exts != null) {
            for (String extension : exts) {
                // A plain suffix test that is case-sensitive, unlike the compiled patterns: "jpg"
                // matches "a.jpg" but not "a.JPG".
                if (path.endsWith(extension)) {
                    return FilterMatch.MATCH;
                }
            }
        }
        return FilterMatch.MISMATCH;
    }

    /**
     * Sets the selected file types.
     *
     * @param criterion The category that will be matched.
     * @param checked Indicates whether the category will be matched.
     */
    public void setItemChecked(Criterion criterion, boolean checked) {

        // Criteria are compared by identity, so only the exact instance handed out by
        // getCriteria() is toggled.
        for (Criterion item : getCriteria()) {
            if (item == criterion) {
                ((Checkable)item).setChecked(checked);
                break;
            }
        }

        // Checking "Match all" unchecks the categories and the regex filter; checking any other
        // item except the exclusion pattern unchecks "Match all".
        if (checked) {
            if (criterion == matchAll) {
                for (FilterCategory category : categories) {
                    category.setChecked(false);
                }
                regexFilter.setChecked(false);
            } else if (criterion != patternFilter) {
                matchAll.setChecked(false);
            }
        }

        // Select "Match all" filter when no other item is checked.
        if (!matchAll.isChecked() && !regexFilter.isChecked()) {
            for (Criterion item : categories) {
                if (item.isChecked()) {
                    return;
                }
            }
            // This keeps the filter from selecting nothing. A checked exclusion pattern alone does
            // not count as a selection.
            matchAll.setChecked(true);
        }
    }

    @Override
    public boolean isActive() {
        // A checked exclusion pattern makes the filter active even when Match all is checked.
        if (patternFilter.isChecked()) {
            return true;
        }
        return !matchAll.isChecked();
    }

    @Override
    public void prepare() {
        List<FilterCategory> checkedCategories = new ArrayList<>();
        for (FilterCategory category : categories) {
            if (category.isChecked()) {
                checkedCategories.add(category);
            }
        }
        if (checkedCategories.size() > 0) {
            extensions = new ArrayList<>();
            for (FilterCategory category : checkedCategories) {
                extensions.addAll(category.getExtensions());
            }
        } else {
            extensions = null;
        }

        if (regexFilter.isChecked()) {
            String p = regexFilter.toRegex();
            if (p != null) {
                // Both patterns compile case-insensitive. An invalid regex throws
                // PatternSyntaxException here, not in accepts().
                includePattern = Pattern.compile(p, Pattern.CASE_INSENSITIVE);
            } else {
                includePattern = null;
            }
        } else {
            includePattern = null;
        }

        if (patternFilter.isChecked()) {
            String p = patternFilter.joinPatterns();
            if (p != null) {
                excludePattern = Pattern.compile(p, Pattern.CASE_INSENSITIVE);
            } else {
                excludePattern = null;
            }
        } else {
            excludePattern = null;
        }
    }

    public RegexFilter getRegexFilter() {
        return regexFilter;
    }

    public PatternFilter getPatternFilter() {
        return patternFilter;
    }

    /**
     * Builds a new list on each call, in a fixed order: categories, Match all, regex, exclusion.
     */
    public List<Criterion> getCriteria() {
        List<Criterion> ret = new ArrayList<>();
        ret.addAll(categories);
        ret.add(matchAll);
        ret.add(regexFilter);
        ret.add(patternFilter);
        return ret;
    }

    @Override
    public void reset() {
        matchAll.setChecked(false);
        regexFilter.setChecked(false);
        patternFilter.setChecked(false);
        regexFilter.setPatterns(new ArrayList<String>());
        patternFilter.setPatterns(new ArrayList<String>());
        for (FilterCategory category : categories) {
            if (category.getCategory() == FileCategory.COMPRESSED
                    || category.getCategory() == FileCategory.DOCUMENTS) {
                category.setChecked(false);
            } else {
                category.setChecked(true);
            }
        }
    }
}
