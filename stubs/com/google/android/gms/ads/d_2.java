// Stand-in for the ad library's ad request and its builder (the ad service is not rebuilt).
package com.google.android.gms.ads;

public class d_2
{
    /** The code that the library gives for an invalid request. */
    static final int INVALID_REQUEST = 1;

    public static class a_2
    {
        public d_2 a()
        {
            return new d_2();
        }
    }
}
