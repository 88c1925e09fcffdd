/*
 * Connects a game engine to MzGameCenterPlatform payments and to banner, interstitial, rewarded
 * video and native ads, using only static state. unityInit must run first, because it stores the
 * Activity that later calls use for UI-thread work, SharedPreferences and attaching views. A
 * payment goes from pay or payWithSuc through generatePayInfo, which builds and signs the order
 * Bundle, and then into singlePay; on success its listener sends the cpInfo string back through
 * Ka.unitySendMessage. initAD prepares ads, createTask wraps them in Cb tasks and the show methods
 * display them, with load state passed through Ka.setReady and Ka.isReady calls keyed by ad type.
 * Each load creates a new ad object on the UI thread.
 */
package edu.mz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meizu.ads.AdSlot;
import com.meizu.ads.banner.BannerAd;
import com.meizu.ads.banner.BannerAdListener;
import com.meizu.ads.interstitial.InterstitialAd;
import com.meizu.ads.interstitial.InterstitialAdListener;
import com.meizu.ads.nativead2.ExpressNativeAd;
import com.meizu.ads.nativead2.ExpressNativeAdManager;
import com.meizu.ads.rewardvideo.RewardVideoAd;
import com.meizu.ads.rewardvideo.RewardVideoAdListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import edu.Cb;
import edu.Ka;
import edu.Kb;

import java.util.HashMap;
import java.util.List;

public class Comm {

    /**
     * Kb values from the last show call of each type; videoKb and nativeKb are read by listeners,
     * so a completed video or a native click runs their done callbacks.
     */
    private static Kb videoKb, iAdKb, nativeKb;
    /**
     * Set only by unityInit. Most methods dereference it and throw NullPointerException if called
     * earlier; only exit checks for null.
     */
    private static Activity  mainActivity;
    /**
     * Replaced by every loadVideo call; showVideo checks its isReady before showing.
     */
    private static RewardVideoAd mRewardVideoAd;
    private static InterstitialAd  mInterstitialAd;
    /**
     * The one cached native ad; null means showNative must load one first. closeNative destroys it
     * and sets it back to null.
     */
    private static ExpressNativeAd nativeAd;
    /**
     * Transparent wrapper that showNative adds to the content view and closeNative removes.
     */
    private static RelativeLayout  nativeView;
    /**
     * Full-screen overlay created anew by each showBanner call; it holds the banner's inner frame.
     */
    private static FrameLayout mBannerContainer;
    private static BannerAd mBannerAd;

    /**
     * Initialises the game platform with the mz_game_id and mz_game_key values from Ka.c. It takes
     * the Application, so it needs no Activity.
     */
    public static final void appInit(Application ctx)
    {
        MzGameCenterPlatform.init(ctx, (String) Ka.c.get("mz_game_id"), (String) Ka.c.get("mz_game_key"));
    }

    public static final boolean isGoMain()
    {
        return true;
    }

