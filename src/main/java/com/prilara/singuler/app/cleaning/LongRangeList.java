/*
 * Keeps a sorted set of inclusive long ranges as flat start and end pairs in one list. Each added
 * range is merged with every range it overlaps or touches. The class is Parcelable so
 * ScanViewModel can save collapsed group indexes in a Bundle. The parcel holds the flat list, and
 * iteration rebuilds LongRange pairs two values at a time.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LongRangeList implements Iterable<LongRange>, Parcelable {

    private static final LongRangeList EMPTY = new LongRangeList(Long.MIN_VALUE, Long.MAX_VALUE - 1);
    public static final Creator CREATOR = new LongRangeListCreator();

    // sorted start/end pairs, stored flat
    private final ArrayList<Long> ranges = new ArrayList<>();

    public LongRangeList() {
    }

    public LongRangeList(long start, long end) {
        addRange(start, end);
    }

    /**
     * readList appends values to the flat list in the order writeToParcel wrote them, so pairs and
     * sort order come back unchanged.
     */
    public LongRangeList(Parcel parcel) {
        parcel.readList(ranges, Integer.class.getClassLoader());
    }

    // merges the range with every adjacent or overlapping one and returns its position
    public int addRange(long start, long end) {

        long t;

        // Reversed bounds are swapped, so addRange(5, 3) stores the same range as addRange(3, 5).
        if (start > end) {
            t = end;
            end = start;
            start = t;
        }

        // p is the flat index of the current pair's start. fp and lp are the first start and last
        // end of the merged pairs. ra is the insertion index.
        int p = 0;
        int fp = -1;
        int lp = -1;
        int ra = -1;
        Iterator<Long> i = ranges.iterator();

        while (i.hasNext()) {

            long cs = i.next();
            long ce = i.next();

            // An existing pair merges if it contains or touches start, contains or touches end, or
            // lies within the new range. Touching means a gap of at most one, so adding 4..4 to
            // 2..3 gives 2..4.
            if ((cs <= start + 1 && ce + 1 >= start)
                    || (cs <= end + 1 && ce + 1 >= end)
                    || (cs + 1 >= start && ce <= end + 1)) {
                if (fp == -1) {
                    ra = p;
                    fp = p;
                }
                lp = p + 1;
                p += 2;
            } else if (ce < start && fp == -1) {
                p += 2;
                ra = p;
            } else {
                p += 2;
            }
        }

        // Merged pairs are consecutive, so only the outermost bounds matter. For example, adding
        // 3..5 to [1,2, 5,6, 9,9] merges the first two pairs into 1..6, removes four values and
        // inserts 1,6 at index 0, giving [1,6, 9,9].
        if (fp != -1) {

            long cs = ranges.get(fp);
            long ce = ranges.get(lp);

            if (cs < start)
                start = cs;
            if (ce > end)
                end = ce;

            int c = lp - fp + 1;

            for (int ix = 0; ix < c; ix++) {
                ranges.remove(fp);
            }
        }

        // With no merge and no earlier pair, ra stays -1, and the range goes first; this also
        // covers an empty list.
        if (ra == -1)
            ra = 0;

        List<Long> range = new ArrayList<>();
        range.add(start);
        range.add(end);
        ranges.addAll(ra, range);

        return ra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Because addRange keeps pairs merged and sorted, two lists built from the same values compare
     * equal whatever order they were added in.
     */
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof LongRangeList))
            return false;

        LongRangeList r = (LongRangeList) o;

        if (r == null)
            return false;

        return ranges.equals(r.ranges);
    }

    @Override
    public int hashCode() {
        return ranges.hashCode();
    }

    @Override
    public Iterator<LongRange> iterator() {
        return new RangeIterator();
    }

    /**
     * The text shows the flat values, so ranges 2..3 and 7..7 print as "2,3,7,7".
     */
    @Override
    public String toString() {
        final List<String> entries = new ArrayList<>();
        for (Long r : ranges)
            entries.add(r.toString());
        return TextUtils.join(",", entries);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(ranges);
    }

    /**
     * Each next call reads two consecutive values from the flat list as one start and end pair.
     */
    class RangeIterator implements Iterator<LongRange> {

        private int position = -1;
        private Iterator<Long> values = ranges.iterator();

        public RangeIterator() {
        }

        @Override
        public boolean hasNext() {
            return values.hasNext();
        }

        @Override
        public LongRange next() {
            long start = values.next();
            long end = values.next();
            return new LongRange(start, end);
        }
    }
}
