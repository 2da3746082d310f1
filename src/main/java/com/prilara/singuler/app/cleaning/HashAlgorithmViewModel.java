/*
 * Wraps one HashAlgorithm for a drop-down list; toString returns the localized label so adapters
 * that display toString show it.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.HashAlgorithm;

/** View model for hash algorithms selectable from drop-down list.
 */
public class HashAlgorithmViewModel extends ViewModelBase {

    private HashAlgorithm algorithm;

    public HashAlgorithmViewModel(HostProvider viewContext, HashAlgorithm algorithm) {
        super(viewContext);

        this.algorithm = algorithm;
    }

    public HashAlgorithm getAlgorithm() {
        return algorithm;
    }


    public String getLabel() {
        // A null algorithm makes this switch throw NullPointerException.
        switch(algorithm)
        {
            case MD5:
                return getString(R.string.criteria_algorithm_md5);
            case SHA1:
                return getString(R.string.criteria_algorithm_sha1);
            case SHA256:
                return getString(R.string.criteria_algorithm_sha256);
        }
        // Algorithms other than MD5, SHA1 and SHA256 get an empty label.
        return "";
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
