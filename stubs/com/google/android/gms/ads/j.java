// Stand-in for the ad library's entry point (the ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class j
{
    /**
     * Initializes the library with the app id: nothing to do here.
     */
    public static void a(Context context, String appId)
    {
    }

    /**
     * Gives the rewarded video ad.
     */
    public static c a(Context context)
    {
        return new c();
    }
}
