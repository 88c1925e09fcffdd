/*
 * Robolectric tests of Comm's four ad types against the ad SDK stub. Each test gets a fresh
 * activity that Comm.unityInit receives, shows ads in its content view, and reads the results from
 * the views tagged AD and X, from its Kb's done count and from Ka's ready flags.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meizu.ads.nativead2.ExpressNativeAd;

import edu.mz.Comm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// each test takes one ad type: Comm keeps each type's ad and Ka its ids and flags
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Activity game;
    private ViewGroup content;
    /**
     * An array, so the lambda can raise the count even though a captured local must stay
     * effectively final.
     */
    private final int[] done = {0};
    private final Kb kb = new Kb(() -> done[0]++);

    @Before
    public void unityInit() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        Comm.unityInit(game);
    }

    @Test
    public void bannerErrorTakesNextIdThenShowsPlacedBannerUntilClosed() {
        // The empty id makes the stub's load fail. The first show still runs done once, and the
        // second, on a following id, puts a banner in place.
        Ka.addPosId("banner", "");
        Comm.initAD("banner");
        Comm.showBanner(kb);
        assertEquals(1, done[0]);

        Comm.showBanner(kb);
        View ad = content.findViewWithTag("AD");
        // The layout params sit on the banner's parent, not on the banner. Their width of 320 dp
        // and bottom margin of 10 dp equal settings.json's banner_width and banner_margins "3"
        // checked in AppStartTest.
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
        assertEquals(Comm.dpToPx(320), placed.width);
        assertEquals(Comm.dpToPx(10), placed.bottomMargin);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, placed.gravity);
        Comm.closeBanner();
        assertNull(content.findViewWithTag("AD"));
    }

    @Test
    public void interstitialShowsWhenReadyElseLoads() {
        Comm.initAD("interstitial");
        // initAD made it ready, so this show adds the ad, and the stub's showAd clears the flag.
        Comm.showInterstitialAd(kb);
        assertNotNull(content.findViewWithTag("AD"));
        assertFalse(Ka.isReady("interstitial"));

        // Not ready now, so this call loads instead: no second view is added, and the flag is set
        // again.
        Comm.showInterstitialAd(kb);
        assertEquals(1, content.getChildCount());
        assertTrue(Ka.isReady("interstitial"));
    }

    @Test
    public void videoWatchedToTheEndRewardsOnceAndLoadsNext() {
        Comm.initAD("video");
        Comm.showVideo(kb);
        // The stub's X closes the video as watched to the end, so done runs once, the view goes
        // and the next video is loaded.
        content.findViewWithTag("X").performClick();
        assertEquals(1, done[0]);
        assertNull(content.findViewWithTag("AD"));
        assertTrue(Ka.isReady("video"));
    }

    @Test
    public void nativeLoadsThenShowsCentredAndCloses() {
        // Without initAD, the first call only loads: nothing is shown, but the type becomes ready.
        Comm.showNative(kb);
        assertEquals(0, content.getChildCount());
        assertTrue(Ka.isReady("native"));

        Comm.showNative(kb);
        View ad = content.findViewWithTag("AD");
        RelativeLayout.LayoutParams centred = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, centred.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(Comm.dpToPx(480), centred.width);
        // For a native ad, the player's click is what runs done.
        ad.performClick();
        assertEquals(1, done[0]);
        ad.findViewWithTag("X").performClick();
        assertEquals(0, content.getChildCount());
        assertTrue(Ka.isReady("native"));

        // closeNative removes an ad that is showing, as the X did before.
        Comm.showNative(kb);
        Comm.closeNative();
        assertEquals(0, content.getChildCount());

        int destroyed = ExpressNativeAd.destroyed;
        // With the render failing, nothing is added and the ad is destroyed exactly once.
        ExpressNativeAd.renderFails = true;
        Comm.showNative(kb);
        assertEquals(0, content.getChildCount());
        assertEquals(destroyed + 1, ExpressNativeAd.destroyed);
    }
}
