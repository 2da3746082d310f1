/*
 * Adds nothing to FileFilterViewModel beyond a protected constructor that takes a FilterCategory.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.search.FilterCategory;

public class FileCategoryItem extends FileFilterViewModel
{
    protected FileCategoryItem(HostProvider hostProvider, FilterCategory category) {
        super(hostProvider, category);
    }
}
