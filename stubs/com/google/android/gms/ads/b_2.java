// Stand-in for the ad library's ad listener (the ad service is not rebuilt): each event does
// nothing unless overridden.
package com.google.android.gms.ads;

public class b_2
{
    /** Loaded. */
    public void a()
    {
    }

    /** Failed to load, with the error code. */
    public void a(int errorCode)
    {
    }

    /** Opened. */
    public void b()
    {
    }

    /** Closed. */
    public void c()
    {
    }

    /** Left the application. */
    public void d()
    {
    }
}
