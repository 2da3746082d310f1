/*
 * Immutable pair of long bounds with value equality: two ranges are equal when both their starts
 * and their ends match.
 */
package com.prilara.singuler.app.cleaning;

class LongRange {

    private static final LongRange EMPTY = new LongRange(Long.MIN_VALUE, Long.MAX_VALUE - 1);

    private final long start;
    private final long end;

    public LongRange(long start, long end) {

        this.start = start;
        this.end = end;
    }

    public long getStart() {

        return start;
    }

    public long getEnd() {

        return end;
    }

    public boolean equalsRange(LongRange other) {

        return this.start == other.start
                && this.end == other.end;
    }

    @Override
    public boolean equals(Object obj) {

        // Also returns false for null, because instanceof is false for null.
        if (!(obj instanceof LongRange))
            return false;

        LongRange range = (LongRange) obj;

        return equalsRange(range);
    }

    @Override
    public int hashCode() {

        Long start = this.start;
        Long end = this.end;

        // XOR of the two hashes means swapped pairs such as {1,5} and {5,1} hash alike while still
        // being unequal.
        return start.hashCode() ^ end.hashCode();
    }

    @Override
    public String toString() {

        // The doubled braces are literal text, so a range from 1 to 5 prints as {{1,5}}.
        return String.format("{{%1$d,%2$d}}", this.start, this.end);
    }
}
