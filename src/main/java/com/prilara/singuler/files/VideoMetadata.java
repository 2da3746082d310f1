package com.prilara.singuler.files;

/**
 * Dimensions, bitrate and duration read from a video file.
 *
 * */
class VideoMetadata {
    /**
     * All three values are final and set once in the constructor. dimensions is not checked for null.
     */
    private final ImageSize dimensions;
    private final long bitrate;
    private final long duration;

    public VideoMetadata(ImageSize dimensions, long bitrate, long duration) {
        this.bitrate = bitrate;
        this.dimensions = dimensions;
        this.duration = duration;
    }

    public long getBitrate() {
        return bitrate;
    }

    public ImageSize getDimensions() {
        return dimensions;
    }

    public long getDuration() {
        return duration;
    }
}
