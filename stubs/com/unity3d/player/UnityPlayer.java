// Stand-in for Unity's player, not Unity: prints each message sent to the game and keeps it.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static final List<String> messages = new ArrayList<>();

    /**
     * Unity calls the named object's method; this stub only prints and keeps the message.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        String sent = object + "." + method + ": " + message;
        System.out.println("UnitySendMessage " + sent);
        messages.add(sent);
    }
}
