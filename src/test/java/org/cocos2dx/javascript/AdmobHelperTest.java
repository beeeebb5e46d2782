/*
 * Robolectric tests that start the app from its launch intent, drive AdmobHelper's static calls in
 * the order a game script makes them, and then check two things: the views in the activity's
 * content frame, and the scripts handed to the JavaScript bridge. setUp clears AdmobHelper's
 * singleton by reflection before launching a fresh activity, so each test sees only its own
 * overlay. Events are read back from ShadowLog, because the bridge logs every script under its own
 * tag.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.f_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest
{
    private Activity activity;

    /**
     * Starts the app as Android does: the activity that the manifest's launch intent names.
     */
    static Activity launch() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class named by the manifest's launch intent keeps the test tied to whatever
        // activity the manifest declares.
        Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so AppActivity.onCreate has handed itself to
        // SDKWrapper before any test code runs.
        return Robolectric.buildActivity(launched, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception
    {
        // AdmobHelper's singleton outlives a test in the sandbox, with the previous activity's overlay.
        Field instance = AdmobHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its target object.
        instance.set(null, null);
        activity = launch();
    }

    private static List<String> events()
    {
        List<String> scripts = new ArrayList<>();
        // The bridge logs each script under this tag, so the list keeps the order in which the
        // scripts were evaluated.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge"))
        {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static String event(String eventName, String adId)
    {
        // For example, event("onAdLoaded", "banner") gives
        // cc.AdmobAds._eventReceiver('onAdLoaded','banner'); events that carry an error code are
        // written out in full instead.
        return "cc.AdmobAds._eventReceiver('" + eventName + "','" + adId + "')";
    }

    private ViewGroup overlay()
    {
        // The tests treat the content frame's first child as the container holding one view per
        // live banner, in creation order.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchStartsAppActivityAndHandsItToSdkWrapper()
    {
        assertTrue(activity instanceof AppActivity);
        assertSame(activity, SDKWrapper.getInstance().getContext());
    }

    @Test
    public void bannerIsCreatedAtItsPlaceLoadedShownAndClicked()
    {
        AdmobHelper.createAd("banner", 4, 2);
        AdmobHelper.loadAd("banner");
        // This runs the work queued on the main looper, so the banner is laid out and measured
        // before its size is read.
        shadowOf(Looper.getMainLooper()).idle();

        View banner = overlay().getChildAt(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // f_2.onMeasure rounds the size's dp height times the density, so size 4 must give a
        // height of 100 dp; with a density of 2 that is 200 pixels.
        assertEquals(Math.round(100 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
        assertTrue(banner.isShown());

        // The click reaches the listener only because the banner is loaded, giving opened and then
        // left-application.
        banner.performClick();
        assertEquals(asList(event("onCreated", "banner"), event("onAdLoaded", "banner"),
                event("onAdOpened", "banner"), event("onAdLeftApplication", "banner")), events());
    }

    @Test
    public void bannerLoadOfAnUnknownIdSendsNothingAndOfAnEmptyIdAnError()
    {
        AdmobHelper.loadAd("never-created");
        // An unknown id must produce no event at all, not even an error.
        assertTrue(events().isEmpty());

        AdmobHelper.createAd("", 1, 1);
        AdmobHelper.loadAd("");
        // The banner's onError carries no code, unlike the interstitial's at the end of the next
        // test.
        assertEquals(asList(event("onCreated", ""), event("onError", "")), events());
    }

    @Test
    public void bannersHideAndShowTogetherAndALaterBannerFollowsTheLastSetting()
    {
        AdmobHelper.createAd("first", 1, 1);
        AdmobHelper.SetBannerActive(0);
        AdmobHelper.createAd("second", 1, 3);
        // The banner created after hiding must start hidden.
        assertFalse(overlay().getChildAt(1).isShown());

        AdmobHelper.SetBannerActive(1);
        assertTrue(overlay().getChildAt(0).isShown());
        assertTrue(overlay().getChildAt(1).isShown());
    }

    @Test
    public void destroyAndRepeatedCreateLeaveOneViewForEachOtherId()
    {
        AdmobHelper.createAd("kept", 1, 1);
        AdmobHelper.createAd("gone", 1, 2);
        // A second create with the same id must replace the first view, so the count stays at two.
        AdmobHelper.createAd("gone", 2, 2);
        assertEquals(2, overlay().getChildCount());

        AdmobHelper.destroyAd("gone");
        // Destroying an id that is already gone must change nothing.
        AdmobHelper.destroyAd("gone");
        assertEquals(1, overlay().getChildCount());
        assertEquals("kept", ((f_2) overlay().getChildAt(0)).getAdUnitId());
        assertTrue(overlay().getChildAt(0).isShown());
    }

    @Test
    public void interstitialShowsOnceLoadedAndReportsItsErrorCode()
    {
        AdmobHelper.createAd(3, "inter");
        // Showing before loading must send nothing, since the ad is not loaded yet.
        AdmobHelper.showInterstitialAd("inter");
        AdmobHelper.loadInterstitialAd("inter");
        AdmobHelper.showInterstitialAd("inter");
        AdmobHelper.createAd(3, "");
        AdmobHelper.loadInterstitialAd("");
        // The empty id's request fails with the code 1, which appears as a third argument.
        assertEquals(asList(event("onCreated", "inter"), event("onAdLoaded", "inter"), event("onAdOpened", "inter"),
                event("onAdClosed", "inter"), event("onCreated", ""), "cc.AdmobAds._eventReceiver('onError','',1)"), events());
    }

    @Test
    public void rewardedVideoShowsOnceLoadedAndReportsAnErrorWithoutCode()
    {
        AdmobHelper.createAd(2, "video");
        AdmobHelper.showRewardedAd("video");
        AdmobHelper.loadRewardedAd("video");
        AdmobHelper.showRewardedAd("video");
        // No rewarded ad was created for the empty id, yet its failed load must still send onError
        // without a code.
        AdmobHelper.loadRewardedAd("");
        assertEquals(asList(event("onCreated", "video"), event("onAdLoaded", "video"),
                event("onRewardedVideoAdOpened", "video"), event("onRewardedVideoStarted", "video"),
                event("onRewardedVideoCompleted", "video"), event("onRewarded", "video"),
                event("onRewardedVideoAdClosed", "video"), event("onError", "")), events());
    }
}
