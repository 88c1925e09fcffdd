// Stand-in for the phone maker's ad SDK, not the SDK: a native ad whose media view is a Placeholder.
package com.meizu.ads.nativead2;

import android.content.Context;
import android.view.View;

import com.meizu.ads.Placeholder;

import java.util.List;

public class ExpressNativeAd {

    public interface NativeAdLoadListener {

        void onAdLoaded(List<ExpressNativeAd> ads);

        void onAdError(int code, String msg);
    }

    public interface NativeAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onRenderFail(int code, String msg);

        void onRenderSuccess();

        void onAdClosed();
    }

    // set by a test to have the render fail; destroyed counts the ads destroyed
    public static boolean renderFails;
    public static int destroyed;

    private final Placeholder view;
    private NativeAdInteractionListener listener;

    ExpressNativeAd(Context context) {
        view = new Placeholder(context, () -> listener.onAdClick(), () -> listener.onAdClosed());
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getMediaView() {
        return view;
    }

    public void render() {
        if (renderFails) {
            listener.onRenderFail(-1, "render failed");
            return;
        }
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        destroyed++;
        view.remove();
    }
}
