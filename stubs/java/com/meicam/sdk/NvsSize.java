// Stand-in for the Meicam SDK (com.meicam.sdk, not served on Maven Central; native, licensed camera capture): a width and height.
package com.meicam.sdk;

public class NvsSize {
    public int width;
    public int height;

    public NvsSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
