// Stand-in for the ad library's reward item (the ad service is not rebuilt).
package com.google.android.gms.ads.reward;

public class b
{
}
