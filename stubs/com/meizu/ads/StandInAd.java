// Stand-in for the phone maker's ad SDK, not the SDK: a banner, interstitial or video ad that loads
// at once unless its block id is empty, and shows a Placeholder in its container or over the activity.
package com.meizu.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class StandInAd {

    private final Activity activity;
    private final ViewGroup container;
    private final String blockId;
    private final AdListener listener;
    private final Runnable onClosed;
    private Placeholder view;
    private boolean ready;

    protected StandInAd(Activity activity, ViewGroup container, String blockId, AdListener listener, Runnable onClosed) {
        this.activity = activity;
        this.container = container;
        this.blockId = blockId;
        this.listener = listener;
        this.onClosed = onClosed;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(blockId)) {
            listener.onAdError(AdListener.NO_BLOCK_ID, "no block id");
            return;
        }
        ready = true;
        listener.onAdLoaded();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        view = new Placeholder(activity, listener::onAdClicked, onClosed);
        if (container != null) {
            container.addView(view);
        } else {
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }
}
