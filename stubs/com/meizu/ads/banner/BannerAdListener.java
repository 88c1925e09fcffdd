// Stand-in for the phone maker's ad SDK, not the SDK.
package com.meizu.ads.banner;

import com.meizu.ads.AdListener;

public interface BannerAdListener extends AdListener {

    void onAdClosed();
}
