// Stand-in for the ad library's rewarded video ad (the ad service is not rebuilt): shown, the
// video plays through at once and rewards.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.d_2;

public class c
{
    /** The code that the library gives for an invalid request. */
    private static final int INVALID_REQUEST = 1;

    private d listener;
    private boolean loaded;

    public void a(d listener)
    {
        this.listener = listener;
    }

    /**
     * Loads an ad for the ad unit id; an empty one is an invalid request.
     */
    public void a(String adUnitId, d_2 request)
    {
        if (adUnitId.isEmpty())
        {
            listener.onRewardedVideoAdFailedToLoad(INVALID_REQUEST);
            return;
        }
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean a()
    {
        return loaded;
    }

    /**
     * Shows the loaded ad, which is used up.
     */
    public void b()
    {
        if (!loaded)
        {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new b());
        listener.onRewardedVideoAdClosed();
    }
}
