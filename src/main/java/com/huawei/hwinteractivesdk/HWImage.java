package com.huawei.hwinteractivesdk;

/**
 * The Image class, containing coordinate information and a link to the image.
 *
 */
public class HWImage {
    /**
     * Coordinates of the target image
     */
    public int x;
    /**
     * Position and size are stored as given, with no range check.
     */
    public int y;
    /**
     * Height and width of the target image
     */
    public int height;
    public int width;
    /**
     * Resource link of the target image
     */
    public String url;
}
