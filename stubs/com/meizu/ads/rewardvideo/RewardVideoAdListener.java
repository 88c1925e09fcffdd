// Stand-in for the phone maker's ad SDK, not the SDK.
package com.meizu.ads.rewardvideo;

import com.meizu.ads.AdListener;

public interface RewardVideoAdListener extends AdListener {

    void onAdClosed(boolean isComplete);
}
