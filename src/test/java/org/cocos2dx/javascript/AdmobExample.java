package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part: starts the app, then makes the calls that a game's script makes. The log,
 * with the events that reached the script, goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobExample
{
    @Test
    public void run() throws Exception
    {
        // Sends the log to standard output, where the bridge's lines show which events reached the
        // script.
        ShadowLog.stream = System.out;
        // Launch first: the activity reaches SDKWrapper only in its onCreate, and the calls below
        // go through it.
        AdmobHelperTest.launch();

        AdmobHelper.createAd("banner-unit", 1, 2);
        AdmobHelper.loadAd("banner-unit");
        AdmobHelper.SetBannerActive(0);
        AdmobHelper.SetBannerActive(1);
        AdmobHelper.destroyAd("banner-unit");

        AdmobHelper.createAd(3, "interstitial-unit");
        AdmobHelper.loadInterstitialAd("interstitial-unit");
        AdmobHelper.showInterstitialAd("interstitial-unit");

        AdmobHelper.createAd(2, "rewarded-unit");
        AdmobHelper.loadRewardedAd("rewarded-unit");
        AdmobHelper.showRewardedAd("rewarded-unit");
    }
}
