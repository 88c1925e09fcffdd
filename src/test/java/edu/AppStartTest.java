/*
 * Checks that Robolectric starts the app as Ka, that onCreate turned the test settings.json into
 * nested string maps, and that Comm.appInit passed the app id and key to the game SDK stub.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;

import edu.mz.Comm;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsSettingsAndInitsGameSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Ka);
        assertEquals("320", Ka.c.get("banner_width"));
        assertEquals("10", ((HashMap) Ka.c.get("banner_margins")).get("3"));
        assertEquals("2000001", MzGameCenterPlatform.appId);
        assertEquals("game-key", MzGameCenterPlatform.appKey);
        Comm.exit(); // before unityInit it only logs, and the JVM goes on
    }
}
