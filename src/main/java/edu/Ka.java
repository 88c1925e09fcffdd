/*
 * Starts the app and keeps the static state that Comm and the tests read. onCreate reads
 * assets/settings.json into c and only then calls Comm.appInit, so the settings are loaded before
 * Comm starts. For each ad type it keeps a list of ids with a rotating position and a ready flag.
 * All of it sits in static maps shared by the whole process.
 */
package edu;

import android.app.Application;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import edu.mz.Comm;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class Ka extends Application {

    private static final String TAG = "Ka";

    /**
     * Nested maps of strings, replaced whole by onCreate; if the file can't be read or parsed it
     * stays empty, because that failure is only logged.
     */
    public static HashMap<String, Object> c = new HashMap<>();
    /**
     * Ids per ad type, in the order they were added; a duplicate is kept and so takes two turns.
     */
    private static final HashMap<String, List<String>> posIds = new HashMap<>();
    /**
     * Position of the id in turn per type, kept in 0..size-1 by nextPosId; a type that is absent
     * counts as 0.
     */
    private static final HashMap<String, Integer> posIndex = new HashMap<>();
    private static final HashMap<String, Boolean> ready = new HashMap<>();

    @Override
    public void onCreate()
    {
        super.onCreate();
        // With the delimiter \A, which matches only at the start of input, next() returns the
        // whole file as one token.
        try (Scanner settings = new Scanner(getAssets().open("settings.json"), "UTF-8")) {
            c = toMap(new JSONObject(settings.useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            loge("settings.json: " + e);
        }
        // Runs even when the settings failed, with c left empty.
        Comm.appInit(this);
    }

    // a JSON object becomes a HashMap, any other value its string
    private static HashMap<String, Object> toMap(JSONObject json) throws JSONException
    {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // For example, {"banner_width":320,"banner_margins":{"3":10}} gives "320" and a nested
            // map with "3" mapped to "10", as AppStartTest reads them; an array becomes its JSON
            // text.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value.toString());
        }
        return map;
    }

    public static void logi(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void loge(String msg)
    {
        Log.e(TAG, msg);
    }

    public static void unitySendMessage(String object, String method, String message)
    {
        UnityPlayer.UnitySendMessage(object, method, message);
    }

    public static void addPosId(String type, String id)
    {
        posIds.computeIfAbsent(type, k -> new ArrayList<>()).add(id);
    }

    // the id offset places after the one in turn
    public static String getPosId(String type, int offset)
    {
        List<String> ids = posIds.get(type);
        // With ids [a,b,c], position 2 and offset 2, (2+2)%3 = 1 gives b. A type with no list
        // throws NullPointerException, an empty list divides by zero, and a negative offset can
        // give a negative index.
        return ids.get((posIndex.getOrDefault(type, 0) + offset) % ids.size());
    }

    // the id in turn; the next call gives the one after it, wrapping round
    public static String nextPosId(String type)
    {
        String id = getPosId(type, 0);
        // The position wraps round: with 3 ids, 2 becomes (2+1)%3 = 0.
        posIndex.put(type, (posIndex.getOrDefault(type, 0) + 1) % posIds.get(type).size());
        return id;
    }

    public static void setReady(String type, boolean flag)
    {
        ready.put(type, flag);
    }

    public static boolean isReady(String type)
    {
        // A type that was never set counts as not ready.
        return ready.getOrDefault(type, false);
    }
}
