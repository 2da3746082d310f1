/*
 * Immutable width and height pair; it does no range check, so callers filter out non-positive
 * sizes themselves.
 */
package com.prilara.singuler.files;

public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
