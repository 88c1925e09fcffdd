/*
 * Tests Comm's payment path against the game SDK stub. The @Before clears the stub's static order,
 * paid flag and the recorded Unity messages, so nothing from an earlier test leaks in. It then
 * builds an activity and hands it to Comm.unityInit, which gives it to the SDK and registers the
 * listener for orders left to confirm.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.unity3d.player.UnityPlayer;

import edu.mz.Comm;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Activity game;

    @Before
    public void unityInit() {
        MzGameCenterPlatform.paid = false;
        MzGameCenterPlatform.payInfo = null;
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Comm.unityInit(game);
    }

    @Test
    public void unityInitHandsActivityToGameSdk() {
        assertSame(game, MzGameCenterPlatform.activity);
    }

    @Test
    public void confirmedOrderWithoutResultBundleStillTellsGame() {
        // An order confirmed with a null result bundle still reaches the game, with an empty
        // message.
        MzGameCenterPlatform.confirmListener.onPayResult(0, null, "paid");
        assertEquals(List.of("GameManager.OnBuySuccess: "), UnityPlayer.messages);
    }

    @Test
    public void payRecordsSignsAndTellsGameOnlyWhenPaid() {
        // The amount 600 becomes "6.0", that is 600/100 as a double. It is written to
        // local_history before the stub answers, so it is kept even though this payment is
        // cancelled.
        Comm.pay("fee_1", 600, "Coins");
        SharedPreferences history = game.getSharedPreferences("local_history", Activity.MODE_PRIVATE);
        assertEquals("6.0", history.getString("amount", null));
        assertEquals("Coins", history.getString("order_name", null));
        Bundle order = MzGameCenterPlatform.payInfo;
        assertEquals("6.0", order.getString("amount"));
        assertEquals("fee_1", order.getString("cpInfo"));
        // The sign covers key=value pairs in alphabetical key order, joined by &, followed by a
        // colon and the text after it.
        assertEquals(MD5Utils.sign("app_id=2000001&cp_order_id=" + order.getString("orderId")
                + "&create_time=" + order.getLong("createTime") + "&pay_type=0&product_body=&product_id=001"
                + "&product_subject=Coins&total_price=6.0&user_info=fee_1:game-secret"), order.getString("sign"));
        // The stub answers code 2 while paid is false, so no message reaches the game.
        assertTrue(UnityPlayer.messages.isEmpty());

        MzGameCenterPlatform.paid = true;
        Comm.pay("fee_1", 600, "Coins");
        // Paid, the game gets its cpInfo, fee_1, as the message.
        assertEquals(List.of("GameManager.OnBuySuccess: fee_1"), UnityPlayer.messages);
    }

    @Test
    public void payWithSucTellsTheGivenObjectAndMethod() {
        MzGameCenterPlatform.paid = true;
        // payWithSuc sends the success message to the object and method given, not to
        // GameManager.OnBuySuccess.
        Comm.payWithSuc("fee_2", 100, "Gems", "Shop", "OnPaid");
        assertEquals(List.of("Shop.OnPaid: fee_2"), UnityPlayer.messages);
    }

    @Test
    public void zeroAmountOrEmptyNameIsNotPaid() {
        // A zero amount or an empty name stops the payment before singlePay, so the stub never
        // records an order.
        Comm.pay("fee_1", 0, "Coins");
        Comm.pay("fee_1", 600, "");
        assertNull(MzGameCenterPlatform.payInfo);
    }

    @Test
    public void exitFinishesTheActivity() {
        // checkPermission allows everything, so installing this manager and removing it later both
        // work, while checkExit turns System.exit into an exception the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Comm.exit();
            fail("exit returned");
        } catch (SecurityException e) {
            // Reaching the catch shows that exit finished the activity before it called
            // System.exit.
            assertTrue(game.isFinishing());
        } finally {
            // Removed here, so later tests in the same JVM can exit normally.
            System.setSecurityManager(null);
        }
    }
}
