package com.prilara.singuler.search;

/**
 * Space of a storage folder: available bytes (start) and total bytes (end).
 */
public class SpaceInfo {
    private final long totalSpace;

    private final long availableSpace;

    public SpaceInfo(long totalSpace, long availableSpace) {
        this.totalSpace = totalSpace;
        this.availableSpace = availableSpace;
    }

    public long getStart() {
        return availableSpace;
    }

    public long getEnd() {
        return totalSpace;
    }
}
