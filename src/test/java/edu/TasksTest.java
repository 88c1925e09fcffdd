/*
 * Takes the four ad types through Comm.initAD and createTask in one activity. initAD leaves every
 * type but banner ready, and each task, when called, adds exactly one view to the content.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import edu.mz.Comm;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void initAdPreloadsAndEachTaskShowsItsAd() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        Comm.unityInit(game);
        String[] types = {"interstitial", "video", "native", "banner"};
        for (String type : types) {
            Comm.initAD(type);
            assertEquals(!type.equals("banner"), Ka.isReady(type));
        }
        // The banner's first id, at position 0, is banner-1.
        assertEquals("banner-1", Ka.getPosId("banner", 0));

        // A callback that does nothing, since this test only counts views.
        Kb kb = new Kb(() -> { });
        for (String type : types) {
            int shown = content.getChildCount();
            Comm.createTask(type, kb, new HashMap()).callback();
            assertEquals(shown + 1, content.getChildCount());
        }
        // createTask gives null for a type it doesn't handle, such as splash.
        assertNull(Comm.createTask("splash", kb, new HashMap()));
    }
}
