// Stand-in for the phone maker's ad SDK, not the SDK: a rewarded video shown over the whole activity;
// closed with X, it counts as watched to the end.
package com.meizu.ads.rewardvideo;

import android.app.Activity;

import com.meizu.ads.StandInAd;

public class RewardVideoAd extends StandInAd {

    public RewardVideoAd(Activity activity, String blockId, RewardVideoAdListener listener) {
        super(activity, null, blockId, listener, () -> listener.onAdClosed(true));
    }
}
