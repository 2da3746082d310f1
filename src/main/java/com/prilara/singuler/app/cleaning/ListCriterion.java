/*
 * Base for criterion view models that join several condition phrases into one summary line.
 */
package com.prilara.singuler.app.cleaning;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ListCriterion extends ViewModelBase {

    public ListCriterion(HostProvider hostProvider) {
        super(hostProvider);
    }

    /**
     * Joins conditions with ", ". An empty list gives an empty string, a single entry is returned
     * alone (lower-cased if asked), and a null list throws IllegalArgumentException.
     */
    protected String formatList(List<String> conditions, boolean lowerCase) {
        if (conditions == null)
            throw new IllegalArgumentException("conditions");

        String result;

        if (conditions.size() == 0)
            return "";
        else if (conditions.size() == 1) {
            result = conditions.get(0);
            if (lowerCase)
                result = result.toLowerCase();
        } else {
            String delimiter = String.format("%1$s ", ",");
            List<String> valueList = new ArrayList<>();

            boolean headPassed = false;
            // Example with lowerCase false: ["Same day", "Tolerance 5"] gives "Same day, tolerance
            // 5". The first entry keeps its case and sets headPassed, and later entries change
            // only their first letter.
            for (String currentCondition : conditions) {
                // Entries after the first get a lower-case initial
                if (headPassed && !lowerCase && currentCondition != null && currentCondition != "" && !Character.isLowerCase(currentCondition.charAt(0))) {
                    valueList.add(Character.toLowerCase(currentCondition.charAt(0)) + currentCondition.substring(1));
                    continue;
                }
                // With lowerCase true, every entry, the first included, is lower-cased in full
                // instead.
                if (lowerCase)
                    currentCondition = currentCondition.toLowerCase();
                valueList.add(currentCondition);
                headPassed = true;
            }

            result = TextUtils.join(delimiter, valueList);
        }

        return result;
    }
}
