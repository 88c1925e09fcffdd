// Stand-in for the phone maker's ad SDK, not the SDK.
package com.meizu.ads.interstitial;

import com.meizu.ads.AdListener;

public interface InterstitialAdListener extends AdListener {

    void onAdClosed();
}
