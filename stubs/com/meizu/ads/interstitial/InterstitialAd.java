// Stand-in for the phone maker's ad SDK, not the SDK: an interstitial shown over the whole activity.
package com.meizu.ads.interstitial;

import android.app.Activity;

import com.meizu.ads.StandInAd;

public class InterstitialAd extends StandInAd {

    public InterstitialAd(Activity activity, String blockId, InterstitialAdListener listener) {
        super(activity, null, blockId, listener, listener::onAdClosed);
    }
}
