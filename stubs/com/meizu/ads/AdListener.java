// Stand-in for the phone maker's ad SDK, not the SDK: the answers its banner, interstitial and video ads share.
package com.meizu.ads;

public interface AdListener {

    int NO_BLOCK_ID = 1;

    void onAdLoaded();

    void onNoAd(int code, String msg);

    void onAdShow();

    void onAdClicked();

    void onAdError(int code, String msg);
}
