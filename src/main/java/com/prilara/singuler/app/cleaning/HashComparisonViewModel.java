/*
 * Row for the content-hash comparison. It offers MD5, SHA1 and SHA256 as fixed choices and reports
 * the comparison's current algorithm as the selected one. A new choice is written to
 * CleanerService.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.CleanerService;
import com.prilara.singuler.search.Comparison;
import com.prilara.singuler.search.HashAlgorithm;
import com.prilara.singuler.search.HashComparison;

import java.util.ArrayList;
import java.util.List;

public class HashComparisonViewModel extends ComparisonViewModel
{
    private List<HashAlgorithmViewModel> algorithms;

    public HashComparisonViewModel(HostProvider hostProvider, HashComparison comparison){
        super(hostProvider, comparison);
        createAlgorithms();
    }

    private void createAlgorithms() {
        HashAlgorithmViewModel md5 = new HashAlgorithmViewModel(getViewContext(), HashAlgorithm.MD5);
        HashAlgorithmViewModel sha = new HashAlgorithmViewModel(getViewContext(), HashAlgorithm.SHA1);
        HashAlgorithmViewModel sha256 = new HashAlgorithmViewModel(getViewContext(), HashAlgorithm.SHA256);

        // This order, MD5 then SHA1 then SHA256, is the order getAlgorithms exposes and
        // getSelectedAlgorithm searches.
        algorithms = new ArrayList<>();
        algorithms.add(md5);
        algorithms.add(sha);
        algorithms.add(sha256);
    }

    private HashComparison getHashComparison() {
        // The cast holds while the stored comparison is a HashComparison, as the constructor
        // requires.
        return (HashComparison)super.getComparison();
    }

    public void selectAlgorithm(HashAlgorithmViewModel value) {
        // Null is ignored, and nothing is notified here, because the selection is read back from
        // the comparison.
        if (value != null)
        {
            CleanerService cleaner = getModel(CleanerService.class);
            cleaner.setAlgorithm(value.getAlgorithm());
        }
    }

    @Override
    public void setComparison(Comparison value) {
        super.setComparison(value);
        // Also notifies id 22 on top of the base class notifications, because the selection
        // depends on the comparison.
        notifyPropertyChanged(22);
    }

    @Override
    public String getTitle() {
        return getString(R.string.comparison_content);
    }

    public HashAlgorithmViewModel getSelectedAlgorithm() {

        HashComparison comparison = getHashComparison();
        HashAlgorithm key = comparison.getAlgorithm();

        for (HashAlgorithmViewModel item : algorithms) {
            if (item.getAlgorithm() == key)
                return item;
        }

        // Reached when the comparison's algorithm is none of the three, which makes
        // getComparisonText return "".
        return null;
    }

    public List<HashAlgorithmViewModel> getAlgorithms() {
        return algorithms;
    }

    public String getComparisonText() {
        HashAlgorithmViewModel selected = getSelectedAlgorithm();
        if (selected != null) {
            return String.format(getString(R.string.criteria_content_comparison), selected.getLabel());
        }
        return "";
    }
}
