/*
 * Connects the game's JavaScript side to the ad library on Android. Static entry points take ids
 * and integer codes, move onto the UI thread, and drive one lazily created instance that creates,
 * loads, shows and removes banner, interstitial and rewarded ads. Banners live in adList and sit
 * in one full-screen RelativeLayout that is added to the activity on first use. Interstitials live
 * in adInterstitialList, and there is a single rewarded object plus the last placement id passed
 * to loadRewarded. Every ad callback becomes a cc.AdmobAds._eventReceiver call run on the GL
 * thread, and the expected order per ad is createAd, then the matching load, then show after
 * onAdLoaded.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdmobHelper implements d
{
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String TAG = "Admob";
    /**
     * Set only by getInstance, on its first call.
     */
    private static AdmobHelper mInstance;
    /**
     * Starts true and is kept even while no banner exists, so banners added later take the last
     * visibility chosen by SetBannerActive.
     */
    private boolean mIsBannerActive = true;
    
    private c mRewardedVideoAd;
    /**
     * Every rewarded event reports this id, so events fired before any loadRewarded carry this
     * initial value.
     */
    private String mRewardedPlacementId = "";
    
    /**
     * Stays null until the first addBanner, then holds every banner view; the shown code never
     * removes it from the activity.
     */
    private RelativeLayout mBannerLayout = null;
    
    /**
     * Banners keyed by ad unit id; addBanner keeps at most one entry per id.
     */
    private ArrayList<f_2> adList = new ArrayList<>();
    /**
     * Interstitials keyed by the id given to a(adUnitId) in addInterstitalAd; a repeated id
     * replaces the old entry.
     */
    private ArrayList<i> adInterstitialList = new ArrayList<>();
    
    AdmobHelper()
    {
        // Runs once, when getInstance first builds the singleton, passing the activity context and
        // APP_ID.
        j.a(SDKWrapper.getInstance().getContext(), APP_ID);
    }
    
    /**
     * A visible value of 1 shows banners and any other value hides them, e.g. 0 or 2 both hide.
     */
    public static void SetBannerActive(final int visible)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                Log.d(TAG, "destroyAd----");
                AdmobHelper.getInstance().UpdateBannerActive(visible == 1);
            }
        });
    }
    
    /**
     * Visibility is set on the shared layout rather than on each view, so one call shows or hides
     * all banners together; INVISIBLE keeps them laid out in place.
     */
    private void UpdateBannerActive(boolean isBannerActive)
    {
        this.mIsBannerActive = isBannerActive;
        if ( this.mBannerLayout != null ) {
            if (isBannerActive)
                this.mBannerLayout.setVisibility(View.VISIBLE);
            else
                this.mBannerLayout.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Linear scan returning true at the first banner whose getAdUnitId equals adUnitId; a null
     * adUnitId throws here because equals is called on it.
     */
    private boolean _isExist(final String adUnitId)
    {
        boolean flag = false;
        for (int i = 0; i < this.adList.size(); i++)
        {
            if (adUnitId.equals(this.adList.get(i).getAdUnitId()))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }
    
    private boolean _isExistInterstitial(final String adUnitId)
    {
        boolean flag = false;
        for (int i = 0; i < this.adInterstitialList.size(); i++)
        {
            // Same scan as _isExist, but matching adUnitId against each interstitial's a().
            if (adUnitId.equals(this.adInterstitialList.get(i).a()))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }
    
    private void addBanner(final String adUnitId, final int adType, final int position)
    {
        // A repeated unit id replaces the earlier banner, so each id maps to at most one
        // banner: the old one leaves adList and mBannerLayout and is destroyed.
        if (this._isExist(adUnitId))
        {
            this.destroy(adUnitId);
        }
        // Example: adType 1 picks e_2.a and adType 4 picks e_2.c; adType 3 is not listed and, like
        // any other unlisted value, keeps e_2.g.
        e_2 adSize = e_2.g;
        switch (adType)
        {
            case 0:
                adSize = e_2.g;
                break;
            case 1:
                adSize = e_2.a;
                break;
            case 2:
                adSize = e_2.b;
                break;
            case 4:
                adSize = e_2.c;
                break;
            default:
                adSize = e_2.g;
                break;
        }
        
        int positionRule = RelativeLayout.ALIGN_PARENT_TOP;
        
        // Only 1, 2 and 3 change the rule; any other position keeps the default, so the banner
        // aligns to the parent top.
        switch (position)
        {
            case 1: positionRule = RelativeLayout.ALIGN_PARENT_TOP;break;
            case 2: positionRule = RelativeLayout.ALIGN_PARENT_BOTTOM;break;
            case 3: positionRule = RelativeLayout.CENTER_IN_PARENT;break;
        }

        Context context = SDKWrapper.getInstance().getContext();
        final f_2 adView = new f_2(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        Log.d(TAG, "ad size is " + this.adList.size());
        // The view must be in adList before load is called, because load finds it only through
        // getAd.
        this.adList.add(adView);

        // The first banner creates the layout and lays it over the whole activity content with
        // addContentView; later banners reuse it.
        if (mBannerLayout == null) {
            RelativeLayout layout = new RelativeLayout(context);

            ((Cocos2dxActivity) context).addContentView(layout, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mBannerLayout = layout;
        }

        // Banner spans the full width and wraps its height. Example: position 2 adds
        // ALIGN_PARENT_BOTTOM, so the banner sits along the bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(positionRule);
        mBannerLayout.addView(adView, params);
        // Reapplies the stored flag, so a banner created after SetBannerActive(0) starts hidden.
        this.UpdateBannerActive(mIsBannerActive);
        
        // For banners the error code reaches only the log; the game receives onError with just the
        // id.
        adView.setAdListener(new b_2()
        {
            public void a()
            {
                handlerMessageToGame("onAdLoaded", adUnitId);
                Log.d(TAG, "onAdLoaded---------banner");
            }
            
            public void a(final int errorCode)
            {
                handlerMessageToGame("onError", adUnitId);
                Log.d(TAG, "onError---------banner" + errorCode);
            }
            
            public void b()
            {
                handlerMessageToGame("onAdOpened", adUnitId);
                Log.d(TAG, "onAdOpened---------banner");
            }
            
            public void d()
            {
                handlerMessageToGame("onAdLeftApplication", adUnitId);
                Log.d(TAG, "onAdLeftApplication---------banner");
            }
        });
        Log.d(TAG, "create Banner");
        // onCreated is sent as soon as the view is set up, before any request; the game still has
        // to call loadAd.
        handlerMessageToGame("onCreated", adView.getAdUnitId());
    }
    
    /**
     * A repeated id first drops the earlier entry from adInterstitialList, so later lookups find
     * only the new object.
     */
    private void addInterstitalAd(final String adUnitId)
    {
        if (this._isExistInterstitial(adUnitId))
        {
            this.removeInterstitialAd(adUnitId);
        }
        Context context = SDKWrapper.getInstance().getContext();
        final i interstitialAd = new i(context);
        interstitialAd.a(adUnitId);
        adInterstitialList.add(interstitialAd);
        // Unlike the banner listener, this one also forwards onAdClosed and passes the error code
        // to the game as a third argument.
        interstitialAd.a(new b_2()
        {
            public void a()
            {
                AdmobHelper.getInstance().handlerMessageToGame("onAdLoaded", adUnitId);
            }
            
            public void a(final int errorCode)
            {
                AdmobHelper.getInstance().handlerMessageToGame("onError", adUnitId, errorCode);
            }
            
            public void b()
            {
                AdmobHelper.getInstance().handlerMessageToGame("onAdOpened", adUnitId);
            }
            
            public void c()
            {
                AdmobHelper.getInstance().handlerMessageToGame("onAdClosed", adUnitId);
            }
            
            public void d()
            {
                AdmobHelper.getInstance().handlerMessageToGame("onAdLeftApplication", adUnitId);
            }
        });
        handlerMessageToGame("onCreated", interstitialAd.a());
        Log.d(TAG, "create Interstital---------");
    }
    
    /**
     * The placementId argument is only echoed in onCreated; mRewardedPlacementId is set later by
     * loadRewarded. Calling this again replaces the previous rewarded object and its listener.
     */
    private void addRewardedAd(final String placementId)
    {
        mRewardedVideoAd = j.a(SDKWrapper.getInstance().getContext());
        // Registers this instance, so the rewarded events reach the overrides at the end of the
        // class.
        mRewardedVideoAd.a(this);
        handlerMessageToGame("onCreated", placementId);
    }
    
    /**
     * adType 3 creates an interstitial and 2 a rewarded ad; any other value does nothing, and
     * banners go through the three-argument overload, whose parameter order differs.
     */
    public static void createAd(final int adType, final String adUnitId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                if (adType == 3)
                {
                    AdmobHelper.getInstance().addInterstitalAd(adUnitId);
                }
                else if (adType == 2)
                {
                    AdmobHelper.getInstance().addRewardedAd(adUnitId);
                }
            }
        });
    }
    
    /**
     * Creates or replaces the banner for adUnitId; adType and position are mapped in addBanner.
     */
    public static void createAd(final String adUnitId, final int adType, final int position)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                AdmobHelper.getInstance().addBanner(adUnitId, adType, position);
            }
        });
    }
    
    /**
     * An unknown id does nothing, because removeAd returns null and the layout is left untouched.
     */
    private void destroy(final String adUnitId)
    {
        final f_2 ad = this.removeAd(adUnitId);
        
        if (ad != null)
        {
            Log.d(TAG, "destroy----");
            // Only this banner's view leaves the shared layout; the other banners stay on screen.
            mBannerLayout.removeView(ad);
            ad.c();
        }
    }
    
    /**
     * Handles banners only; interstitial and rewarded ads are not looked up here.
     */
    public static void destroyAd(final String adUnitId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                Log.d(TAG, "destroyAd----");
                AdmobHelper.getInstance().destroy(adUnitId);
            }
        });
    }
    
    /**
     * Returns the first banner whose id matches, or null when none does.
     */
    private f_2 getAd(final String adUnitId)
    {
        f_2 ad = null;
        for (int i = 0; i < this.adList.size(); i++)
        {
            final f_2 obj = this.adList.get(i);
            if (obj.getAdUnitId().equals(adUnitId))
            {
                ad = obj;
                break;
            }
        }
        return ad;
    }
    
    /**
     * Lazy singleton; in the shown entry points it is first reached inside a UI-thread runnable.
     */
    public static AdmobHelper getInstance()
    {
        if (AdmobHelper.mInstance == null)
        {
            AdmobHelper.mInstance = new AdmobHelper();
        }
        return AdmobHelper.mInstance;
    }
    
    private i getInterstitialAd(final String adUnitId)
    {
        i ad = null;
        for (int i = 0; i < this.adInterstitialList.size(); i++)
        {
            final i obj = this.adInterstitialList.get(i);
            if (obj.a().equals(adUnitId))
            {
                ad = obj;
                break;
            }
        }
        return ad;
    }
    
    /**
     * Example: ("onAdLoaded", "abc") evaluates cc.AdmobAds._eventReceiver('onAdLoaded','abc') on
     * the GL thread, where the engine runs JavaScript, not on the UI thread the caller is on.
     */
    private void handlerMessageToGame(final String eventName, final String adId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("cc.AdmobAds._eventReceiver('" + eventName + "','" + adId + "')");
            }
        });
    }
    
    /**
     * Example: ("onError", "abc", 3) evaluates cc.AdmobAds._eventReceiver('onError','abc',3); the
     * code is appended unquoted, as a number.
     */
    private void handlerMessageToGame(final String eventName, final String adId, final int errorCode)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("cc.AdmobAds._eventReceiver('" + eventName + "','" + adId + "'," + errorCode + ")");
            }
        });
    }
    
    /**
     * Builds a fresh request on every call; the result comes back as onAdLoaded or onError through
     * the listener set in addBanner. An id never passed to createAd is only logged.
     */
    private void load(final String adUnitId)
    {
        Log.d(TAG, "load ad " + adUnitId);
        final f_2 ad = this.getAd(adUnitId);
        if (ad != null)
        {
            ad.a(new d_2.a_2().a());
        }
        else
        {
            Log.w(TAG, "load ad fail" + adUnitId);
        }
    }
    
    public static void loadAd(final String adUnitId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                AdmobHelper.getInstance().load(adUnitId);
            }
        });
    }
    
    /**
     * Mirrors load for interstitials; the outcome arrives through the listener set in
     * addInterstitalAd.
     */
    private void loadInterstitial(final String adUnitId)
    {
        Log.d(TAG, "load Interstitial " + adUnitId);
        final i interstitialAd = this.getInterstitialAd(adUnitId);
        if (interstitialAd != null)
        {
            interstitialAd.a(new d_2.a_2().a());
        }
        else
        {
            Log.w(TAG, "load ad fail" + adUnitId);
        }
    }
    
    public static void loadInterstitialAd(final String adUnitId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                AdmobHelper.getInstance().loadInterstitial(adUnitId);
            }
        });
    }
    
    private void loadRewarded(final String placementId)
    {
        Log.d(TAG, "load Rewarded " + placementId);
        // Stored before the null check, so the id changes even when nothing loads, and all later
        // rewarded events report it.
        this.mRewardedPlacementId = placementId;
        // mRewardedVideoAd is only assigned in addRewardedAd, so nothing loads before createAd type 2.
        if (mRewardedVideoAd != null)
        {
            mRewardedVideoAd.a(placementId, new d_2.a_2().a());
        }
    }
    
    public static void loadRewardedAd(final String placementId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                AdmobHelper.getInstance().loadRewarded(placementId);
            }
        });
    }
    
    /**
     * Removes the first banner with a matching id and returns it, or returns null. The break right
     * after remove(obj) stops the loop before a shifted index could be read.
     */
    private f_2 removeAd(final String adUnitId)
    {
        f_2 ad = null;
        for (int i = 0; i < this.adList.size(); i++)
        {
            final f_2 obj = this.adList.get(i);
            if (obj.getAdUnitId().equals(adUnitId))
            {
                ad = obj;
                this.adList.remove(obj);
                break;
            }
        }
        return ad;
    }
    
    /**
     * Same as removeAd but for interstitials; the entry only leaves the list, and no further call
     * is made on it.
     */
    private i removeInterstitialAd(final String adUnitId)
    {
        i ad = null;
        for (int i = 0; i < this.adInterstitialList.size(); i++)
        {
            final i obj = this.adInterstitialList.get(i);
            if (obj.a().equals(adUnitId))
            {
                ad = obj;
                this.adInterstitialList.remove(obj);
                break;
            }
        }
        return ad;
    }
    
    /**
     * Shows only when the found interstitial's b() returns true; otherwise it logs a warning and
     * the game gets no event.
     */
    private void showInterstitial(String adUnitId)
    {
        final i interstitialAd = this.getInterstitialAd(adUnitId);
        // getInterstitialAd returns null for an id that createAd type 3 never made; nothing is shown.
        if (interstitialAd != null && interstitialAd.b())
        {
            interstitialAd.c();
        }
        else
        {
            Log.w(TAG, "InterstitialAd needs to call show after ad onAdLoaded");
        }
    }
    
    public static void showInterstitialAd(final String adUnitId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
            
            public void run()
            {
                Log.d(TAG, "showInterstitialAd----");
                AdmobHelper.getInstance().showInterstitial(adUnitId);
            }
        });
    }
    
    private void showRewarded(final String placementId)
    {
        // Shows nothing before addRewardedAd has run, like loadRewarded; the placementId argument is
        // not used.
        if (mRewardedVideoAd != null && mRewardedVideoAd.a())
        {
            mRewardedVideoAd.b();
        }
        else
        {
            Log.w(TAG, "RewardedAd needs to call show after ad onAdLoaded");
        }
    }
    
    /**
     * Runs showRewarded on the UI thread; the outcome comes back through the rewarded callbacks
     * below.
     */
    public static void showRewardedAd(final String placementId)
    {
        ((Cocos2dxActivity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                Log.d(TAG, "showRewardedAd----");
                AdmobHelper.getInstance().showRewarded(placementId);
            }
        });
    }
    
    @Override
    public void onRewarded(final b reward)
    {
        // The reward argument is not forwarded; the game receives only the event name and the
        // stored placement id.
        AdmobHelper.getInstance().handlerMessageToGame("onRewarded", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdClosed()
    {
        AdmobHelper.getInstance().handlerMessageToGame("onRewardedVideoAdClosed", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdFailedToLoad(final int errorCode)
    {
        // Unlike interstitials, the rewarded failure code is not forwarded to the game.
        AdmobHelper.getInstance().handlerMessageToGame("onError", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        AdmobHelper.getInstance().handlerMessageToGame("onRewardedVideoAdLeftApplication", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdLoaded()
    {
        // Uses the same onAdLoaded name as banners and interstitials, while most other rewarded
        // events have their own onRewardedVideo names.
        AdmobHelper.getInstance().handlerMessageToGame("onAdLoaded", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdOpened()
    {
        AdmobHelper.getInstance().handlerMessageToGame("onRewardedVideoAdOpened", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoCompleted()
    {
        AdmobHelper.getInstance().handlerMessageToGame("onRewardedVideoCompleted", mRewardedPlacementId);
    }
    
    @Override
    public void onRewardedVideoStarted()
    {
        AdmobHelper.getInstance().handlerMessageToGame("onRewardedVideoStarted", mRewardedPlacementId);
    }
}
