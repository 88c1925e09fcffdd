// Stand-in for the phone maker's ad SDK, not the SDK: a banner shown in its container.
package com.meizu.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.AdSlot;
import com.meizu.ads.StandInAd;

public class BannerAd extends StandInAd {

    public BannerAd(Activity activity, ViewGroup container, AdSlot slot, BannerAdListener listener) {
        super(activity, container, slot.getBlockId(), listener, listener::onAdClosed);
    }
}
