package com.prilara.singuler.files;

/**
 * Bitrate and duration read from an audio file.
 */
class AudioMetadata {

    private final long bitrate;
    private final long duration;

    public AudioMetadata(long bitrate, long duration) {
        this.bitrate = bitrate;
        this.duration = duration;
    }

    public long getBitrate() {
        return bitrate;
    }

    public long getDuration() {
        return duration;
    }
}
