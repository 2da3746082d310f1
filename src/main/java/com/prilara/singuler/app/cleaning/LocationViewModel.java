/*
 * Presents one location Bounds, an optional second Bounds and an optional SpaceInfo range as
 * display texts and a percentage, and hands removal back to the owning LocationCriterion. Paths
 * become display text through the file manager from FileComponents.
 */
package com.prilara.singuler.app.cleaning;

import com.prilara.singuler.R;
import com.prilara.singuler.search.Bounds;
import com.prilara.singuler.search.SpaceInfo;
import com.prilara.singuler.files.FileComponents;
import com.prilara.singuler.filesize.FileSizeFormatter;
import com.prilara.singuler.filesize.FileSizeService;

public class LocationViewModel extends ViewModelBase
{
    private final Bounds location;
    private final LocationCriterion locationVm;
    private final Bounds otherLocation;
    private final SpaceInfo range;

    public LocationViewModel(HostProvider hostProvider, LocationCriterion locationVm, Bounds main, Bounds other, SpaceInfo range)
    {
        super(hostProvider);
        if (locationVm == null)
            throw new IllegalArgumentException("locationVm");

        // Only the criterion and the main location are required; a null second location or a null
        // range gives "" and 0.
        if (main == null)
            throw new IllegalArgumentException("location");

        this.location = main;
        this.locationVm = locationVm;
        this.range = range;
        this.otherLocation = other;
    }

    public String getRangeText() {
        if (range == null)
            return "";

        FileSizeService sizeService = getService(FileSizeService.class);
        FileSizeFormatter formatter = sizeService.getFormatter();

        long from = range.getStart();
        long to = range.getEnd();

        // diff is end minus start; for example, start 30 and end 120 give a diff of 90, which is
        // formatted next to the end value of 120.
        long diff = to - from;

        String diffText = formatter.formatSize(diff, true,false);
        String totalText = formatter.formatSize(to, true,false);

        return String.format(getString(R.string.location_details), diffText, totalText);
    }

    public String getPath() {
        FileComponents components = getService(FileComponents.class);

        // The main path uses getDisplayName, while the second path uses getDisplayPath.
        return components.getFileManager().getDisplayName(location.getPath());
    }

    public Bounds getLocation() {
        return location;
    }

    public String getOtherPath() {

        if (otherLocation == null)
            return "";

        FileComponents components = getService(FileComponents.class);

        return components.getFileManager().getDisplayPath(otherLocation.getPath());
    }

    public boolean isOtherMissing() {
        return otherLocation == null;
    }

    public int getRangePercent()
    {
        if (range == null)
            return 0;

        long from = range.getStart();
        long to = range.getEnd();

        long diff = to - from;

        double diffD = diff;
        double toD = to;

        // Example: start 30 and end 120 give 90 / 120 * 100 = 75, and the cast truncates, so a
        // third gives 33; with start and end both 0 the division is NaN, which the cast turns into
        // 0.
        double percent = diffD / toD * 100;
        return (int)percent;
    }

    /**
     * Removal is handled by the owning LocationCriterion.
     */
    public void remove() {
        locationVm.removeLocation(this);
    }
}
