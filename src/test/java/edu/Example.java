/*
 * Runs every ad type's task, one payment and both closes in the order a game would, printing log
 * lines, done callbacks and the Unity messages the stub recorded.
 */
package edu;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import edu.mz.Comm;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The Unity game's part, played once under Robolectric: README's start command runs it.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void play() {
        // Sends Ka's Log.i and Log.e lines to standard output instead of Robolectric's log buffer.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Comm.unityInit(game);
        String[] types = {"interstitial", "video", "native", "banner"};
        for (String type : types) {
            // Every type is preloaded first, so each task below finds its ad ready, as TasksTest
            // checks.
            Comm.initAD(type);
        }
        for (String type : types) {
            // createTask only builds the task; calling the Cb it returns shows that type's ad.
            Comm.createTask(type, new Kb(() -> System.out.println(type + " ad done")), new HashMap()).callback();
        }
        Comm.pay("coins_100", 600, "100 coins");
        Comm.closeBanner();
        Comm.closeNative();
        System.out.println("Unity messages: " + UnityPlayer.messages);
    }
}
