// Stand-in for the ad SDK com.mob4399.adunion, which no registry serves: no ad service, ads are placeholder views.
package com.mob4399.adunion.model;

public class NativeAdSize {
    public final int width;
    public final int height;

    /** Layout-param values, such as -1 (match parent) and -2 (wrap content). */
    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