    /**
     * Stores the Activity, then runs the platform's create hook and order query on the UI thread.
     */
    public static final void unityInit(final Activity activity)
    {
        mainActivity = activity;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MzGameCenterPlatform.onActivityCreate(mainActivity);
                // The listener uses the same default success target as pay, so a code 0 result
                // here reaches the game the same way as a new purchase.
                MzGameCenterPlatform.orderQueryConfirm(mainActivity,
                        createMzPayListner(Ka.c.get("buy_succ_object").toString(), Ka.c.get("buy_succ_fn").toString()));
            }
        });
    }

    public static final void exit()
    {
        if(mainActivity == null)
        {
            Ka.loge("[exit]unityInit not finished.");
            return;
        }
        mainActivity.finish();
        // finish only ends the Activity; System.exit(0) then ends the whole process.
        System.exit(0);
    }

    private static int interErrCount = 0, videoErrCount = 0;
    /**
     * Native ad size in dp is read once, when the class initialises: native_width and
     * native_height via toString, defaulting to 480 by 350. A non-numeric value makes parseInt
     * throw during class initialisation.
     */
    private static int nativeAdWidth = Ka.c.containsKey("native_width")?Integer.parseInt(Ka.c.get("native_width").toString()):480;
    private static int nativeAdHeight = Ka.c.containsKey("native_height")?Integer.parseInt(Ka.c.get("native_height").toString()):350;
    /**
     * The native listeners set this just before calling closeNative. closeNative reads it on the
     * UI thread to decide whether to load a replacement, and only a user close sets it true.
     */
    private static boolean isCloseAndLoadNative = false;

    /**
     * Builds a pay listener bound to one success target. Only code 0 reaches the game; every other
     * code is only logged, and the final log line runs for all codes.
     */
    private static MzPayListener createMzPayListner(final String sucObj, final String sucFn)
    {
        return new MzPayListener() {
            public void onPayResult(int code, Bundle info, String msg) {
                // info may be null, so the order id and cpInfo are read only when it is present; a
                // success with no info sends an empty string.
                String orderid = null;
                if(info != null)
                {
                    orderid = info.getString("orderId");
                }
                if(code == 0)
                {
                    // 支付成功
                    Ka.logi("====> 支付成功:"+orderid);
                    // cpInfo carries the cpUserInfo given to generatePayInfo, which pay fills with
                    // the fee code, so the game gets back the fee code it asked to buy.
                    Ka.unitySendMessage(sucObj, sucFn, info != null ? info.getString("cpInfo") : "");
                }
                else if(code == -1) {
                    //短信支付
                    Ka.logi("====> 短信支付:"+orderid);
                } else if(code == 2) {
                    //用户取消
                    Ka.logi("====> 用户取消:"+orderid);
                } else if(code == 6) {
                    //重复下单
                    Ka.loge("====> 重复支付:"+orderid);
                } else if (code == 5) {
                    // 游戏验证失败
                    Ka.loge("====> PAY_ERROR_GAME_VERIFY_ERROR:"+code+","+msg);
                } else {
                    //支付失败
                    Ka.loge("====> 支付失败:"+code+","+msg);
                }
                Ka.logi("====> MzGameSDK:"+msg+","+code);
            }
        };
    }

    /**
     * Writes to the private local_history preferences with apply, which returns before the write
     * reaches disk. mainActivity must already be set.
     */
    private static void setRecord(String key, String value)
    {
        SharedPreferences sp = mainActivity.getSharedPreferences("local_history", Activity.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never written.
     */
    private static String getRecord(String key)
    {
        SharedPreferences sp = mainActivity.getSharedPreferences("local_history", Activity.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * Validates, records and signs one order. It returns null for a non-positive amount or an
     * empty name, so callers can drop the order; for example, amount 0.0 or name "" returns null
     * and records nothing.
     */
    private static Bundle generatePayInfo(final String cpUserInfo, double amount, final String orderName){
        if(amount <= 0 || TextUtils.isEmpty(orderName)){
            Ka.loge("====> 订单信息错误");
            return null;
        }
        // The amount and name are stored before signing, so they stay recorded even if the payment
        // call fails later.
        setRecord("amount", "" + amount);
        setRecord("order_name", orderName);
        final String appid = (String) Ka.c.get("mz_game_id");
        final String totalPrice = String.valueOf(amount);
        // The order id and the create time come from two separate clock reads, so they may differ.
        // Both are signed, and the Bundle carries those same values.
        final String orderId = "mz"+System.currentTimeMillis(); //用当前时间作为订单号
        final String productId = "001";
        final String productSubject = orderName;
        final String productBody = "";
        final int payType = 0;
        final long createTime = System.currentTimeMillis();

        // The signature input joins the fields as key=value with &, in alphabetical key order,
        // then appends a colon and the mz_game_sec value from Ka.c; MD5Utils.sign then hashes the
        // whole string. With amount 5.99 the string contains total_price=5.99, and product_body=
        // is empty.
        String sign = "app_id=" + appid + "&";
        sign += "cp_order_id=" + orderId + "&";
        sign += "create_time=" + createTime + "&";
        sign += "pay_type=" + payType + "&";
        sign += "product_body=" + productBody + "&";
        sign += "product_id=" + productId + "&";
        sign += "product_subject=" + productSubject + "&";
        sign += "total_price=" + totalPrice + "&";
        sign += "user_info=" + cpUserInfo;
        sign += ":" + Ka.c.get("mz_game_sec");

        sign = MD5Utils.sign(sign); //md5签名

        final String signType = "md5";

        // Every Bundle value must match the value that was signed: amount is totalPrice, orderId
        // is cp_order_id and cpInfo is user_info. Changing one side alone breaks the signature.
        final Bundle payInfo = new Bundle();
        payInfo.putString("orderAppid", appid); // CP私有参数 应用编号
        payInfo.putString("cpInfo", cpUserInfo);
        payInfo.putString("amount", totalPrice);
        payInfo.putString("orderId", orderId);
        payInfo.putString("productBody", productBody);
        payInfo.putString("productId", productId);
        payInfo.putString("productSubject", productSubject);
        payInfo.putInt("payType", payType);
        payInfo.putString("sign", sign);
        payInfo.putString("signType", signType);
        payInfo.putBoolean("dis_sms", true); // 是否禁用短信支付
        payInfo.putLong("createTime", createTime); // CP私有参数 下单时间戳
        return payInfo;
    }

    /**
     * Uses the default success target, buy_succ_object and buy_succ_fn from Ka.c.
     */
    public static final void pay(String feeCode, int amount, String productName)
    {
        payWithSuc(feeCode, amount, productName, Ka.c.get("buy_succ_object").toString(), Ka.c.get("buy_succ_fn").toString());
    }

    /**
     * amount is in hundredths, so 599 becomes 5.99 through amount/100.0 before validation. A value
     * of 0 or less ends the order after only a log line.
     */
    public static final void payWithSuc(String feeCode, final int amount, String productName, final String sucObj, final String sucFn)
    {
        Ka.logi("===> pay:"+feeCode+","+amount+","+productName);
        final Bundle payInfo = generatePayInfo(feeCode, amount/100.0, productName);
        if(payInfo == null)
        {
            return;
        }
        // Each order gets a new listener carrying the caller's success target, so different
        // purchases can report to different methods.
        MzGameCenterPlatform.singlePay(mainActivity, payInfo, createMzPayListner(sucObj, sucFn));
    }

    /**
     * Registers the position id for the type with Ka.addPosId and starts the first load. Banner
     * only registers, and its loading waits for showBanner. Unknown types do nothing, and type
     * must not be null because equals is called on it.
     */
    public static final void initAD(String type)
    {
        Ka.logi("===> initAD:"+type);
        if(type.equals("interstitial"))
        {
            Ka.addPosId("interstitial", (String) Ka.c.get("mz_inter_id"));
            initInterstitialAd();
        }
        else if(type.equals("video"))
        {
            Ka.addPosId("video", (String) Ka.c.get("mz_video_id"));
            initVideo();
        }
        else if(type.equals("native"))
        {
            Ka.addPosId("native", (String) Ka.c.get("mz_native_id"));
            // Native loading reads mz_native_id directly instead of going through the position id
            // calls.
            loadNative();
        }
        else if(type.equals("banner"))
        {
            Ka.addPosId("banner", (String) Ka.c.get("mz_banner_id"));
        }
    }

    /**
     * Empty; calling it has no effect.
     */
    public static void onShowKds(String adsType, int kId, String para, String backupType)
    {
    }

    /**
     * Wraps the show method for kType in a Cb that keeps kb, so the ad shows only when the
     * callback fires. An unknown type logs and returns null, which callers must handle.
     */
    public static final Cb createTask(String kType, final Kb kb, HashMap kdConf)
    {
        if(kType.equals("interstitial"))
        {
            return new Cb() {
                public void callback()
                {
                    Comm.showInterstitialAd(kb);
                }
            };
        }
        else if(kType.equals("banner"))
        {
            return new Cb() {
                public void callback()
                {
                    Comm.showBanner(kb);
                }
            };
        }
        else if(kType.equals("native"))
        {
            return new Cb() {
                public void callback()
                {
                    Comm.showNative(kb);
                }
            };
        }
        else if(kType.equals("video"))
        {
            return new Cb() {
                public void callback()
                {
                    Comm.showVideo(kb);
                }
            };
        }
        Ka.loge("===> [ERR!!!!!!]kdInitsPara ERROR!");
        return null;
    }

    /**
     * Scales by screen density and rounds: at density 2.75, 50 dp gives 137.5, which rounds to 138
     * px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Removes any attached banner and builds a new full-screen overlay. Its inner frame is placed
     * by banner_width, banner_margins and banner_gravity, and the banner loads and shows as soon
     * as it arrives. All of this runs on the UI thread.
     */
    public static final void showBanner(final Kb kb)
    {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(mBannerContainer != null)
                {
                    ViewGroup parentView = (ViewGroup)mBannerContainer.getParent();
                    // The old ad is destroyed only while its container is still attached; after
                    // closeBanner detached it, both were already cleaned up.
                    if (parentView != null)
                    {
                        if(mBannerAd != null)
                        {
                            mBannerAd.destroy();
                            mBannerAd = null;
                        }
                        parentView.removeView(mBannerContainer);
                    }
                }

                mBannerContainer = new FrameLayout(mainActivity);
                FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainActivity.addContentView(mBannerContainer, para);

                FrameLayout bannerIn = new FrameLayout(mainActivity);
                FrameLayout.LayoutParams bannerInPara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // banner_width is in dp, and only a positive value replaces the WRAP_CONTENT
                // width. parseInt throws on a non-numeric string.
                if(Ka.c.containsKey("banner_width"))
                {
                    int bannerW = Integer.parseInt((String) Ka.c.get("banner_width"));
                    if(bannerW > 0)
                        bannerInPara = new FrameLayout.LayoutParams(dpToPx(bannerW), FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                // banner_margins is a map keyed by the strings 0 to 3 in the order below. Missing
                // keys stay 0, and each value is converted from dp: {"1":"10"} at density 2 gives
                // a 20 px top margin.
                if(Ka.c.containsKey("banner_margins"))
                {
                    // left,top,right,bottom
                    int[] margins = {0, 0, 0, 0};
                    HashMap marginSettings = (HashMap) Ka.c.get("banner_margins");
                    for(int i = 0; i < margins.length; ++i)
                    {
                        if(marginSettings.get(String.valueOf(i)) != null)
                            margins[i] = Integer.parseInt(marginSettings.get(String.valueOf(i)).toString());
                    }
                    bannerInPara.setMargins(dpToPx(margins[0]), dpToPx(margins[1]), dpToPx(margins[2]), dpToPx(margins[3]));
                }
                // banner_gravity is parsed as raw Gravity flag bits. The default sets only
                // horizontal centring, so the FrameLayout puts the banner at the top.
                int gravity = Gravity.CENTER_HORIZONTAL;
                if(Ka.c.containsKey("banner_gravity"))
                    gravity = Integer.parseInt((String) Ka.c.get("banner_gravity"));
                bannerInPara.gravity = gravity;

                mBannerContainer.addView(bannerIn, bannerInPara);
                // getPosId is called with 0 here, while the error listener calls nextPosId.
                String cId = Ka.getPosId("banner", 0);
                Ka.logi("===> showBanner load:" + cId);
                AdSlot adSlot = new AdSlot.Builder()
                        .setBlockId(cId)
                        .setInterval(30)
                        .build();

                // The listener reads mBannerAd when it fires, so onAdLoaded shows whichever banner
                // is current at that moment.
                mBannerAd = new BannerAd(mainActivity, bannerIn, adSlot, new BannerAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Ka.logi("====> [banner] onAdLoaded");
                        mBannerAd.showAd();
                    }

                    @Override
                    public void onNoAd(int errorCode, String errorMsg) {
                        // No fill only clears the ready state; unlike onAdError it neither calls
                        // nextPosId nor runs the done callback.
                        Ka.logi("====> [banner] onNoAd: " + " " + errorCode+","+errorMsg);
                        Ka.setReady("banner", false);
                    }

                    @Override
                    public void onAdClicked() {
                        Ka.logi("====> [banner] onAdClicked");
                    }

                    @Override
                    public void onAdShow() {
                        Ka.logi("====> [banner] onAdShow");
                    }

                    @Override
                    public void onAdClosed() {
                        Ka.logi("====> [banner] onAdClosed");
                        // A close reports through kb's done callback and then clears the ready
                        // state.
                        kb.getDoneCallback().callback();
                        Ka.setReady("banner", false);
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMsg) {
                        Ka.logi("====> [banner] onAdError: " + errorCode+","+errorMsg);
                        Ka.nextPosId("banner");
                        Ka.setReady("banner", false);
                        kb.getDoneCallback().callback();
                    }
                });

                mBannerAd.loadAd();
            }
        });


    }

    /**
     * The null check runs on the calling thread and the removal on the UI thread. mBannerContainer
     * keeps its reference, so a later showBanner finds it detached and skips the removal.
     */
    public static final void closeBanner() {
        Ka.logi("====> [banner] closeBanner");
        if(mBannerContainer != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parentView = (ViewGroup) mBannerContainer.getParent();
                    if (parentView != null) {
                        if (mBannerAd != null) {
                            mBannerAd.destroy();
                            mBannerAd = null;
                        }
                        parentView.removeView(mBannerContainer);
                    }
                }
            });
        }
    }

    public static final void initInterstitialAd()
    {
        loadIAd();
    }

    /**
     * Shows only when both Ka.isReady and the SDK ad report ready. Otherwise it starts a new load
     * and returns without showing, so the caller must ask again later.
     */
    public static void showInterstitialAd(final Kb kb)
    {
        iAdKb = kb;
        interErrCount = 0;

        if(!Ka.isReady("interstitial"))
        {
            loadIAd();
            return;
        }
        if(!mInterstitialAd.isReady())
        {
            loadIAd();
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.showAd();
            }
        });
    }

    /**
     * Clears the ready state and takes the next position id on the calling thread, then builds a
     * new ad on the UI thread that replaces the old one.
     */
    public static void loadIAd()
    {
        Ka.setReady("interstitial", false);
        final String cId = Ka.nextPosId("interstitial");
        Ka.logi("===> loadIAd:"+cId);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(mainActivity, cId, new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Ka.logi("====> [inter] onAdLoaded");
                        // Only a successful load sets ready, while show and close clear it, so
                        // each loaded ad is shown at most once.
                        Ka.setReady("interstitial", true);
                    }

                    @Override
                    public void onNoAd(int code, String msg) {
                        // No fill is only logged and not retried; the next showInterstitialAd call
                        // starts a new load.
                        Ka.logi("====> [inter] onNoAd : " + code + " " + msg);
                    }

                    @Override
                    public void onAdShow() {
                        Ka.logi("====> [inter] onAdShow.");
                        Ka.setReady("interstitial", false);
                    }

                    @Override
                    public void onAdClicked() {
                        Ka.logi("====> [inter] onAdClicked.");
                    }

                    @Override
                    public void onAdClosed() {
                        Ka.logi("====> [inter] onAdClosed.");
                        Ka.setReady("interstitial", false);
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        Ka.logi("====> [inter] onAdError : " + code + " " + msg);
                        Ka.setReady("interstitial", false);
                        // Retries after 3000 ms on a plain thread so the UI thread is not blocked.
                        // loadIAd posts back to the UI thread, and every error schedules another
                        // attempt with the next position id.
                        new Thread(() -> {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loadIAd();
                        }).start();
                    }

                });
                mInterstitialAd.loadAd();
            }

        });
    }

    public static final void initVideo()
    {
        loadVideo();
    }

    /**
     * Shows only when both ready checks pass; otherwise it reloads and returns. The ready state is
     * cleared on the UI thread just before showAd.
     */
    public static final void showVideo(final Kb kb)
    {
        videoErrCount = 0;
        videoKb = kb;
        if(!Ka.isReady("video") || !mRewardVideoAd.isReady())
        {
            loadVideo();
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Ka.setReady("video", false);
                mRewardVideoAd.showAd();
            }
        });
    }

    public static final void loadVideo()
    {
        Ka.setReady("video", false);
        final String cId = Ka.nextPosId("video");
        Ka.logi("===> loadVideo:"+cId);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = new RewardVideoAd(mainActivity, cId, new RewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Ka.logi("====> [video] onAdLoaded");
                        Ka.setReady("video", true);
                    }

                    @Override
                    public void onNoAd(int code, String msg) {
                        Ka.logi("====> [video] onNoAd:" + code + "," + msg);
                        Ka.setReady("video", false);
                    }

                    @Override
                    public void onAdShow() {
                        Ka.logi("====> [video] onAdShow");
                        Ka.setReady("video", false);
                    }

                    @Override
                    public void onAdClicked() {
                        Ka.logi("====> [video] onAdClicked");
                    }

                    @Override
                    public void onAdClosed(boolean isComplete) {
                        Ka.logi("====> [video] onAdClosed");
                        Ka.setReady("video", false);
                        // The done callback and the preload of the next video run only after a
                        // completed view. Closing early leaves no ad loading until the next
                        // showVideo call starts one.
                        if(isComplete)
                        {
                            videoKb.getDoneCallback().callback();
                            loadVideo();
                        }
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        Ka.logi("====> [video] onAdError code=> " + code + ", message=> " + msg);
                        Ka.setReady("video", false);
                        // Same 3000 ms delayed retry as the interstitial, repeated for every
                        // error.
                        new Thread(() -> {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loadVideo();
                        }).start();
                    }
                });

                mRewardVideoAd.loadAd();
            }
        });
    }

    /**
     * On the UI thread, detaches and destroys the native view and ad and clears the ready state;
     * nativeAd stays set when nativeView is already null. isCloseAndLoadNative is read when the
     * runnable runs, so the listener that triggered the close decides whether a new ad loads.
     */
    public static final void closeNative() {
        Ka.logi("====> [nativeAd] closeNative");

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(nativeView != null) {
                    nativeView.removeAllViews();
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                        Ka.logi("====> nativeAd parent removed!");
                    }

                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd = null;
                        Ka.logi("====> nativeAd destroy!");
                    }
                }
                nativeView = null;
                Ka.setReady("native", false);
                if(isCloseAndLoadNative)
                    loadNative();
            }
        });
    }

    /**
     * Requests one ad for mz_native_id with accepted size nativeAdWidth by -2.0F. The manager is a
     * local variable, and the result arrives in the listener.
     */
    public static final void  loadNative()
    {
        String cId = (String) Ka.c.get("mz_native_id");
        Ka.logi("====> 准备原生广告:"+cId+",width:"+nativeAdWidth+",height:"+nativeAdHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setBlockId(cId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(nativeAdWidth, -2.0F)
                .build();

        ExpressNativeAdManager mExpressNativeAdManager = new ExpressNativeAdManager(mainActivity,
                adSlot, new ExpressNativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<ExpressNativeAd> list) {
                Ka.logi("====> 原生广告 onAdLoaded:"+list.size());
                Ka.setReady("native", true);
                // Only the first ad in the list is kept.
                nativeAd = list.get(0);

                nativeAd.setInteractionListener(new ExpressNativeAd.NativeAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Ka.logi("====> 原生广告 onAdShow");
                    }

                    @Override
                    public void onAdClick() {
                        Ka.logi("====> 原生广告 onAdClick");
                        // A click, not a close, runs the done callback, and only after showNative
                        // has stored a Kb.
                        if(nativeKb != null)
                            nativeKb.getDoneCallback().callback();
                    }

                    @Override
                    public void onRenderFail(int errorCode, String errorMsg) {
                        Ka.loge("====> 原生广告 onRenderFail:" + errorCode + "," + errorMsg);
                        // Render failures and load errors close without reloading; only a user
                        // close sets the flag that reloads.
                        isCloseAndLoadNative = false;
                        closeNative();
                    }

                    @Override
                    public void onRenderSuccess() {
                        Ka.logi("====> 原生广告 onRenderSuccess");
                    }

                    @Override
                    public void onAdClosed() {
                        Ka.logi("====> 原生广告 onAdClosed");
                        isCloseAndLoadNative = true;
                        closeNative();
                    }
                });
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                Ka.loge("====> 原生广告 onAdError:"+errorCode+","+errorMsg);
                isCloseAndLoadNative = false;
                closeNative();
            }
        });
        mExpressNativeAdManager.loadAd();

    }
    /**
     * Stores kb, then loads if nothing is cached. Otherwise it places the ad view, centred at
     * nativeAdWidth by nativeAdHeight dp, in a transparent RelativeLayout under
     * android.R.id.content and renders it. With the defaults at density 2 the view is 960 by 700
     * px.
     */
    public static final void showNative(Kb kb)
    {
        nativeKb = kb;
        Ka.logi("====> showNative");
        if(nativeAd == null)
        {
            Ka.logi("====> showNative 暂无广告");
            loadNative();
            return;
        }

        Ka.logi("====> showNative to show");
        mainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only the old container's children are removed here; closeNative is what detaches
                // a container.
                if(nativeView != null)
                    nativeView.removeAllViews();
                nativeView = new RelativeLayout(mainActivity);
                nativeView.setBackgroundColor(Color.parseColor("#00000000"));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(nativeAdWidth), dpToPx(nativeAdHeight));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                FrameLayout nativeParent = mainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                View adView = nativeAd.getMediaView();
                adView.setLayoutParams(lp);
                nativeView.addView(adView);
                nativeParent.addView(nativeView);
                // render runs after the view is attached; its result arrives in onRenderSuccess or
                // onRenderFail.
                nativeAd.render();
            }
        });

    }

    /**
     * The lifecycle hooks from here on are empty; the calls in unityInit are the only lifecycle
     * work this class does.
     */
    public static final void onResume(Activity activity)
    {
    }

    public static final void onPause(Activity activity)
    {
    }

    public static final void onDestroy(Activity activity)
    {
    }

    public static final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    public static final void onStop()
    {
    }

    public static final void onStart()
    {
    }
}
