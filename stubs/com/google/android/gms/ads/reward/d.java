// Stand-in for the ad library's rewarded video listener (the ad service is not rebuilt).
package com.google.android.gms.ads.reward;

public interface d
{
    void onRewarded(b reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
