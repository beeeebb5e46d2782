// Stand-in for the ad library's interstitial ad (the ad service is not rebuilt): shown, it opens
// and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class i
{
    private String adUnitId = "";
    private b_2 listener = new b_2();
    private boolean loaded;

    public i(Context context)
    {
    }

    public void a(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public String a()
    {
        return adUnitId;
    }

    public void a(b_2 listener)
    {
        this.listener = listener;
    }

    /**
     * Loads an ad; an empty ad unit id is an invalid request.
     */
    public void a(d_2 request)
    {
        if (adUnitId.isEmpty())
        {
            listener.a(d_2.INVALID_REQUEST);
            return;
        }
        loaded = true;
        listener.a();
    }

    public boolean b()
    {
        return loaded;
    }

    /**
     * Shows the loaded ad, which is used up.
     */
    public void c()
    {
        if (!loaded)
        {
            return;
        }
        loaded = false;
        listener.b();
        listener.c();
    }
}
