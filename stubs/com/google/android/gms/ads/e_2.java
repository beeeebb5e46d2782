// Stand-in for the ad library's banner sizes, in dp (the ad service is not rebuilt).
package com.google.android.gms.ads;

public final class e_2
{
    /** The width of a size that takes the full width. */
    static final int FULL_WIDTH = -1;

    public static final e_2 a = new e_2(320, 50);
    public static final e_2 b = new e_2(468, 60);
    public static final e_2 c = new e_2(320, 100);
    public static final e_2 g = new e_2(FULL_WIDTH, 50);

    final int width;
    final int height;

    private e_2(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
