// Stand-in for the phone maker's ad SDK, not the SDK: loads the slot's count of native ads at once,
// unless its block id is empty.
package com.meizu.ads.nativead2;

import android.app.Activity;
import android.text.TextUtils;

import com.meizu.ads.AdListener;
import com.meizu.ads.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class ExpressNativeAdManager {

    private final Activity activity;
    private final AdSlot slot;
    private final ExpressNativeAd.NativeAdLoadListener listener;

    public ExpressNativeAdManager(Activity activity, AdSlot slot, ExpressNativeAd.NativeAdLoadListener listener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(slot.getBlockId())) {
            listener.onAdError(AdListener.NO_BLOCK_ID, "no block id");
            return;
        }
        List<ExpressNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new ExpressNativeAd(activity));
        }
        listener.onAdLoaded(ads);
    }
}
